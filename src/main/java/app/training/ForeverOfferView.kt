/*
 * Builds the full-screen forever-offer layout in code with Anko and fills it from
 * ForeverOfferPresenter. The layout exists from construction, but the presenter is injected,
 * attached and started only when the view reaches a window, and it is stopped on detach. The
 * presenter pushes one offer into showOffer, which sets every text and wires the buy button. A
 * completed purchase comes back through onOfferClosed, and both the close icon and onOfferClosed
 * end in callback.onClose.
 */
package app.training

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import javax.inject.Inject

import com.daldano.data.server.OffersItem
import com.daldano.data.server.ProductsItem
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class ForeverOfferView(ctx: Context, val callback: Callback) : _LinearLayout(ctx), FullScreenCapable,
    ForeverOfferContract.OfferView {

    /**
     * Injected in onAttachedToWindow, so it is unset until then, and every attach injects,
     * attaches and starts it again.
     */
    @Inject
    lateinit var presenterForever: ForeverOfferPresenter

    private lateinit var caption: TextView
    private lateinit var girlImage: ImageView
    private lateinit var mainText: TextView
    private lateinit var saleTitle: TextView
    private lateinit var discountText: TextView
    private lateinit var oldPrice: TextView
    private lateinit var currentPrice: TextView
    private lateinit var button: Button

    override fun getViewContext(): Context = context

    init {
        lparams(matchParent, matchParent) {
            // topPadding resolves to this view, since the params object has no padding property.
            topPadding = dip(16)
        }
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen_dark)
        frameLayout {
            caption = textView {
                textColor = getColor(R.color.white)
                textSize = 22f
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
            }.lparams(matchParent, wrapContent) {
                // padding here resolves to the enclosing frame layout, not the caption, because
                // the params object has no padding property.
                padding = dip(16)
                gravity = Gravity.CENTER
            }
            imageView {
                padding = dip(8)
                imageResource = R.drawable.ic_hint
                imageTintList = ColorStateList.valueOf(getColor(R.color.white))
                // The corner icon closes the offer directly, without going through the presenter.
                setOnClickListener { callback.onClose() }
            }.lparams(wrapContent, wrapContent) {
                gravity = Gravity.TOP or Gravity.END
            }
        }
        // inflated into this layout without attaching, then added by ankoView
        ankoView({ ctx ->
            (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.i_offer, this, false)
        }, 0) {
            girlImage = findViewById(R.id.ic_girl)
        }
        saleTitle = textView {
            // Padding set in this block lands on the text view itself, and only the size and
            // topMargin are layout parameters.
            lparams(dip(192), wrapContent) {
                topMargin = dip(16)
                leftPadding = dip(16)
                rightPadding = dip(16)
            }
            gravity = Gravity.CENTER
            textColor = getColor(R.color.white)
            backgroundResource = R.drawable.bg_offer
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
        }
        mainText = textView {
            lparams(matchParent, wrapContent) {
                leftPadding = dip(16)
                rightPadding = dip(16)
                topPadding = dip(16)
            }
            gravity = Gravity.CENTER
            textColor = getColor(R.color.offer_forever_text)
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
        }
        discountText = textView {
            lparams(matchParent, wrapContent) {
                leftPadding = dip(16)
                rightPadding = dip(16)
                bottomPadding = dip(8)
            }
            gravity = Gravity.CENTER
            textColor = getColor(R.color.redOffer)
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
        }
        linearLayout {
            lparams(matchParent, wrapContent) {
                gravity = Gravity.CENTER
            }
            gravity = Gravity.CENTER
            oldPrice = textView {
                gravity = Gravity.CENTER
                // Adds the strike-through bit to the existing flags so the old price appears
                // crossed out.
                paintFlags = paintFlags + Paint.STRIKE_THRU_TEXT_FLAG
                textColor = getColor(R.color.gift_activation)
                textSize = 18f
                typeface = Typeface.DEFAULT_BOLD
            }.lparams(wrapContent, wrapContent) {
                margin = dip(8)
            }
            currentPrice = textView {
                gravity = Gravity.CENTER
                textColor = getColor(R.color.white)
                textSize = 18f
                typeface = Typeface.DEFAULT_BOLD
            }.lparams(wrapContent, wrapContent) {
                margin = dip(8)
            }
        }
        // Until showOffer runs, the button shows the localized label and has no click listener.
        button = button {
            lparams(dip(232), dip(56)) {
                topMargin = dip(8)
            }
            setAllCaps(false)
            text = getLocalizedString(R.string.onboarding_gift_get_button)
            textSize = 18f
            textColor = getColor(R.color.white)
            backgroundResource = R.drawable.bg_gift
        }
    }

    override fun isFullScreen() = true

    override fun shouldShowBottomBar() = false

    interface Callback {
        fun onClose()
        fun onBuy()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection happens here rather than in init, so presenterForever must not be touched
        // during construction.
        App.appComponent.inject(this)
        presenterForever.attachView(this)
        presenterForever.onStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposes the presenter's purchase listener so purchases no longer close a detached view.
        presenterForever.onStop()
    }

    override fun showOffer(pairProduct: Pair<OffersItem, ProductsItem?>) {
        val offer = pairProduct.first
        val product = pairProduct.second
        caption.text = offer.caption
        mainText.text = offer.offerTitle
        saleTitle.text = offer.saleTitle
        val string = getLocalizedString(R.string.with_discount)
        // The localized string is a format pattern filled with offer.discount.
        discountText.text = string.format(offer.discount)
        oldPrice.text = offer.oldPrice
        currentPrice.text = offer.newPrice
        button.text = offer.buttonTitle
        // Clicks do nothing when the pair carries no product. Otherwise the presenter picks
        // purchase or subscribe by product type.
        button.setOnClickListener {
            product?.let {
                presenterForever.buy(product)
            }
        }
    }

    override fun onOfferClosed() {
        // Reached when the presenter sees a purchase, so buying also leaves through onClose.
        callback.onClose()
    }
}
