/*
 * Builds a full-screen vertical onboarding panel with five icons inflated from a layout, above a
 * centered white text block on an accent background. Each time the step is entered backward, any
 * running fade is cancelled, all six views are made transparent, and a new AnimatorSet fades them
 * back in. The icons fade in one after another on staggered start delays, while the text fades in
 * over 1500 ms. Moving forward changes nothing, so the views keep whatever alpha they already
 * have.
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
import org.jetbrains.anko.*

class AdaptiveInfoView(ctx: Context) : _LinearLayout(ctx), StepListener {

    private lateinit var imageGuitar: ImageView
    private lateinit var imagePlane: ImageView
    private lateinit var imagePlant: ImageView
    private lateinit var imageCat: ImageView
    private lateinit var imageBall: ImageView

    private lateinit var mainText: TextView

    // Holds the last started set so onStepBack can cancel it before restarting; it stays null
    // until the first restart.
    private var animatorSet: AnimatorSet? = null

    init {
        layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
        leftPadding = context.dip(32)
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        backgroundColor = getColor(R.color.colorAccentBg)

        // Inflated with attachToRoot false and then added with addView, so the icon lookups run on
        // the inflated root before it joins this layout.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.i_adaptive_info, this, false)
        imageGuitar = view.findViewById(R.id.iconGuitar)
        imagePlane = view.findViewById(R.id.iconPlane)
        imagePlant = view.findViewById(R.id.iconPlant)
        imageCat = view.findViewById(R.id.iconCat)
        imageBall = view.findViewById(R.id.iconBall)
        addView(view)

        mainText = textView {
            lparams(matchParent, wrapContent) {
                topMargin = context.dip(50)
            }
            leftPadding = context.dip(16)
            rightPadding = context.dip(16)
            topPadding = context.dip(32)
            bottomPadding = context.dip(32)
            gravity = Gravity.CENTER
            textColor = getColor(R.color.white)
            textSize = 20f
            text = getLocalizedString(R.string.onboarding_adaptive_text)
        }
    }

    // Fades in the text and then the icons one after another
    private fun startAnimation() {
        val alphaAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { mainText.alpha = it.animatedValue as Float }
            duration = 1500
        }
        val alphaAnimation2 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { imageGuitar.alpha = it.animatedValue as Float }
            duration = 300
            startDelay = 150
        }
        val alphaAnimation3 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { imagePlane.alpha = it.animatedValue as Float }
            startDelay = 300
            duration = 300
        }
        val alphaAnimation4 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { imagePlant.alpha = it.animatedValue as Float }
            startDelay = 450
            duration = 300
        }
        val alphaAnimation5 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { imageCat.alpha = it.animatedValue as Float }
            startDelay = 600
            duration = 300
        }
        val alphaAnimation6 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { imageBall.alpha = it.animatedValue as Float }
            startDelay = 750
            duration = 300
        }
        // All six animators run under playTogether, so their order comes only from startDelay:
        // guitar at 150 ms, plane at 300, plant at 450, cat at 600 and ball at 750, each lasting
        // 300 ms. The ball is fully visible at 1050 ms, before the text finishes at 1500 ms.
        animatorSet = AnimatorSet().apply {
            playTogether(alphaAnimation, alphaAnimation2, alphaAnimation3, alphaAnimation4, alphaAnimation5, alphaAnimation6)
            start()
        }
    }

    // Leaves the views and any running animation untouched.
    override fun onStepNext() {
    }

    override fun onStepBack() {
        // Cancelling first stops the old update listeners from overwriting the zero alpha values
        // set below.
        animatorSet?.cancel()
        imageGuitar.alpha = 0f
        imagePlane.alpha = 0f
        imagePlant.alpha = 0f
        imageCat.alpha = 0f
        imageBall.alpha = 0f
        mainText.alpha = 0f
        startAnimation()
    }
}
