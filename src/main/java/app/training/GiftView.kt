/*
 * Builds an animated gift-offer screen as a vertical layout: an inflated gift illustration
 * followed by a title, caption and purchase button built in code. GiftPresenter is connected when
 * the view attaches to a window, started there and stopped on detach. It pushes the offer text in
 * through showOffer and hides the button through closeOffer. Tapping either the gift image or the
 * button asks the presenter for a purchase. Each onStepBack moves the illustration pieces into
 * hidden or shifted poses, records their start offsets, then plays one AnimatorSet that brings
 * them back and starts a button shake that repeats every five seconds.
 */
package app.training

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.daldano.data.server.OffersItem
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import com.quavatia.App

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.lines
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*

class GiftView(ctx: Context) : _LinearLayout(ctx), StepListener, GiftContract.OffersView {

    private lateinit var imageGift: View
    private lateinit var imageBant: ImageView
    private lateinit var imageLabel: View
    private lateinit var imageHole: ImageView
    private lateinit var textLabel: TextView

    private lateinit var daysTitle: TextView
    private lateinit var freeText: TextView
    private lateinit var button: Button

    // Lateinit, so any click or attach that reaches presenter before it is assigned throws
    // UninitializedPropertyAccessException.
    lateinit var presenter: GiftPresenter

    // These three start offsets are written by onStepBack and read by startAnimations when it
    // builds its animators, so they must be set before that call.
    private var bantOffsetY = 0f
    private var giftStartY = 0f
    private var labelStartX = 0f

    // Null until the first startAnimations, which is why onStepBack cancels it with a safe call.
    private var animatorSet: AnimatorSet? = null
    private lateinit var rotateAnimator: ObjectAnimator

    // Shakes the button once and schedules the next shake
    private val repeatRunnable: Runnable = object : Runnable {
        // The shake runs once for 1000 ms, and the next run is posted right after start, so shakes
        // begin every 5000 ms with about 4 s of stillness between them.
        override fun run() {
            rotateAnimator.repeatCount = 0
            rotateAnimator.repeatMode = ValueAnimator.RESTART
            rotateAnimator.duration = 1000
            rotateAnimator.interpolator = AccelerateInterpolator()
            rotateAnimator.start()
            postDelayed(this, 5000)
        }
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        backgroundColor = getColor(R.color.colorAccentBg)

        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The layout is inflated without attaching so that addView can place it as the first
        // child, above the views built below.
        val view = inflater.inflate(R.layout.i_gift, this, false)
        imageGift = view.findViewById(R.id.icon_gift)
        imageBant = view.findViewById(R.id.icon_bant)
        imageLabel = view.findViewById(R.id.icon_label)
        imageHole = view.findViewById(R.id.icon_hole)
        textLabel = view.findViewById(R.id.text_label)

        // Gives a quick pop from 105% back to 100% over 250 ms as tap feedback, then requests the
        // same purchase as the button.
        imageGift.setOnClickListener {
            imageGift.scaleX = 1.05f
            imageGift.scaleY = 1.05f
            imageGift.animate().scaleY(1.0f).scaleX(1.0f).setDuration(250).start()

            presenter.requestPurchase()
        }

        addView(view)

        // The title starts empty and is filled by showOffer once the presenter supplies an offer.
        daysTitle = ankoView({ AutoSizeTextView(it, 1) }, 0) {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                marginStart = dip(16)
                marginEnd = dip(16)
            }
            gravity = Gravity.CENTER
            lines = 1
            textColor = getColor(R.color.white)
            typeface = Typeface.DEFAULT_BOLD
            textSize = 70f
        }

        freeText = textView {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                marginStart = dip(16)
                marginEnd = dip(16)
            }
            gravity = Gravity.CENTER
            textColor = getColor(R.color.white)
            textSize = 36f
            typeface = Typeface.DEFAULT_BOLD
            setAllCaps(true)

            text = getLocalizedString(R.string.onboarding_gift_free)
        }

        textView {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                padding = dip(10)
            }

            gravity = Gravity.CENTER
            textColor = getColor(R.color.gift_activation)
            textSize = 14f

            text = getLocalizedString(R.string.onboarding_gift_activation_text)
        }

        button = button {
            layoutParams = LinearLayout.LayoutParams(dip(232), dip(56)).apply {
                topMargin = dip(25)
            }

            setAllCaps(false)
            text = getLocalizedString(R.string.onboarding_gift_get_button)
            textSize = 18f

            textColor = getColor(R.color.white)
            backgroundResource = R.drawable.bg_gift

            setOnClickListener {
                presenter.requestPurchase()
            }
        }

        textLabel.text = getLocalizedString(R.string.onboarding_gift_label_text)

        // Created last because the button it animates must already exist. The 21 keyframes split
        // the 1000 ms run into 20 steps of 50 ms, swinging left and right with the angle shrinking
        // 8, 6, 4, 3, 1 degrees and ending at 0.
        rotateAnimator = ObjectAnimator.ofFloat(
            button, "rotation", 0f, 8f, 0f, -8f, 0f, 6f, 0f, -6f, 0f,
            4f, 0f, -4f, 0f, 3f, 0f, -3f, 0f, 1f, 0f, -1f, 0f
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection runs before setView and onStart, so the presenter is in place before it is
        // used.
        App.appComponent.inject(this)
        presenter.setView(this)
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onStop()
    }

    // Stops any running entrance animation and any pending shake first, so that repeated back
    // steps never stack shakes or fight over the same properties.
    override fun onStepBack() {
        animatorSet?.cancel()
        removeCallbacks(repeatRunnable)

        imageHole.scaleX = 0f
        imageHole.scaleY = 0f
        imageBant.scaleX = 0.3f
        imageBant.scaleY = 0.3f
        imageLabel.alpha = 0f

        // Example at 3 px per dip with imageGift.y = 200: giftStartY = 300, bantOffsetY = 600, and
        // labelStartX is the label's x plus 300.
        giftStartY = imageGift.y + 100
        bantOffsetY = giftStartY + dip(100)
        labelStartX = imageLabel.x + dip(100)

        imageGift.translationY = giftStartY + 100
        imageGift.scaleY = 0.85f
        imageLabel.translationX = -imageLabel.x
        imageLabel.rotation = -180f
        imageBant.translationY = giftStartY + bantOffsetY + dip(100)
        startAnimations()
    }

    override fun onStepNext() {
    }

    override fun showOffer(item: OffersItem, durationDays: Int) {
        // The plural form is chosen by durationDays, and the same number is passed as the format
        // argument.
        daysTitle.text = getLocalizedQuantityString(R.plurals.label_days, durationDays, durationDays)
        button.text = item.buttonTitle
    }

    override fun closeOffer() {
        // Only the button is hidden, so tapping the gift image still reaches requestPurchase.
        logAction("onProductPurchase in GiftView")
        button.hide()
    }

    override fun getViewContext(): Context {
        return context
    }

    // Each animator drives one property through an update listener. Because every one is added
    // with play().with(), they all start together and are staggered only by their own startDelay.
    // For example, the hole runs from 0 to 700 ms, the gift drop from 600 to 1200 ms, the label
    // from 800 to 1200 ms, and the bow scale ends last at 1550 ms.
    private fun startAnimations() {
        val holeAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                imageHole.scaleX = it.animatedValue as Float
                imageHole.scaleY = it.animatedValue as Float
            }
            duration = 700
        }

        val giftYAnim = ValueAnimator.ofFloat(giftStartY, 0f).apply {
            addUpdateListener {
                imageGift.translationY = it.animatedValue as Float
            }
            interpolator = DampedSineInterpolator(0.1, 5.0)
            duration = 600
            startDelay = 600
        }

        val giftScaleAnim = ValueAnimator.ofFloat(0.85f, 1f).apply {
            addUpdateListener {
                imageGift.scaleY = it.animatedValue as Float
            }
            interpolator = DampedSineInterpolator(0.5, 5.0)
            duration = 400
            startDelay = 850
        }

        val bantAnim = ValueAnimator.ofFloat(bantOffsetY, 0f).apply {
            addUpdateListener {
                imageBant.translationY = it.animatedValue as Float
            }
            interpolator = AccelerateDecelerateInterpolator()
            duration = 750
            startDelay = 600
        }

        val bantScaleAnim = ValueAnimator.ofFloat(0.25f, 1f).apply {
            addUpdateListener {
                imageBant.scaleX = it.animatedValue as Float
                imageBant.scaleY = it.animatedValue as Float
            }
            duration = 750
            startDelay = 800
        }

        val labelXAnim = ValueAnimator.ofFloat(-labelStartX, 0f).apply {
            addUpdateListener {
                imageLabel.translationX = it.animatedValue as Float
            }
            duration = 400
            startDelay = 800
        }

        val labelRotAnim = ValueAnimator.ofFloat(-180f, 0f).apply {
            addUpdateListener {
                imageLabel.rotation = it.animatedValue as Float
            }
            duration = 400
            startDelay = 800
        }

        val labelAnim = ValueAnimator.ofFloat(-0f, 1f).apply {
            addUpdateListener {
                imageLabel.alpha = it.animatedValue as Float
            }
            duration = 400
            startDelay = 800
        }

        // The shake is queued before the set starts, so its first run comes 5000 ms after this
        // call, well after the 1550 ms entrance.
        scheduleRotation()

        animatorSet = AnimatorSet().apply {
            play(holeAnim).with(giftYAnim)
                .with(giftScaleAnim)
                .with(bantAnim)
                .with(bantScaleAnim)
                .with(labelXAnim)
                .with(labelRotAnim)
                .with(labelAnim)
            start()
        }
    }

    fun scheduleRotation() {
        // Uses the view's own message queue, which is why onStepBack can cancel it with
        // removeCallbacks on the same runnable.
        postDelayed(repeatRunnable, 5000)
    }
}
