/*
 * Builds one onboarding screen as a vertical layout: an inflated block with an image, four check
 * marks and three word labels, followed by a centered message text. When the view is attached to a
 * window, it injects its presenter, registers itself as the presenter's view and starts it. The
 * presenter then calls one of the three level methods, which fill the word labels. The onboarding
 * flow's step callbacks pass "next" to the presenter, while "back" hides the widgets and replays a
 * timed fade-in.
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
import com.quavatia.App
import javax.inject.Inject
import org.jetbrains.anko.*

class OnboardingMethodicsView(ctx: Context) : _LinearLayout(ctx), StepListener, OnboardingMethodicsContract.MethodicsView {

    // Set only in onAttachedToWindow, so calling onStepNext before the view is attached throws
    // because the lateinit property is still unset.
    @Inject
    lateinit var presenter: OnboardingMethodicsPresenter

    override fun onStepNext() {
        presenter.applyLevelState()
    }

    override fun onStepBack() {
        // Cancelling first stops a running set from writing alpha values after they are zeroed
        // below.
        animatorSet?.cancel()
        checkOne.alpha = 0f
        checkTwo.alpha = 0f
        checkThree.alpha = 0f
        checkFour.alpha = 0f
        textOne.alpha = 0f
        textTwo.alpha = 0f
        textThree.alpha = 0f
        mainText.alpha = 0f
        playEntranceAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection runs here rather than in init, so each attach injects again and re-registers
        // this view with the presenter before onStart.
        App.appComponent.inject(this)

        presenter.attachView(this)
        presenter.onStart()
    }

    // All three level methods rewrite the same three labels, so the words shown come from
    // whichever method the presenter called last.
    override fun showDefaultState() {
        textOne.text = "easy"
        textThree.text = "smart"
        textTwo.text = "curious"
    }

    override fun showAdvancedState() {
        textOne.text = "clever"
        textTwo.text = "passion"
        textThree.text = "reliable"
    }

    override fun showIntermediateState() {
        textThree.text = "capacity"
        textTwo.text = "rapture"
        textOne.text = "cram"
    }


    private lateinit var imageGirl : ImageView
    private lateinit var checkOne : ImageView
    private lateinit var checkTwo : ImageView
    private lateinit var checkThree : ImageView
    private lateinit var checkFour : ImageView
    // Kept so onStepBack can cancel the previous entrance animation; it stays null until the first
    // replay.
    private var animatorSet: AnimatorSet? = null
    private lateinit var mainText: TextView

    private lateinit var textOne: TextView
    private lateinit var textTwo: TextView
    private lateinit var textThree: TextView

    init {
        layoutParams = LayoutParams(matchParent, matchParent)
        setMarginLeft(dip(32))
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(getColor(R.color.colorAccentBg))

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false and added explicitly below, so the block comes before
        // mainText, which the textView builder appends after it.
        val view = inflater.inflate(R.layout.i_methcodics, this, false)
        // These lookups search the inflated child rather than this layout, because the child is
        // only added by the addView call below.
        imageGirl = view.findViewById<ImageView>(R.id.ic_girl) as ImageView
        checkOne = view.findViewById<ImageView>(R.id.check1) as ImageView
        checkTwo = view.findViewById<ImageView>(R.id.check2) as ImageView
        checkThree = view.findViewById<ImageView>(R.id.check3) as ImageView
        checkFour = view.findViewById<ImageView>(R.id.check4) as ImageView
        textOne = view.findViewById<TextView>(R.id.text1) as TextView
        textTwo = view.findViewById<TextView>(R.id.text2) as TextView
        textThree = view.findViewById<TextView>(R.id.text3) as TextView
        addView(view)
        // The textView builder adds this view to the layout as its last child and returns it.
        mainText = textView {
            layoutParams = LayoutParams(matchParent, wrapContent).apply { topMargin = dip(50)}
            setMarginLeft(dip(16))
            setMarginRight(dip(16))
            setMarginTop(dip(32))
            setMarginBottom(dip(32))
            gravity = Gravity.CENTER
            setTextColor(getColor(R.color.white))
            textSize = 20F
            text = getLocalizedString(R.string.onboarding_methodics)
        }

    }

    // All eight animators start at the same moment, so each startDelay is an offset from one
    // shared start. For example, textTwo fades over 500–1200 ms, textOne over 600–1300 ms and
    // textThree over 900–1700 ms, and the checks follow between 1200 and 2000 ms, when the whole
    // set ends.
    private fun playEntranceAnimation() {
        val imageViewAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { valueAnimator ->
                imageGirl.alpha = valueAnimator.animatedValue as Float
                mainText.alpha = valueAnimator.animatedValue as Float

            }
            // The image and the message text share this animator, so both fade from 0 to 1 over
            // the first 1200 ms.
            duration = 1200
        }

        val checkOneAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { valueAnimator ->
                checkOne.alpha = valueAnimator.animatedValue as Float
            }
            startDelay = 1500
            duration = 500
        }

        val checkTwoAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { valueAnimator ->
                checkTwo.alpha = valueAnimator.animatedValue as Float
            }
            startDelay = 1250
            duration = 700
        }

        val checkThreeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { valueAnimator ->
                checkThree.alpha = valueAnimator.animatedValue as Float
            }
            startDelay = 1500
            duration = 500
        }

        val checkFourAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { valueAnimator ->
                checkFour.alpha = valueAnimator.animatedValue as Float }
            startDelay = 1200
            duration = 700
        }

        val textOneAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { valueAnimator ->
                textOne.alpha = valueAnimator.animatedValue as Float
            }
            startDelay = 600
            duration = 700
        }

        val textTwoAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { valueAnimator ->
                textTwo.alpha = valueAnimator.animatedValue as Float
            }
            startDelay = 500
            duration = 700
        }

        val textThreeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { valueAnimator ->
                textThree.alpha = valueAnimator.animatedValue as Float
            }
            startDelay = 900
            duration = 800
        }

        val scaleAnimatorSet = AnimatorSet().apply {
            // Each with() ties another animator to the start of the image animator, so the order
            // of the chain does not change any timing.
            play(imageViewAnimator)
                .with(textOneAnimator)
                .with(textTwoAnimator)
                .with(textThreeAnimator)
                .with(checkFourAnimator)
                .with(checkOneAnimator)
                .with(checkTwoAnimator)
                .with(checkThreeAnimator)
            playTogether(emptyList())
        }

        scaleAnimatorSet.start()
        // Stored so that a later onStepBack can cancel this run.
        animatorSet = scaleAnimatorSet
    }
}
