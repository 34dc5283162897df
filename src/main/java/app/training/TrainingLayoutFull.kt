/*
 * Builds a vertical training screen backed by an injected TranslationTrainingPresenter: a toolbar,
 * a fixed-height pager of question pages, a "don't know" label and a next button. On attach, the
 * view injects itself, registers with the presenter and starts it. The presenter then drives the
 * TrainingView methods to fill the pager, advance pages after a delay, mark answers and end after
 * a delay. A review page leads the questions only when the presenter asks for one and the
 * constructor's reviewMode flag also allows it; the label's click goes to onSpeakClick.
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
 * reviewMode is fixed at construction; showQuestions treats showReview as true only when
 * reviewMode is also true.
 */
class TrainingLayoutFull(
    context: Context, private val callback: TrainingSessionListener,
    private val reviewMode: Boolean
) :
    _LinearLayout(context), TranslationTrainingPresenter.TrainingView, FullScreenCapable {

    /**
     * Set in onAttachedToWindow; the label and button listeners would throw if clicked before
     * that, as the property is lateinit.
     */
    @Inject
    lateinit var presenter: TranslationTrainingPresenter

    /**
     * Reading this before showQuestions has run throws IllegalStateException from the notNull
     * delegate.
     */
    private var trainingAdapter by Delegates.notNull<StagePagerAdapter>()
    private val viewPager: ViewPager
    private val nextButton: View
    private val dontKnowView: TextView

    init {
        orientation = VERTICAL
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        addToolbar(getLocalizedString(R.string.title_training)) {
            callback.onSessionStart()
        }

        // Swiping is off, so the pager moves only when showNextDelayed advances it.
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

            hide(this)
            setOnClickListener {
                presenter.onSpeakClick()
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
     * Injection must precede attachView and onStart, which both use the presenter.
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
        // The offset is 1 only when both flags are true. Example: showReview true, reviewMode
        // false and pager on item 2 give index 2, which is compared with the lambda's first
        // argument.
        trainingAdapter = StagePagerAdapter(words, { correct, trainingType ->
            val index = viewPager.currentItem - if (showReview && reviewMode) 1 else 0
            presenter.onAnswerSelected(index == correct, trainingType)
        }, readWords, showReview && reviewMode)

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Position 0 is ignored, so the first page starts no timer and keeps the button
                // state set below.
                if (position > 0) {
                    presenter.startTimer()
                    (viewPager as SwipeToggleView).swipeEnabled = false
                    makeVisible(dontKnowView)
                    hide(nextButton)
                }
            }

            // State 0 is ViewPager.SCROLL_STATE_IDLE; the presenter gets true once the pager is at
            // rest.
            override fun onPageScrollStateChanged(state: Int) {
                presenter.resetIfRequested(state == 0)
            }
        })

        // With a review page first, the button replaces the label; otherwise the label shows
        // straight away.
        if (showReview && reviewMode) {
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
     * Runs the session callback on this view's message queue after delay milliseconds.
     */
    override fun finishDelayed(delay: Long) {
        postDelayed({
            callback.onDelayElapsed()
        }, delay)
    }

    /**
     * Advances one page; unlike the label-enabling variant, the label's enabled state is left as
     * it is.
     */
    override fun showNextDelayed(delay: Long) {
        postDelayed({
            viewPager.setCurrentItem(viewPager.currentItem + 1)
            viewPager.selectPage(viewPager.currentItem, true)
        }, delay)
    }

    override fun highlightCorrect(index: Int) {
        getTrainingItemView()?.markCorrect(index)
    }

    override fun highlightWrong(index: Int) {
        getTrainingItemView()?.markWrong(index)
    }

    /**
     * Returns the page view at the current position, or null, which the highlight methods then
     * skip.
     */
    private fun getTrainingItemView() = trainingAdapter.getPageAt(viewPager.currentItem)
}
