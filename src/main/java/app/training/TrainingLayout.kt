/*
 * Builds a vertical training screen: a toolbar, a fixed-height pager of question pages, a "don't
 * know" label and a next button, with user actions handed to an injected TrainingLayoutPresenter.
 * On attach, the view injects itself, registers with the presenter and starts it. The presenter
 * then calls back through the TrainingView methods to fill the pager, move to the next page after
 * a delay, mark answers and end the session after a delay. Each page change past the first starts
 * the presenter's timer and swaps the label in for the button.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import javax.inject.Inject
import kotlin.properties.Delegates
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

/**
 * The same pager screen is driven by TrainingLayoutPresenter. Here showReview alone decides whether a
 * review page comes before the questions.
 */
class TrainingLayout(context: Context, private val callback: TrainingSessionListener) :
    _LinearLayout(context),
    TranslationTrainingPresenter.TrainingView, FullScreenCapable {

    /**
     * Filled only in onAttachedToWindow; since it is lateinit, any click handled before attach
     * throws instead of reaching a presenter.
     */
    @Inject
    lateinit var presenter: TrainingLayoutPresenter

    /**
     * Assigned in showQuestions; the notNull delegate makes the highlight methods throw
     * IllegalStateException if they run before the first showQuestions call.
     */
    private var trainingAdapter by Delegates.notNull<StagePagerAdapter>()
    private val viewPager: ViewPager
    private val dontKnowView: TextView
    private val nextButton: View

    init {
        orientation = VERTICAL
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        addToolbar(getLocalizedString(R.string.title_training)) {
            callback.onSessionStart()
        }

        // Swiping is switched off, so pages only change from code such as the runnable posted by
        // showNextDelayed.
        viewPager = ankoView({ SwipeToggleView(it) }, theme = 0) {
            setScrollerDuration()

            layoutParams = LinearLayout.LayoutParams(matchParent, context.dip(436))
            margin = context.dip(8)
            clipToPadding = false
            pageMargin = context.dip(16)
            marginBottom = context.dip(24)
            swipeEnabled = false
        }

        dontKnowView = textView {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            gravity = Gravity.CENTER
            textSize = 14f
            textColor = getColor(R.color.white)
            text = getLocalizedString(R.string.label_training_dont_know)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            letterSpacing = 0.06f
            isAllCaps = true
            margin = context.dip(24)

            // Starts hidden; showQuestions or a page change past position 0 makes it visible.
            hide(this)
            setOnClickListener {
                presenter.onNextClick()
            }
        }

        nextButton = button {
            layoutParams = LinearLayout.LayoutParams(context.dip(200), context.dip(48)).apply {
                gravity = Gravity.CENTER
                topMargin = context.dip(8)
            }
            isAllCaps = false
            text = getLocalizedString(R.string.onboarding_level_next)
            textSize = 16f
            textColor = getColor(R.color.colorPrimary)
            backgroundAttr(R.drawable.bg_button)

            setOnClickListener {
                presenter.onSkipClick()
            }
        }
    }

    /**
     * Injection has to come before attachView and onStart, because both read the lateinit
     * presenter.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun showQuestions(
        words: List<TranslationTrainingPresenter.Question>,
        readWords: List<Word>,
        showReview: Boolean
    ) {
        // The lambda's first argument is compared with the question index, which is the pager
        // position minus one when a review page leads. Example: with showReview true and the pager
        // on item 3, index is 2, so the answer counts as right only if that argument is 2.
        trainingAdapter = StagePagerAdapter(words, { correct, trainingType ->
            val index = viewPager.currentItem - if (showReview) 1 else 0
            presenter.onAnswerSelected(index == correct, trainingType)
        }, readWords, showReview)

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Position 0 never starts the timer here, so the first page, which is the review
                // page when showReview is set, keeps the next button.
                if (position > 0) {
                    presenter.startTimer()
                    (viewPager as SwipeToggleView).swipeEnabled = false
                    makeVisible(dontKnowView)
                    hide(nextButton)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so the presenter is told whether
                // scrolling has settled.
                presenter.resetIfRequested(state == 0)
            }
        })

        // A leading review page shows the next button and hides the label; without one, the label
        // shows at once.
        if (showReview) {
            (viewPager as SwipeToggleView).swipeEnabled = false
            hide(dontKnowView)
            makeVisible(nextButton)
        } else {
            (viewPager as SwipeToggleView).swipeEnabled = false
            makeVisible(dontKnowView)
            hide(nextButton)
        }
        viewPager.adapter = trainingAdapter
    }

    override fun isFullScreen() = true

    override fun shouldShowBottomBar() = true

    override val activity: Context get() = context

    /**
     * The callback runs on this view's message queue once delay milliseconds have passed.
     */
    override fun finishDelayed(delay: Long) {
        postDelayed({
            callback.onDelayElapsed()
        }, delay)
    }

    /**
     * Moves one page forward, then enables the label again.
     */
    override fun showNextDelayed(delay: Long) {
        postDelayed({
            viewPager.setCurrentItem(viewPager.currentItem + 1)
            viewPager.selectPage(viewPager.currentItem, true)
            enable(dontKnowView)
        }, delay)
    }

    override fun highlightCorrect(index: Int) {
        getTrainingItemView()?.markCorrect(index)
    }

    override fun highlightWrong(index: Int) {
        getTrainingItemView()?.markWrong(index)
    }

    /**
     * Callers use ?., so when no page view is found for the current position, highlighting is
     * skipped.
     */
    private fun getTrainingItemView() = trainingAdapter.getPageAt(viewPager.currentItem)
}
