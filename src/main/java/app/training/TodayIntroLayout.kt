/*
 * Builds the day-intro page in code as a centred vertical column of three children: a title, a
 * day-number line and a button that hands control back through Callback. The title text is left
 * empty at build time. When the view is attached, it injects its presenter, attaches itself and
 * calls onStart, and the presenter answers by calling exactly one of the show…Title methods. Each
 * of those methods only replaces the title text.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import java.util.Random
import javax.inject.Inject
import org.jetbrains.anko.*

class TodayIntroLayout(
    context: Context,
    dayNumber: Int,
    callback: Callback
) : _LinearLayout(context), FullScreenCapable, TodayIntroView {

    // Injected in onAttachedToWindow, not in init, so it is still unset while the constructor
    // runs.
    @Inject
    lateinit var presenter: TodayIntroPresenter

    // Kept so that the show…Title methods can change the title later; it stays null until init
    // builds the first TextView.
    private var titleView: TextView? = null

    /** Adds the receiver, built inside a with-block, as the next child of this layout. */
    @JvmName("addToLayout") private fun android.view.View.addView() = this@TodayIntroLayout.addView(this)

    // Implemented by the caller; onContinue runs on every tap of the button.
    interface Callback {
        fun onContinue()
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(getColor(R.color.colorAccent))
        with(TextView(context)) {
            val params = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                bottomMargin = dip(50)
            }
            // The first call sets 32dp of left padding and the second sets 32dp of right padding.
            // The second call reads back the left value just set, so both paddings survive.
            setPadding(dip(32), paddingTop, paddingRight, paddingBottom)
            setPadding(paddingLeft, paddingTop, dip(32), paddingBottom)
            layoutParams = params
            gravity = Gravity.CENTER
            textSize = 24f
            setTextColor(getColor(R.color.white))
            addView()
            titleView = this
        }
        // This is the day-number line, and its 150dp bottom margin is the gap above the button.
        with(TextView(context)) {
            val params = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                bottomMargin = dip(150)
            }
            setPadding(dip(32), paddingTop, paddingRight, paddingBottom)
            setPadding(paddingLeft, paddingTop, dip(32), paddingBottom)
            layoutParams = params
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(getColor(R.color.white70))
            // Day 2 fills a template with an ordinal word. Any other value, including 0 or a
            // negative, is formatted as a number; for example, 5 goes into the numeric template.
            text = when (dayNumber) {
                2 -> String.format(
                    getLocalizedString(R.string.feed_today_your_n_day_string),
                    getLocalizedString(R.string.number_second)
                )
                else -> String.format(
                    getLocalizedString(R.string.feed_today_your_n_day),
                    dayNumber
                )
            }
            addView()
        }
        // A fixed 200×48dp button in the accent colour on a white label background; each tap calls
        // Callback.onContinue.
        with(Button(context)) {
            layoutParams = LinearLayout.LayoutParams(
                dip(200),
                dip(48)
            )
            isAllCaps = false
            textSize = 16f
            text = getLocalizedString(R.string.feed_btn_lets_begin)
            setTextColor(getColor(R.color.colorAccent))
            backgroundAttr(R.drawable.bg_button)
            setOnClickListener { callback.onContinue() }
            addView()
        }
    }

    // These steps run on every attach, so reattaching the view runs onStart again and may change
    // the title.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun showMorningTitle() {
        titleView?.text = getLocalizedString(R.string.feed_english_morning)
    }

    override fun showEveningTitle() {
        titleView?.text = getLocalizedString(R.string.title_evening_1)
    }

    override fun showGladToSeeYouTitle() {
        titleView?.text = getLocalizedString(R.string.feed_glad_to_see_you)
    }

    override fun showCoolTitle() {
        // nextInt(5) returns 0 to 4, so each of the first five cool titles is equally likely.
        when (Random().nextInt(5)) {
            0 -> titleView?.text = getLocalizedString(R.string.title_cool_1)
            1 -> titleView?.text = getLocalizedString(R.string.title_cool_2)
            2 -> titleView?.text = getLocalizedString(R.string.title_cool_3)
            3 -> titleView?.text = getLocalizedString(R.string.title_cool_4)
            4 -> titleView?.text = getLocalizedString(R.string.title_cool_5)
            5 -> titleView?.text = getLocalizedString(R.string.title_cool_6)
            else -> titleView?.text = getLocalizedString(R.string.feed_glad_to_see_you)
        }
    }

    override fun showDelayTitle() {
        // nextInt(4) returns 0 to 3, so each of the four delay titles is equally likely.
        when (Random().nextInt(4)) {
            0 -> titleView?.text = getLocalizedString(R.string.title_delay_1)
            1 -> titleView?.text = getLocalizedString(R.string.title_delay_2)
            2 -> titleView?.text = getLocalizedString(R.string.title_delay_3)
            3 -> titleView?.text = getLocalizedString(R.string.title_delay_4)
            else -> titleView?.text = getLocalizedString(R.string.title_delay_2)
        }
    }

    override fun showOtherTitle() {
        // nextInt(3) returns 0 to 2, so each of the three other titles is equally likely.
        when (Random().nextInt(3)) {
            0 -> titleView?.text = getLocalizedString(R.string.title_other_1)
            1 -> titleView?.text = getLocalizedString(R.string.title_other_2)
            2 -> titleView?.text = getLocalizedString(R.string.title_other_3)
            else -> titleView?.text = getLocalizedString(R.string.title_other_1)
        }
    }

    // Answers FullScreenCapable: the page is not full screen and shows no bottom bar.
    override fun isFullScreen() = false
    override fun shouldShowBottomBar() = false
}
