/*
 * Shows a choice-of-two vocabulary session: a toolbar, a pager of question cards the user cannot
 * swipe, and a "don't know" button underneath. The injected presenter drives the view through
 * PresenterView calls. After the view is attached, the presenter supplies the questions, marks
 * answers and schedules the move to the next page. Answers and countdown timeouts from each
 * question card go back to the presenter. Delayed work is posted on this view and ends with the
 * callback for the surrounding session.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import kotlin.properties.Delegates

/**
 * The presenter controls this view through PresenterView, and the callback receives the
 * session-level events: a session start from the toolbar action and the end of a posted delay.
 */
class ChoiceOfTwoView(context: Context,
                      private val callback: TrainingSessionListener)
    : _LinearLayout(context), ChoiceOfTwoPresenter.PresenterView, FullScreenCapable {

    /**
     * This is set only by the inject call in onAttachedToWindow, so any presenter call before the
     * view is attached throws.
     */
    lateinit var presenter: ChoiceOfTwoPresenter

    /**
     * This is assigned only in showQuestions, so reading trainingItemView before the questions
     * arrive throws IllegalStateException.
     */
    private var trainingAdapter: TrainingPagerAdapter by Delegates.notNull()

    private var pager: ViewPager

    private var dontKnowButton: TextView

    init {
        orientation = LinearLayout.VERTICAL

        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        addToolbar(getLocalizedString(R.string.title_training)) {
            callback.onSessionStart()
        }

        pager = ankoView({ SwipeToggleView(it).apply { setScrollerDuration() } }, theme = 0) {
            layoutParams = LinearLayout.LayoutParams(
                    matchParent,
                    dip(400)
            )

            topPadding = dip(8)

            clipToPadding = false

            pageMargin = dip(20)

            // Side padding lets the neighbouring pages peek in
            horizontalPadding = dip(20)

            // With swiping off, the page changes only through showNextQuestionDelayed.
            swipeEnabled = false
        }

        dontKnowButton = textView {
            layoutParams = LinearLayout.LayoutParams(
                    matchParent,
                    wrapContent
            )
            gravity = Gravity.CENTER

            textSize = 14f

            textColor = getColor(R.color.white)

            text = getLocalizedString(R.string.label_training_dont_know)

            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            letterSpacing = 0.06f

            isAllCaps = true

            topPadding = dip(38)

            setOnClickListener(DontKnowClickListener(this@textView, this@ChoiceOfTwoView))
        }
    }

    /**
     * This is the question card on the current page, or null when the adapter has none at that
     * position, so every caller below does nothing in that case.
     */
    private val trainingItemView: ChoiceOfTwoQuestionView?
        get() = trainingAdapter.getQuestionAt(pager.currentItem)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        App.appComponent
                .inject(this)

        // The view is attached before onStart so that the presenter already has a view to call
        // back into when it starts.
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun showQuestions(words: List<TranslationTrainingPresenter.Question>) {
        trainingAdapter = TrainingPagerAdapter(words, object: ChoiceOfTwoQuestionView.Callback {
            override fun onAnswered(index: Int) {
                presenter.onVariantSelected(index)
            }

            override fun onTimeout() {
                // A timeout from a card is forwarded only while this view is on screen, so a
                // countdown that ends after the screen is left does not advance the presenter.
                if (isShown && isAttachedToWindow) {
                    presenter.onCountdownFinished()
                }
            }
        })

        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Any selected page, including one selected programmatically, clears the
                // presenter's running state.
                presenter.clearRunning()
            }
        })
        pager.setAdapter(trainingAdapter)
    }

    override fun notifyCallbackDelayed(delay: Long) {
        postDelayed({ callback.onDelayElapsed() }, delay)
    }

    override fun showNextQuestionDelayed(delay: Long) {
        // The order matters: trainingItemView reads pager.currentItem, so the card's timer must
        // start after the page advance, or the previous card's timer would restart.
        postDelayed({
            presenter.startTimer()

            pager.currentItem += 1
            pager.setCurrentItem(pager.currentItem, true)

            trainingItemView?.startTimer()

            // The "don't know" button is made usable again for each new question.
            dontKnowButton.enable()
        }, delay)
    }

    override fun markCorrect(index: Int) {
        trainingItemView?.markCorrect(index)
    }

    override fun markWrong(index: Int) {
        trainingItemView?.markWrong(index)
    }

    override fun stopTimer() {
        trainingItemView?.stopTimer()
    }

    override fun isFullScreen() = true

    override fun shouldShowBottomBar() = true

    override val hostContext: Context? get() = context
}
