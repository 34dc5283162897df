/*
 * Builds the language-level screen in code with Anko: a title, a fixed-height scrolling radio
 * group and a Next button on which hide() is called at creation. On attach, the injected
 * LevelPresenter fills the group through showLevels. Checking any button sends its text to the
 * presenter, which saves it and calls back onNextClicked. That call makes Next visible and runs
 * the selector callback, while clicking Next runs only buttonCallback.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import javax.inject.Inject
import org.jetbrains.anko.*

class LevelSelectView(ctx: Context,
                      val selector: () -> Unit,
                      val buttonCallback: () -> Unit) : _LinearLayout(ctx) {

    private lateinit var buttonNext: Button

    init {
        orientation = VERTICAL
        backgroundColor = getColor(R.color.colorAccentBg)
        gravity = Gravity.CENTER_HORIZONTAL

        textView {
            textColor = getColor(R.color.white)
            textSize = 22f
            text = getLocalizedString(R.string.choose_your_language_level_en)
            gravity = Gravity.CENTER
        }.lparams {
            bottomMargin = dip(16)
            horizontalPadding = dip(32)
            verticalPadding = dip(32)
        }
        scrollView {
            // Fixed at 326 dp, so a long list scrolls inside this area instead of pushing Next
            // down.
            lparams(width = matchParent, height = dip(326)) {
                gravity = Gravity.CENTER
            }

            // Kept in a field so showLevels can refill the group later.
            radioGroup = radioGroup {
                lparams(width = matchParent, height = matchParent) {
                    gravity = Gravity.CENTER
                }
                gravity = Gravity.CENTER
                // Fires both for user taps and for the programmatic check in showLevels, so
                // restoring a saved goal also saves it again and reveals Next.
                setOnCheckedChangeListener { group, checkedId ->
                    presenter.onLevelSelected((group.findViewById(checkedId) as RadioButton).text.toString())
                }
            }
        }
        buttonNext = button {
            lparams(width = dip(168), height = dip(48))
            setAllCaps(false)
            text = getLocalizedString(R.string.onboarding_level_next)
            textSize = 16f
            textColor = getColor(R.color.colorAccent)
            backgroundResource = R.drawable.bg_button
            setOnClickListener {
                buttonCallback()
            }
            hide()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection must come before the presenter calls because presenter is a lateinit field;
        // every re-attach injects again and rebuilds the list.
        App.graph().inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    fun onNextClicked() {
        buttonNext.makeVisible()
        selector()
    }

    private lateinit var radioGroup: RadioGroup

    fun showLevels(levels: List<String>, currentGoal: Int) {
        // Clearing first keeps repeated onStart calls from stacking duplicate buttons.
        radioGroup.removeAllViews()
        levels.forEachIndexed { index, str ->
            val button = radioGroup.radioButton {
                lparams(width = wrapContent, height = wrapContent) {
                    gravity = Gravity.CENTER
                    padding = dip(16)
                    verticalPadding = dip(32)
                }
                text = str
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.language_selector_color))
                buttonDrawable = resources.getDrawable(R.drawable.btn_radio)
            }
            // The stored goal is 1-based.
            if (index == currentGoal - 1) {
                // For a goal of 2, index 1 (the second level) is checked; a goal of 0 checks
                // nothing.
                button.isChecked = true
            }
        }
    }

    @Inject lateinit var presenter: LevelPresenter

}
