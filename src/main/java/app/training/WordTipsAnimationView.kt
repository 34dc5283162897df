/*
 * Plays an onboarding animation in which a figure's body slides in, its hand rises, the caption
 * fades in and three word images fade in one after another. The images come from an included XML
 * layout, and the caption is a TextView built in code. A WordTipsPresenter, injected at attach
 * time, decides which stage to show. Stepping forward asks the presenter to dispatch, and the
 * presenter calls back into the WordTipsView methods here. Stepping back resets positions and
 * alpha values and restarts the animation from the current layout coordinates.
 */
package app.training

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import javax.inject.Inject
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.include
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*

class WordTipsAnimationView(ctx: Context) : _LinearLayout(ctx), StepListener, WordTipsContract.WordTipsView {

    /* Views */
    private lateinit var wordLeft: ImageView
    private lateinit var wordMiddle: ImageView
    private lateinit var wordRight: ImageView
    private lateinit var womanHand: ImageView
    private lateinit var mainText: TextView
    private lateinit var womanBody: ImageView

    /* Animations Variables */
    private var handStartY: Float = 0f
    // Captured in onStepBack from womanBody.x; the body starts the slide shifted left by this
    // amount.
    private var bodyStartX: Float = 0f
    // The last started set, or null before the first onStepBack; it is cancelled on detach and
    // before each restart.
    private var animatorSet: AnimatorSet? = null

    // Set in onAttachedToWindow; calling onStepNext before the first attach throws, because this
    // lateinit is still unset.
    @Inject
    lateinit var presenter: WordTipsPresenter

    init {
        topPadding = dip(32)
        layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColor = getColor(R.color.colorAccentBg)

        // The i_word_tips layout must contain these five ids as ImageViews, otherwise the casts
        // throw while the view is being constructed.
        include<View>(R.layout.i_word_tips) {
            wordLeft = findViewById(R.id.word_left) as ImageView
            wordMiddle = findViewById(R.id.word_middle) as ImageView
            wordRight = findViewById(R.id.word_right) as ImageView
            womanBody = findViewById(R.id.woman_body) as ImageView
            womanHand = findViewById(R.id.woman_hand) as ImageView
        }

        mainText = textView {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                topMargin = dip(50)
            }
            topPadding = dip(16)
            bottomPadding = dip(16)
            leftPadding = dip(32)
            rightPadding = dip(32)
            gravity = Gravity.CENTER
            textColor = getColor(R.color.white)
            textSize = 20f
            text = getLocalizedString(R.string.onboarding_word_tips)
        }
    }

    // Order matters: the presenter must be injected before attachView, and attachView must come
    // before any dispatchState, whose view field is also lateinit.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.inject(this)

        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the set from writing to the views after they leave the window.
        animatorSet?.cancel()
    }

    // The presenter picks a show method from the daily word goal and calls it back on this view.
    override fun onStepNext() {
        presenter.dispatchState()
    }

    override fun onStepBack() {
        // Cancel first, so the old set stops writing translation and alpha values while they are
        // reset here.
        animatorSet?.cancel()
        // y and x include any current translation, so the offsets depend on where the views sit
        // when this runs; for example, a body at x = 120 starts the slide at translationX -120.
        handStartY = womanHand.y
        bodyStartX = womanBody.x
        wordLeft.alpha = 0f
        wordMiddle.alpha = 0f
        wordRight.alpha = 0f
        mainText.alpha = 0f
        // Pushes the hand down by its own y, so moveUp can bring it back to translationY 0; the
        // body needs no preset, because moveRight applies -bodyStartX as soon as the set starts.
        womanHand.translationY = handStartY
        startAnimation()
    }

    override fun showWordTips() {
        // Resets the caption and assigns the three word drawables; their alpha is left to the
        // animation.
        mainText.text = getLocalizedString(R.string.onboarding_word_tips)
        wordLeft.imageResource = R.drawable.ic_word_left
        wordMiddle.imageResource = R.drawable.ic_word_middle
        wordRight.imageResource = R.drawable.ic_word_right
    }

    override fun showThirdStage() {
    }

    override fun showFourthStage() {
    }

    // Each ValueAnimator writes one property per frame; the fades go from alpha 0 to 1, and the
    // moves end at translation 0, the layout position.
    private fun startAnimation() {
        val fadeIn = ValueAnimator.ofFloat(0f, 1f)
        fadeIn.addUpdateListener {
            mainText.alpha = it.animatedValue as Float
        }
        fadeIn.duration = 1500

        val moveRight = ValueAnimator.ofFloat(-bodyStartX, 0f)
        moveRight.addUpdateListener {
            womanBody.translationX = it.animatedValue as Float
        }
        moveRight.duration = 500

        val moveUp = ValueAnimator.ofFloat(handStartY, 0f)
        moveUp.addUpdateListener {
            womanHand.translationY = it.animatedValue as Float
        }
        moveUp.duration = 500

        val fadeInLeft = ValueAnimator.ofFloat(0f, 1f)
        fadeInLeft.addUpdateListener {
            wordLeft.alpha = it.animatedValue as Float
        }
        fadeInLeft.duration = 500
        fadeInLeft.startDelay = 300

        val fadeInMiddle = ValueAnimator.ofFloat(0f, 1f)
        fadeInMiddle.addUpdateListener {
            wordMiddle.alpha = it.animatedValue as Float
        }
        fadeInMiddle.duration = 500
        fadeInMiddle.startDelay = 600

        val fadeInRight = ValueAnimator.ofFloat(0f, 1f)
        fadeInRight.addUpdateListener {
            wordRight.alpha = it.animatedValue as Float
        }
        fadeInRight.duration = 500
        fadeInRight.startDelay = 900

        val set = AnimatorSet()
        // Every before() here is relative to moveRight, so the hand and word animations wait for
        // its 500 ms. Timeline: body 0–500 ms, caption 0–1500, hand 500–1000, left word 800–1300,
        // middle word 1100–1600, right word 1400–1900.
        set.play(moveRight).with(fadeIn).before(moveUp).before(fadeInLeft).before(fadeInMiddle).before(fadeInRight)
        set.start()

        this.animatorSet = set
    }
}
