/*
 * Screen with a back toolbar, a prompt and three radio options for 4, 8 or 12 words per day. The
 * presenter is injected and started when the view attaches to a window, and it checks the stored
 * count through showSelectedCount. Checking an option sends that button's label text to the
 * presenter.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import javax.inject.Inject

import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import org.jetbrains.anko.*

class WordsPerDayView(context: Context) : _LinearLayout(context), WordsPreferenceContract.WordsCountView {

    @Inject lateinit var presenter : WordsCountPresenter

    private lateinit var selectors : RadioGroup
    private lateinit var selector4 : RadioButton
    private lateinit var selector8 : RadioButton
    private lateinit var selector12 : RadioButton

    init {
        orientation = VERTICAL

        addToolbar(getLocalizedString(R.string.preferences_words_in_day), true) {
            Navigator.navigateBack(context)
        }

        verticalLayout {

            textView {
                gravity = Gravity.CENTER
                backgroundColor = getColor(R.color.whiteBlue)
                text = getLocalizedString(R.string.preferences_choose_words_in_day_count)

                textSize = 16.0f
                textColor = getColor(R.color.mediumBlack)

                leftMargin = dip(25)
                rightMargin = dip(30)
                topMargin = dip(24)
                bottomMargin = dip(24)
            }

            frameLayout {
                layoutParams = FrameLayout.LayoutParams(matchParent, dip(1))
                backgroundColor = getColor(R.color.dividerLightGray)
            }

            // The listener exists before showSelectedCount runs, so the first restore of the
            // stored count also calls onCountSelected with that option's label.
            selectors = radioGroup {
                leftMargin = dip(16)
                selector4 = createOption(4)
                selector8 = createOption(8)
                selector12 = createOption(12)
                // The presenter receives the localized label text rather than the numeric count.
                setOnCheckedChangeListener { radioGroup : RadioGroup, checkedId : Int ->
                    presenter.onCountSelected((radioGroup.findViewById(checkedId) as RadioButton).text.toString())
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun showSelectedCount(count: Int) {
        // Any count other than 4, 8 or 12 falls back to the 8 option; for example, a stored 10
        // checks 8.
        val optionToCheck = when (count) {
            4 -> selector4.id
            8 -> selector8.id
            12 -> selector12.id
            else -> selector8.id
        }

        selectors.check(optionToCheck)
    }

    // Adds a full-width radio button labelled with the plural form for value; for example, value 4
    // uses the quantity string for 4 with 4 formatted in.
    private fun _RadioGroup.createOption(value: Int): RadioButton {
        return radioButton {
            layoutParams = RadioGroup.LayoutParams(matchParent, wrapContent).apply {
                leftMargin = dip(16)
            }

            text = getLocalizedQuantityString(R.plurals.label_words_in_day, value, value)
            textSize = 16.0f
            textColor = getColor(R.color.mediumBlack)
            padding = dip(16)
        }
    }
}
