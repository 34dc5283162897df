/*
 * Runs a spelling-style training screen. A pager shows one word card per page, a grid of letter
 * buttons feeds characters to the presenter, and a single label switches between revealing the
 * answer and submitting a typed one. The view implements the presenter's StepView: the presenter
 * pushes words, letters, modes and page moves, while pager, label and letter events flow back to
 * it. Injection, attachView and onStart happen in onAttachedToWindow. Delayed page moves and
 * finishing are posted on the view's handler, and the session listener is told when training ends.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import javax.inject.Inject
import kotlin.properties.Delegates
import org.jetbrains.anko.alert
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.*

/**
 * Hosts a pager of word cards, a letter grid and a label whose action depends on the mode. The
 * presenter only becomes usable once the view is attached.
 */
class ConstructWordView(context: Context, private val callback: TrainingSessionListener) :
        _ScrollView(context), ConstructWordPresenter.StepView, FullScreenCapable {

    /**
     * Injected in onAttachedToWindow, so reading it before attach throws. The toolbar handlers
     * read it only when clicked.
     */
    @Inject lateinit var presenter: ConstructWordPresenter
    /**
     * These notNull delegates throw if read before assignment. trainingAdapter is set only by
     * showWords and lettersAdapter only by showLetters.
     */
    private var trainingViewPager: ViewPager by Delegates.notNull()
    private var dontKnowLabel: TextView by Delegates.notNull()
    private var trainingAdapter: WritingPagerAdapter by Delegates.notNull()
    private var lettersAdapter: BaseListAdapter<Pair<Char, Boolean>, LetterViewHolder> by Delegates.notNull()


    /**
     * Lets the word be spoken once, on the first scroll callback reported at page 0.
     */
    private var pendingAdvance = true
    /**
     * Re-read on every access. It is null when the current page has no view yet.
     */
    private val trainingItemView
        get() = trainingAdapter.getPage(trainingViewPager.currentItem)

    // Nullable and set once in init. Every use goes through a safe call, so a missing grid turns
    // those calls into no-ops.
    private var lettersView: WordGridView? = null

    init {
        // Lets the vertical content stretch to fill the scroll view when it is shorter than the
        // screen.
        isFillViewport = true
        verticalLayout {
            background = ContextCompat.getDrawable(context, R.drawable.bg_screen)
            // The toolbar's action switches between enter and answer mode through the presenter.
            // Its navigation button calls the listener's onSessionStart.
            val toolbar = createToolbar {
                presenter.toggleEnterMode()
            }
            toolbar.setNavigationOnClickListener {
                toolbar.hideKeyboard()
                callback.onSessionStart()
            }
            // The cast throws ClassCastException if the created view is not a ViewPager. The order
            // of these three calls sets the top-to-bottom order of pager, label and grid.
            trainingViewPager = createWordCardPager() as ViewPager
            dontKnowLabel = createWordDontKnowButton()
            lettersView = createWordList()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection must come before attachView and onStart, because both use the injected
        // presenter.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Re-syncs enter or answer mode each time the window becomes visible again.
        if (visibility == View.VISIBLE) presenter.updateEnterMode()
    }

    override fun isFullScreen() = true
    override fun shouldShowBottomBar(): Boolean = true

    // Returns the view's own Context. confirmSkip shows its alert with it.
    override fun getActivityContext(): Context = context

    override fun showWords(words: List<Word>) {
        // A new adapter replaces the previous word list.
        trainingAdapter = WritingPagerAdapter(words, object : WritingTrainingView.Callback {
            override fun onHintClick() {
                presenter.clearInput()
            }

            override fun onAudioClick() {
                presenter.speakWord()
            }
        })
        trainingViewPager.adapter = trainingAdapter
        // Selecting a page restarts the presenter's timer and its state for the new index.
        trainingViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.startTimer()
                presenter.restart(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The flag is cleared right after, so later returns to page 0 do not speak again.
                if (pendingAdvance && position == 0) {
                    presenter.speakWord()
                    pendingAdvance = false
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // SETTLING speaks the word as the pager lands on a page. IDLE lets the
                    // presenter reset if it asked for it.
                    ViewPager.SCROLL_STATE_IDLE -> presenter.resetIfRequested(true)
                    ViewPager.SCROLL_STATE_SETTLING -> presenter.speakWord()
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                    }
                }
            }
        })
    }

    override fun showAnswerMode() {
        // Posted so the current page view exists first. If it still does not, the safe call skips
        // it.
        post {
            trainingItemView?.apply {
                setKeyboardAction { presenter.submitAnswer() }
                setManualInput(true)
            }
        }
        lettersView?.hide()
        dontKnowLabel.text = dontKnowLabel.getLocalizedString(R.string.label_training_answer)
        dontKnowLabel.enable()
        // In answer mode the same label submits the typed answer.
        dontKnowLabel.setOnClickListener { presenter.submitAnswer() }
    }

    // Mirror of showAnswerMode. It hides the keyboard, shows the letter grid and, in a posted
    // task, turns off manual input on the current card. The label then reveals the answer instead
    // of submitting.
    override fun showEnterMode() {
        hideKeyboard()
        lettersView?.makeVisible()
        post { trainingItemView?.setManualInput(false) }
        dontKnowLabel.text = dontKnowLabel.getLocalizedString(R.string.label_training_dont_know)
        dontKnowLabel.enable()
        // In enter mode the label reveals the answer instead.
        dontKnowLabel.setOnClickListener { presenter.showAnswer() }
    }

    override fun showLetters(letters: List<Pair<Char, Boolean>>) {
        // A fresh adapter each time, so no letters from the previous word remain.
        lettersAdapter = createLettersAdapter().apply { setItems(letters) }
        lettersView?.adapter = lettersAdapter
    }

    // Appends the character to the current card, then rebuilds the letter list with every
    // highlight cleared and the used slot replaced by character 0. Example: letters a, b, c with
    // position 1 become a, 0, c, none highlighted. A position outside the list throws
    // IndexOutOfBoundsException.
    override fun blankLetter(character: Char, position: Int) {
        trainingItemView?.appendChar(character)
        val l = lettersAdapter.items.map { Pair(it.first, false) }.toMutableList()
        l.removeAt(position)
        l.add(position, Pair(0.toChar(), false))
        lettersAdapter.setItems(l)
    }

    override fun highlightLetter(character: Char, position: Int) {
        // Only the item at position is highlighted. An out-of-range position highlights nothing.
        val l = lettersAdapter.items.mapIndexed { i, pair -> Pair(pair.first, i == position) }
        lettersAdapter.setItems(l)
    }

    override fun confirmSkip() {
        // Yes ends the training and notifies the callback. No only closes the dialog.
        getActivityContext().alert(R.string.audio_training_skip_dialog_message) {
            positiveButton(R.string.audio_training_dialog_btn_yes) {
                hideKeyboard()
                presenter.finishTraining()
                callback.onDelayElapsed()
            }
            negativeButton(R.string.audio_training_dialog_btn_no, DismissDialogAction)
        }.show()
    }

    private fun createLettersAdapter(): BaseListAdapter<Pair<Char, Boolean>, LetterViewHolder> =
            object : BaseListAdapter<Pair<Char, Boolean>, LetterViewHolder>() {
                // Each button reports its character and its grid position to the presenter.
                override fun createViewHolder(parent: ViewGroup) =
                        LetterViewHolder(LetterButton(context)) { character, position ->
                            presenter.onCharEntered(character, position)
                        }
            }

    // Makes the current card show its correct answer. Does nothing when the page has no view.
    override fun resetTrainingItem() {
        trainingItemView?.showCorrectAnswer()
    }

    override fun showWrongAnswer(entered: String) {
        trainingItemView?.setWrongAnswer(entered)
    }

    // Gives an empty string, not null, when the current page has no view.
    override fun getEnteredString(): String =
            trainingItemView?.getEnteredWord().orEmpty()

    // A missing grid counts as hidden, since null never equals VISIBLE. INVISIBLE and GONE count
    // as hidden too.
    override fun isLettersHidden(): Boolean =
            lettersView?.visibility != View.VISIBLE

    // Hides the grid's children while the letter animation runs. stopLetterAnimation shows them
    // again.
    override fun startLetterAnimation() {
        lettersView?.hideChildren()
    }

    override fun stopLetterAnimation() {
        lettersView?.showChildren()
    }

    override fun showNextPageDelayed(delay: Long) {
        // The page index is read when the delay ends, not when it is scheduled.
        postDelayed({
            // ViewPager clamps the index to its last page, so on the last card this leaves the
            // pager where it is.
            trainingViewPager.setCurrentItem(trainingViewPager.currentItem + 1)
            trainingViewPager.setCurrentItem(trainingViewPager.currentItem, true)
        }, delay)
    }

    // Ends the session rather than moving a page. After the delay it hides the keyboard and fires
    // the listener's onDelayElapsed, the same call confirmSkip makes.
    override fun finishDelayed(delay: Long) {
        postDelayed({
            hideKeyboard()
            callback.onDelayElapsed()
        }, delay)
    }
}
