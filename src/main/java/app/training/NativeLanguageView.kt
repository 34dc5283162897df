/*
 * Builds the native-language picker: a title, a 326 dp frame holding a scrollable radio group
 * between two divider strips, and an Accept button. Accept passes the checked button's text to the
 * selector callback. On attach, the injected presenter is given this view and started.
 * populateLocales rebuilds the buttons, checks the current language and posts a scroll to it. A
 * scroll listener registered in init fades the dividers at the list's edges and is removed on
 * detach.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import javax.inject.Inject
import org.jetbrains.anko.*

class NativeLanguageView(context: Context, private val selector: (String) -> Unit) : _LinearLayout(context) {
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColor = getColor(R.color.colorAccentBg)

        textView {
            textColor = getColor(R.color.white)
            textSize = 22f
            text =  "Choose your\n native language"
            gravity = Gravity.CENTER
        }.lparams {
            bottomMargin = dip(12)
            horizontalPadding = dip(32)
            verticalPadding = dip(32)
        }

        frameLayout {
            lparams(width = matchParent, height = dip(326)) {
                gravity = Gravity.CENTER
            }

            topDivider = frameLayout() {
                lparams(width = dip(168), height = dip(5)) {
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                }
                backgroundResource = R.drawable.bg_option
                // The same strip drawable is turned upside down so the top divider mirrors the
                // bottom one.
                rotation = 180f
            }
            scrollView = scrollView {
                overScrollMode = View.OVER_SCROLL_NEVER
                // Kept in a field so populateLocales and the Accept click can reach the group.
                radioGroup = radioGroup {
                    lparams(width = matchParent, height = matchParent) {
                        gravity = Gravity.CENTER
                    }
                    gravity = Gravity.CENTER
                }
                viewTreeObserver.addOnScrollChangedListener(EmptyScrollListener)
            }

            bottomDivider = frameLayout() {
                lparams(width = dip(168), height = dip(5)) {
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                }
                backgroundResource = R.drawable.bg_option
            }
        }
        button {
            lparams(width = dip(168), height = dip(48)) {
                margin = dip(16)
            }
            setAllCaps(false)
            text = "Accept"
            textSize = 16f
            textColor = getColor(R.color.colorAccent)
            backgroundResource = R.drawable.bg_button
            setOnClickListener {
                // Reads the label of the checked button, so the callback receives display text
                // rather than a Language object.
                selector((radioGroup.findViewById(radioGroup.checkedRadioButtonId) as RadioButton).text.toString())
            }
        }

        initScrollListener()
    }

    // Fades the dividers out when the list is scrolled to its top or bottom edge.
    private fun initScrollListener() {
        scrollListener = ViewTreeObserver.OnScrollChangedListener {
            // At the top edge the strip is reset to opaque and then faded out; anywhere else it is
            // shown fully. Each scroll event at an edge restarts the fade from 1.
            if (scrollView.scrollY == 0) {
                topDivider.alpha = 1f
                topDivider.animate().alpha(0f).start()
            } else {
                topDivider.alpha = 1f
            }

            // Content bottom minus viewport bottom is zero only when the list is fully scrolled
            // down; for example, child bottom 900, height 300 and scrollY 600 give 0.
            if (scrollView.getChildAt(0).bottom - (scrollView.height + scrollView.scrollY) == 0) {
                bottomDivider.alpha = 1f
                bottomDivider.animate().alpha(0f).start()
            } else {
                bottomDivider.alpha = 1f
            }
        }
        // Kept in a field so onDetachedFromWindow removes this same instance.
        scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection must precede presenter use because presenter is lateinit; each attach injects
        // and starts the presenter again.
        App.graph().inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    fun populateLocales(localesList: List<Language>) {
        // Clearing first makes repeated population replace buttons rather than append them.
        radioGroup.removeAllViews()
        var currentRadioButton: RadioButton? = null
        localesList.forEachIndexed { index, language ->
            val button = radioGroup.radioButton {
                lparams(width = wrapContent, height = wrapContent) {
                    gravity = Gravity.CENTER
                    padding = dip(16)
                    verticalPadding = dip(32)
                }
                text = language.text
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.language_selector_color))
                buttonDrawable = resources.getDrawable(R.drawable.btn_radio)
            }
            button.isChecked = language.isCurrent
            if (language.isCurrent) {
                // If several entries are current, the last one is remembered for scrolling.
                currentRadioButton = button
            }
        }

        if (currentRadioButton != null) {
            // Posting defers the scroll until the new buttons are laid out, so button.top and the
            // height are measured. The runnable scrolls to button.top minus a third of the height;
            // for example, 960 - 300/3 = 860.
            scrollView.post(ScrollToButtonRunnable(currentRadioButton!!, this))
        }
    }

    private lateinit var radioGroup: RadioGroup
    private lateinit var topDivider: View
    private lateinit var bottomDivider: View
    // Internal rather than private so ScrollToButtonRunnable can scroll it.
    internal lateinit var scrollView: ScrollView

    // Assigned in initScrollListener during init, so it is set before any detach.
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    @Inject lateinit var presenter: NativeLanguagePresenter

}
