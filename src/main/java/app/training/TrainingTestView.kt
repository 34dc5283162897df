/*
 * Builds a full-screen vertical test screen: a toolbar whose close action goes to the presenter, a
 * thin progress bar, a question pager that cannot be swiped, and a "don't know" text button. When
 * the view is attached to a window, it injects its presenter, attaches itself to it and starts it.
 * The presenter then supplies the questions through showItems and drives progress, marks and page
 * changes. Answers and timeouts from the pages flow back to the presenter through the adapter
 * callback. The page being shown is looked up from the adapter by the pager's current position.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.widget.ProgressBar
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.horizontalProgressBar
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import kotlin.properties.Delegates

class TrainingTestView(context: Context) : _LinearLayout(context), TestPresenter.TestView, FullScreenCapable {

    /**
     * Delegates.notNull throws if this is read before showItems assigns it, so trainingItemView,
     * markCorrect, markWrong and stopTimer depend on showItems having run.
     */
    private var trainingAdapter: QuestionPagerAdapter by Delegates.notNull()

    private lateinit var progressBar: ProgressBar
    private lateinit var pager: ViewPager
    private lateinit var dontKnowButton: TextView

    /**
     * Filled by injection in onAttachedToWindow. The toolbar and button lambdas read it only when
     * they fire, and reading it before injection throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: TestPresenter

    init {
        orientation = VERTICAL
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)
        addCenteredToolbar(getLocalizedString(R.string.testing_title), showNavigationIcon = false) {
            presenter.onCloseClicked()
        }
        progressBar = horizontalProgressBar {
            lparams(matchParent, dip(2)) {
                marginEnd = dip(24)
                marginStart = dip(24)
            }
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_test)
            // With a maximum of 100, the values passed to setProgress act as percentages, so 50
            // fills half the bar.
            max = 100
        }

        pager = ankoView({ SwipeToggleView(it) }, 0) {
            setScrollerDuration()

            lparams(matchParent, dip(436)) {
                topMargin = dip(4)
            }
            topPadding = dip(8)
            clipToPadding = false
            pageMargin = dip(12)
            horizontalPadding = dip(24)
            // With swiping off, the page changes only through the setCurrentItem call in
            // showNextItem.
            swipeEnabled = false
        }

        dontKnowButton = textView {
            lparams(matchParent, wrapContent)
            gravity = Gravity.CENTER
            textSize = 14f
            textColor = getColor(R.color.white)
            text = getLocalizedString(R.string.label_training_dont_know)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            letterSpacing = 0.06f
            isAllCaps = true
            topPadding = dip(38)
            // On a tap, the listener disables this button and calls presenter.handleTimeout, and
            // showNextItem enables it again.
            setOnClickListener(DontKnowClickListener(this, this@TrainingTestView))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection has to come before attachView and onStart because it is what sets presenter.
        // This runs on every attach, so attaching again repeats all three steps.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun showItems(words: List<TranslationTrainingPresenter.Question>) {
        trainingAdapter = QuestionPagerAdapter(words, object : QuestionView.Callback {
            override fun onAnswer(answer: Int) {
                presenter.onAnswer(answer)
            }

            // A countdown that ends while the screen is hidden or detached is ignored rather than
            // reported to the presenter.
            override fun onTimeout() {
                if (isShown && isAttachedToWindow) {
                    presenter.onTimeout()
                }
            }
        })
        // Clears the presenter's running flag on every page selection, including the programmatic
        // move made in showNextItem.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                presenter.clearRunning()
            }
        })
        pager.adapter = trainingAdapter
    }

    /**
     * This is resolved on every access, so after setCurrentItem it already refers to the new page.
     * Callers skip their work when it is null.
     */
    private val trainingItemView: QuestionView?
        get() = trainingAdapter.getPage(pager.currentItem)

    override fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    override fun finishTraining(delayMillis: Long) {
        // postDelayed runs the lambda on the UI thread after delayMillis, so 1000 requests the
        // result one second later.
        postDelayed({ presenter.showResult() }, delayMillis)
    }

    override fun showNextItem(delayMillis: Long) {
        // The timer restarts before the page moves. The countdown is started after setCurrentItem
        // so that it targets the new page. Enabling the button undoes the disable done by the
        // don't-know listener.
        postDelayed({
            presenter.startTimer()
            pager.setCurrentItem(pager.currentItem + 1, true)
            trainingItemView?.startCountdown()
            dontKnowButton.enable()
        }, delayMillis)
    }

    override fun markCorrect(delay: Int) {
        trainingItemView?.markCorrect(delay)
    }

    override fun markWrong(delay: Int) {
        trainingItemView?.markWrong(delay)
    }

    /**
     * This only cancels the current page's countdown, while elapsed time is kept by the presenter.
     */
    override fun stopTimer() {
        trainingItemView?.cancelCountdown()
    }

    override fun isFullScreen() = true

    override fun shouldShowBottomBar() = true

    override fun getHostContext(): Context = context
}
