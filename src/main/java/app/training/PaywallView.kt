/*
 * Builds a paywall screen in code: a title, a horizontal offer list sharing a row with a progress
 * spinner, a rotating tip line and an offer timer box. An injected presenter drives it through the
 * view contract. setLoading swaps the spinner and the list, showProducts fills the adapter,
 * showError writes into the timer text, and an empty offer list closes the screen through the
 * callback. Tapping an offer asks the presenter to purchase it. Tips are shuffled once, then
 * cycled by a fade-in and fade-out animator pair that restarts itself while the view is attached.
 */
package app.training

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import com.learn.english.study.vocabulary.memories.R
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.daldano.data.server.OffersItem
import com.daldano.data.server.ProductsItem
import com.learn.english.study.vocabulary.memories.R.color
import com.learn.english.study.vocabulary.memories.R.layout
import com.learn.english.study.vocabulary.memories.R.string
import com.quavatia.App
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalGravity
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.lines
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*

class PaywallView(ctx: Context, val callback: PaywallView.PaywallCallback): _LinearLayout(ctx), OffersContract.OffersView, FullScreenCapable {

    // Host hook for dismissing the paywall; in this class it is only called from onOffersEmpty.
    interface PaywallCallback {
        fun onClose()
    }

    // These views are assigned while init builds the layout, so contract methods must not run
    // before construction finishes.
    lateinit var textTips: TextView
    lateinit var timerInfo: TextView
    lateinit var progressView: View
    lateinit var recycler: View

    lateinit var timerWrapper: View

    // With nothing to sell, the paywall asks its host to close instead of showing an empty row.
    override fun onOffersEmpty() {
        callback.onClose()
    }

    // Filled in onAttachedToWindow, so it is unset until the view is attached; the adapter's click
    // lambda reads it only when an offer is tapped.
    @Inject
    lateinit var presenter: PayWallPresenter

    // The spinner and the list share one row and are never shown together.
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            recycler.hide()
            progressView.makeVisible()
        } else {
            progressView.hide()
            recycler.makeVisible()
        }
    }

    // Errors reuse the timer line, so an error replaces the timer value until that text is set
    // again.
    override fun showError(text: String) {
        timerInfo.text = text
    }

    override fun isFullScreen() = false

    override fun shouldShowBottomBar(): Boolean = false

    override fun getViewContext(): Context = context

    // Created on first read, which happens while init wires the recycler. NONE skips locking
    // because that read happens during construction.
    private val payinfoAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    private val tipsRunnable: Runnable = object : Runnable {
        override fun run() {
            startTextAnimation()
            postDelayed(this, 5000)
        }
    }

    // Position in arrayText of the tip to show; onAnimationEnd increments it and
    // startTextAnimation wraps it, so with five tips it runs 0..4 and then back to 0.
    var indexText = 0

    // Shuffled once per view instance, so the order changes between paywalls but stays fixed while
    // one is shown. Being declared before init, it is ready when init starts the first tip.
    val arrayText =
        arrayOf(
            getLocalizedString(string.english_by_8_words_per_day),
            getLocalizedString(string.more_4000_words_with_native_speech),
            getLocalizedString(string.smart_interval_repeating),
            getLocalizedString(string.technology_of_fast_learning_Fast_Brain),
            getLocalizedString(string.detailed_statistic_for_your_results)
        ).toList().shuffled()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen_dark)

        // Bold white title above the offers.
        textView {
            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                gravity = Gravity.CENTER
                topMargin = dip(12)
            }

            gravity = Gravity.CENTER
            textSize = 24f
            typeface = Typeface.DEFAULT_BOLD
            text = getLocalizedString(string.onboarding_paywall_subscription_expired)
            textColor = getColor(color.white)
        }

        linearLayout {
            // A fixed minimum height keeps the row from jumping when the spinner is swapped for
            // the list.
            minimumHeight = dip(224)
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                topMargin = dip(18)
                bottomMargin = dip(12)
                gravity = Gravity.CENTER
            }
            // The list starts hidden; setLoading(false) reveals it.
            recycler = recyclerView {
                layoutParams = RecyclerView.LayoutParams(wrapContent, wrapContent).apply {
                    horizontalPadding = dip(8)
                    verticalPadding = dip(8)
                }

                // These apply to the enclosing linear layout, not to the recycler.
                gravity = Gravity.CENTER
                horizontalGravity = Gravity.CENTER_HORIZONTAL

                layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)


                overScrollMode = View.OVER_SCROLL_NEVER


                adapter = payinfoAdapter

                hide()
            }

            // Inflated without attaching, then added by hand into the same row as the recycler.
            progressView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(layout.progress_bar_paywall, this, false)
            addView(progressView)
        }

        // Fixed to three lines so that tips of different length do not shift the views below.
        textTips = textView {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                gravity = Gravity.CENTER
                val p = dip(16)
                setPadding(p, p, p, p)
            }
            gravity = Gravity.CENTER
            maxLines = 3
            lines = 3
            textSize = 18f
            setTypeface(typeface, Typeface.BOLD_ITALIC)
            textColor = getColor(color.white)
        }


        // Fixed-size box holding the offer-end label and the time value.
        timerWrapper = verticalLayout {
            backgroundResource = color.paywallTime
            layoutParams = LinearLayout.LayoutParams(dip(184), dip(68)).apply {
                leftMargin = dip(16)
                rightMargin = dip(16)
                gravity = Gravity.CENTER
            }
            gravity = Gravity.CENTER

            textView {
                gravity = Gravity.CENTER
                textSize = 16f
                textColor = getColor(color.white)
                typeface = Typeface.DEFAULT
                text = "" + getLocalizedString(string.offer_end)
                allCaps = true

                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    gravity = Gravity.CENTER
                }
            }

            // This second line becomes timerInfo, which showError also writes to.
            textView {
                gravity = Gravity.CENTER
                setTypeface(typeface, Typeface.BOLD)

                textSize = 18f
                textColor = getColor(color.redTime)

                text = "05:29:46"

                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    gravity = Gravity.CENTER
                }
            }.also {
                timerInfo = it
            }
        }

        // setupAnimations must run first, because startTextAnimation plays the lateinit animators
        // it creates.
        setupAnimations()
        startTextAnimation()
    }

    private fun createAdapter() = object : BaseListAdapter<Pair<OffersItem, ProductsItem>, OffersViewHolder>() {
        override fun createViewHolder(parent: ViewGroup): OffersViewHolder {

            return OffersViewHolder(parent) {
                presenter.purchase(it)
            }
        }
    }

    // Shows one tip per cycle. Both animators start together; the fade-out's start delay makes the
    // hold. Example: fade-in 0–800 ms, full opacity until 2200 ms, fade-out ends at 3000 ms, then
    // the end listener moves to the next tip.
    private fun startTextAnimation() {
        if (arrayText.isNotEmpty()) {
            val animSet = AnimatorSet()

            // Wraps the index after the last tip, so the rotation loops.
            if (indexText > arrayText.size - 1)
                indexText = 0

            val text = arrayText[indexText]
            textTips.text = text

            // with() starts both at once; the pause comes from alphaAnimationErase.startDelay, not
            // from sequencing.
            animSet.play(alphaAnimation).with(alphaAnimationErase)

            animSet.start()
        }
    }

    // Built once in setupAnimations and replayed for every tip.
    private lateinit var alphaAnimation: ValueAnimator
    private lateinit var alphaAnimationErase: ValueAnimator

    // Fades the current tip in and, after a pause, out again; the next tip starts when the fade-out ends.
    private fun setupAnimations() {
        alphaAnimation = ValueAnimator.ofFloat(0f, 1f)
        alphaAnimation.addUpdateListener { textTips.alpha = it.animatedValue as Float }
        alphaAnimation.interpolator = AccelerateInterpolator()
        alphaAnimation.duration = ANIM_FADE_DURATION

        alphaAnimationErase = ValueAnimator.ofFloat(1f, 0f)
        alphaAnimationErase.addUpdateListener {
            textTips.alpha = it.animatedValue as Float
        }

        alphaAnimationErase.duration = ANIM_FADE_DURATION
        alphaAnimationErase.startDelay = ANIM_FADE_DURATION_ERASE
        alphaAnimationErase.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Restarts the cycle with the next tip while the paywall is on screen. Android also
            // calls this after a cancel, so cancelling advances the tip too.
            override fun onAnimationEnd(animation: Animator?) {
                indexText++
                if (isAttachedToWindow) startTextAnimation()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
    }

    // Injection has to come before attachView, since attachView is called on the injected
    // presenter; both repeat on every attach.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.inject(this)
        presenter.attachView(this)
    }

    // The presenter's onStart runs on every change to VISIBLE, so it can run more than once per
    // attach.
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE)
            presenter.onStart()
    }

    // Replaces the adapter's items with the presenter's offer and product pairs.
    override fun showProducts(list: List<Pair<OffersItem, ProductsItem>>) {
        payinfoAdapter.setItems(list)
    }

    companion object {
        /**
         * Fade length in ms. The erase delay is 1400 + 800 = 2200 ms, so a tip stays fully visible
         * for 1400 ms after its 800 ms fade-in.
         */
        private const val ANIM_FADE_DURATION = 800L
        private const val ANIM_FADE_DURATION_ERASE = 1400L + ANIM_FADE_DURATION
    }
}
