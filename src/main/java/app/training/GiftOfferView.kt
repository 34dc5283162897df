/*
 * Shows a full-screen gift offer with a large trial length, an activate button and a skip link
 * that appears late. Each time the view is attached, it gets its presenter injected, attaches
 * itself to it and starts it; on detach it stops it. The presenter drives the view through the
 * OfferView methods: filling in the offer, toggling the button and dismissing the screen. Skip and
 * close both leave through the Callback supplied by the host.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.daldano.data.server.OffersItem
import com.daldano.data.server.ProductsItem
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import javax.inject.Inject
import kotlin.Pair
import org.jetbrains.anko.*

class GiftOfferView(context: Context,
                    private val callback: GiftOfferView.Callback) : _LinearLayout(context), FullScreenCapable, GiftOfferContract.OfferView {
    private lateinit var titleText: TextView
    private lateinit var dayLabelText: TextView
    private lateinit var dayValueText: TextView
    // Unlike the lateinit text fields, this is a val that init must assign; it has no click
    // listener until showOffer sets one.
    private val activateButton: Button

    // Filled in by App.appComponent in onAttachedToWindow, so it must not be touched before the
    // view is attached.
    @Inject
    lateinit var presenter: GiftOfferPresenter

    companion object {}

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = getColor(R.color.colorAccent)

        titleText = textView {
            leftPadding = dip(32)
            rightPadding = dip(32)
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(R.color.white)
            typeface = Typeface.DEFAULT_BOLD
            text = getLocalizedString(R.string.present_for_you)
        }.lparams {
            gravity = Gravity.CENTER
        }

        linearLayout {
            gravity = Gravity.CENTER
            dayValueText = textView {
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                textSize = 150f
                includeFontPadding = false
                typeface = Typeface.SANS_SERIF
                textColor = getColor(R.color.white)
            }.lparams {
                gravity = Gravity.CENTER
            }

            dayLabelText = textView {
                textSize = 33f
                includeFontPadding = false
                typeface = Typeface.DEFAULT_BOLD
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                textColor = getColor(R.color.white)
            }.lparams {
                gravity = Gravity.CENTER
            }
        }.lparams {
            gravity = Gravity.CENTER
            bottomMargin = dip(60)
        }

        activateButton = button {
            setAllCaps(false)
            text = getLocalizedString(R.string.subscription_btn_activate)
            textSize = 18f
            textColor = getColor(R.color.colorAccent)
            backgroundResource = R.drawable.bg_button
        }.lparams {
            width = dip(216)
            height = dip(56)
            bottomMargin = dip(48)
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = getColor(R.color.white70)
            text = getLocalizedString(R.string.subscription_btn_skip)
            // INVISIBLE rather than GONE keeps the link's space in the layout, so the column does
            // not shift when it appears.
            visibility = View.INVISIBLE
            letterSpacing = 0.02f
            // the skip option appears only after a delay
            postDelayed(HideViewTask(this), 7000)
            setOnClickListener { callback.onSkip() }
        }
    }

    override fun showOffer(pair: Pair<OffersItem, ProductsItem>) {
        val item = pair.second
        // The day count falls back to 7 when the product or its trialDuration is null. With a
        // trialDuration of 3, the value text reads 3 and the label shows the plural form for 3
        // above the localized free-gift line.
        dayLabelText.text = "${getLocalizedQuantityString(R.plurals.days, item?.trialDuration ?: 7)}\n${getLocalizedString(R.string.onboarding_gift_free)}"
        dayValueText.text = "${item?.trialDuration ?: 7}"
        // The listener is replaced on every showOffer, so a click buys the product of the latest
        // offer, and does nothing when that product is null.
        activateButton.setOnClickListener { item?.run { presenter.purchaseProduct(this) } }
    }

    override fun dismiss() {
        callback.onClose()
    }

    override fun isFullScreen(): Boolean = true
    override fun shouldShowBottomBar(): Boolean = false

    override val hostContext: Context
        get() = context

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onStop()
    }

    // Injection must run before attachView because presenter is only set here; each new attach
    // injects again.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun disableButton() {
        // Disabling only blocks clicks and leaves the listener set by showOffer in place for when
        // enableButton runs.
        activateButton.isEnabled = false
    }

    override fun enableButton() {
        activateButton.isEnabled = true
    }

    // Runs once, from the 7000 ms delayed post in init, and calls makeVisible on the skip link.
    private class HideViewTask(private val view: View): Runnable {
        override fun run() {
            view.makeVisible()
        }
    }

    interface Callback {
        fun onSkip()
        fun onClose()
    }
}
