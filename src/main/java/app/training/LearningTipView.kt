/*
 * A vertical onboarding panel that shows an inflated illustration of stars, a check icon and two
 * hands, with a centered white tip text below it. Each call to onStepBack cancels any running
 * animation and records the hands' current positions. It then hides the stars, check icon and text
 * and replays the animation, keeping the running AnimatorSet so the next call can stop it.
 */
package app.training

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.*

class LearningTipView(ctx: Context) : _LinearLayout(ctx), StepListener {
    // Holds the last started set so a later onStepBack can cancel it before the same views are
    // animated again.
    private var animatorSet: AnimatorSet? = null
    // Captured in onStepBack before each replay and used as the starting offset for the phone
    // hand's slide.
    private var handPhoneX : Float = 0f
    private var handTouchY : Float = 0f
    // Every lateinit view below is assigned in init, so onStepBack may only run after
    // construction.
    lateinit private var textTip : TextView
    lateinit private var starTwo: ImageView
    lateinit private var starThree: ImageView
    lateinit private var starFour: ImageView
    lateinit private var starSix: ImageView
    lateinit private var checkIcon: ImageView
    lateinit private var handTouch: ImageView
    lateinit private var handPhone: ImageView
    lateinit private var starOne: ImageView
    lateinit private var starFive: ImageView


    init {
        layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
        this.topPadding = context.dip(32)
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        this.setBackgroundColor(getColor(R.color.colorAccentBg))

        // Asks the wrapped context for the "layout_inflater" system service to get an inflater for
        // the illustration layout.
        val inflater = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0).getSystemService("layout_inflater") as LayoutInflater
        // Inflated with attachToRoot false and added explicitly below, so the illustration becomes
        // the first child, above the tip text.
        inflater.inflate(R.layout.i_info_learning, this, false).run {
            starOne = findViewById(R.id.star1)
            starTwo = findViewById(R.id.star2)
            starThree = findViewById(R.id.star3)
            starFour = findViewById(R.id.star4)
            starFive = findViewById(R.id.star5)
            starSix = findViewById(R.id.star6)
            checkIcon = findViewById(R.id.check_icon)
            handPhone = findViewById(R.id.hand_phone)
            handTouch = findViewById(R.id.hand_touch)
            this@LearningTipView.addView(this)
        }

        // Built in code rather than inflated; it is added after the illustration, so it sits 50dp
        // below it.
        val tipView = TextView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)) as TextView
        tipView.apply {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                topMargin = context.dip(50)
            }
            this.topPadding = context.dip(16)
            this.bottomPadding = context.dip(16)
            this.leftPadding = context.dip(32)
            this.rightPadding = context.dip(32)
            gravity = Gravity.CENTER
            this.setTextColor(getColor(R.color.white))
            textSize = 20f
            text = getLocalizedString(R.string.onboarding_learning_info)
        }
        AnkoInternals.addView(this, tipView)
        textTip = tipView
    }

    override fun onStepBack() {
        // Stops a set that may still be running, so two sets never write the same alpha or
        // translation at once.
        animatorSet?.cancel()

        // Positions are read after the cancel, so the start offsets come from where the hands are
        // at that moment.
        handTouchY = handTouch.y
        handPhoneX = handPhone.x

        // Everything that fades in is forced to 0 first. Views whose fade waits on a start delay
        // stay hidden instead of showing at full opacity until their animator begins.
        starFive.alpha = 0f
        starSix.alpha = 0f
        starOne.alpha = 0f
        starThree.alpha = 0f
        starFour.alpha = 0f
        starTwo.alpha = 0f
        checkIcon.alpha = 0f
        textTip.alpha = 0f

        playAnimations()
    }

    override fun onStepNext() {
    }


    // Slides the hands in and fades in the text, then fades in the stars and the check icon one after another.
    private fun playAnimations() {
        // Starts translationX at minus the recorded x and ends at 0. With no prior translation,
        // the hand starts at the parent's left edge and slides back to its layout position.
        val bodyAnimation = ValueAnimator.ofFloat(-handPhoneX, 0f)
        bodyAnimation.addUpdateListener {
            handPhone.translationX = it.animatedValue as Float
        }
        bodyAnimation.duration = 500

        // Starts translationY at the recorded y and eases back to 0, bringing the touching hand up
        // into place.
        val handTouchAnimation = ValueAnimator.ofFloat(handTouchY, 0f)
        handTouchAnimation.addUpdateListener {
            handTouch.translationY = it.animatedValue as Float
        }
        handTouchAnimation.duration = 500

        val starSixAnimation = ValueAnimator.ofFloat(0f, 1f)
        starSixAnimation.addUpdateListener {
            starSix.alpha = it.animatedValue as Float
        }
        starSixAnimation.duration = 300

        val starThreeAnimation = ValueAnimator.ofFloat(0f, 1f)
        starThreeAnimation.addUpdateListener {
            starThree.alpha = it.animatedValue as Float
        }
        // Each before() below is relative to bodyAnimation, so all star fades start together when
        // it ends at 500ms. These start delays stagger them: starThree begins at 600ms.
        starThreeAnimation.startDelay = 100
        starThreeAnimation.duration = 300

        val starFourAnimation = ValueAnimator.ofFloat(0f, 1f)
        starFourAnimation.addUpdateListener {
            starFour.alpha = it.animatedValue as Float
        }
        starFourAnimation.startDelay = 200
        starFourAnimation.duration = 300

        val starOneAnimation = ValueAnimator.ofFloat(0f, 1f)
        starOneAnimation.addUpdateListener {
            starOne.alpha = it.animatedValue as Float
        }
        starOneAnimation.startDelay = 300
        starOneAnimation.duration = 300

        val starTwoAnimation = ValueAnimator.ofFloat(0f, 1f)
        starTwoAnimation.addUpdateListener {
            starTwo.alpha = it.animatedValue as Float
        }
        starTwoAnimation.startDelay = 500
        starTwoAnimation.duration = 300

        val starFiveAnimation = ValueAnimator.ofFloat(0f, 1f)
        starFiveAnimation.addUpdateListener {
            starFive.alpha = it.animatedValue as Float
        }
        starFiveAnimation.startDelay = 600
        starFiveAnimation.duration = 300

        val checkAnimation = ValueAnimator.ofFloat(0f, 1f)
        checkAnimation.addUpdateListener {
            checkIcon.alpha = it.animatedValue as Float
        }
        // The check icon fades in last: 500ms + 900ms = 1400ms, ending at 1700ms, just as starFive
        // finishes (500 + 600 + 300).
        checkAnimation.startDelay = 900
        checkAnimation.duration = 300

        val textTipAnimation = ValueAnimator.ofFloat(0f, 1f)
        textTipAnimation.addUpdateListener {
            textTip.alpha = it.animatedValue as Float
        }
        // At 1500ms, the text keeps fading in for 1000ms after the hands settle at 500ms.
        textTipAnimation.duration = 1500

        val set = AnimatorSet()
        // The play()/with() group runs together. Every before() target waits only for
        // bodyAnimation to end, not for the previous star.
        set.play(bodyAnimation).with(textTipAnimation).with(handTouchAnimation)
                .before(starSixAnimation).before(starThreeAnimation).before(starFourAnimation)
                .before(starOneAnimation).before(starTwoAnimation).before(starFiveAnimation)
                .before(checkAnimation)
        set.start()

        animatorSet = set
    }

}
