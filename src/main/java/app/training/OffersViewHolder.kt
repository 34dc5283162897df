/*
 * Binds one paywall card from an offer paired with its store product: it fills the period,
 * discount, old and new price and button texts, colours them from the offer, and wires the select
 * button to onSelectClick. Popular offers show a badge and start a repeating shake on the button,
 * and other offers stop it. The shake loops because a listener restarts the animator each time it
 * ends, so stopping it must drop that listener before ending the animator.
 */
package app.training

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.daldano.data.server.OffersItem
import com.daldano.data.server.ProductsItem
import com.learn.english.study.vocabulary.memories.R

class OffersViewHolder(
    parent: ViewGroup,
    val onSelectClick: (ProductsItem) -> Unit
) : BaseViewHolder<Pair<OffersItem?, ProductsItem?>>(parent, R.layout.i_pay_wall) {

    /**
     * Kept so bind can look up localized strings through the parent view group.
     */
    private val container: ViewGroup = parent

    /**
     * Each lookup runs once, on first access, and the cast throws if the id resolves to a
     * different widget type.
     */
    val offerPeriod by lazy { itemView.findViewById<View>(R.id.discount_period) as TextView }
    val offerPopular by lazy { itemView.findViewById<View>(R.id.discount_popular) as ImageView }

    val offerDiscountText by lazy { itemView.findViewById<View>(R.id.discount_text) as TextView }
    val offerPercent by lazy { itemView.findViewById<View>(R.id.discount_percent) as TextView }
    val offerOldPrice by lazy { itemView.findViewById<View>(R.id.discount_price_old) as TextView }
    val offerPrice by lazy { itemView.findViewById<View>(R.id.discount_price) as TextView }
    val offerSelectButton by lazy { itemView.findViewById<View>(R.id.discount_button) as TextView }

    override fun bind(o: Pair<OffersItem?, ProductsItem?>, i: Int) {
        bindOffer(o, i)
    }

    fun bindOffer(item: Pair<OffersItem?, ProductsItem?>, i: Int) {
        val data = item.first
        val productsItem = item.second
        offerDiscountText.text = container.getLocalizedString(R.string.discount_text)

        offerPeriod.text = data?.offerTitle
        // Every bind sets both branches' state explicitly, so a shake started by an earlier bind
        // does not keep running on a non-popular offer.
        if (data!!.isPopular) {
            offerPeriod.bg(itemView.getColor(R.color.redPaywallForever))
            offerPopular.makeVisible()
            startButtonAnimation()
        } else {
            offerPeriod.bg(itemView.getColor(R.color.gray_discount))
            stopButtonAnimation()
            offerPopular.hide()
        }

        // For example, a discount of 30 shows as "30%".
        offerPercent.text = "${data.discount}%"

        offerOldPrice.text = data.oldPrice
        // Strike through the old price
        offerOldPrice.paintFlags = offerOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        offerPrice.text = data.newPrice
        // The colour string goes through Color.parseColor, which throws IllegalArgumentException
        // on text it cannot parse; when buttonColor is null, the button tint and percent
        // background keep whatever they had before.
        data.buttonColor?.let {
            val color = Color.parseColor(it)
            offerSelectButton.backgroundTintList = ColorStateList.valueOf(color)
            offerPercent.bg(Color.parseColor(it))
        }

        offerSelectButton.text = data.buttonTitle
        // Each bind installs a new listener, replacing the one from the previous bind.
        offerSelectButton.setOnClickListener(
            PlanClickListener(
                productsItem,
                this,
                item)
        )
    }

    /** The looping shake of a popular offer's button; clearAnimation does not stop it. */
    private var buttonAnimation: ObjectAnimator? = null

    private fun stopButtonAnimation() {
        offerSelectButton.clearAnimation()
        // Listeners are removed first so that end() does not reach LoopAnimatorListener, which
        // would start the shake again.
        buttonAnimation?.run { removeAllListeners(); end() }
    }

    private fun startButtonAnimation() {
        // The 15 keyframes swing the button by 5, 3 and then 1 degree each way. They are spread
        // evenly over the duration, so each of the 14 steps takes about 107 ms.
        val anim = ObjectAnimator.ofFloat(
            offerSelectButton,
            "rotation",
            0f,
            5f,
            0f,
            -5f,
            0f,
            3f,
            0f,
            -3f,
            0f,
            1f,
            0f,
            -1f,
            0f
        )
        // Starting this animator cancels any other running ObjectAnimator on the same button and
        // property.
        anim.setAutoCancel(true)
        // The delay applies on every start, including restarts from the loop listener, so the
        // button shakes for 1.5 s after every 5 s pause.
        anim.startDelay = 5000L
        anim.duration = 1500
        anim.interpolator = AccelerateInterpolator()
        anim.addListener(LoopAnimatorListener(anim))
        anim.start()
        buttonAnimation = anim
    }


    private class LoopAnimatorListener(private val anim: ObjectAnimator) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            anim.start()
        }
    }

    private class PlanClickListener(
        private val product: ProductsItem?,
        private val holder: OffersViewHolder,
        private val pair: Pair<OffersItem?, ProductsItem?>

    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // When the offer has no matching product, the click does nothing.
            product?.let { holder.onSelectClick(it) }
        }
    }
}
