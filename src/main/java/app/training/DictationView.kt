/*
 * A scrollable dictation screen built with Anko, laid out in init as a toolbar with a mode menu
 * item, a word pager, a "don't know" label and a letter grid. It serves as the presenter's view:
 * the presenter drives it through startTraining, showLetters, the two mode switches and the letter
 * updates, while pager events, page buttons, letter taps and the label report back to the
 * presenter. The current word page is looked up from the pager adapter on demand, so most calls
 * act on whatever page the pager shows at that moment. Leaving the session goes through the
 * TrainingSessionListener.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import com.learn.english.study.vocabulary.memories.R.color.colorPrimary
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import javax.inject.Inject
import kotlin.properties.Delegates
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.*

/**
 * Full-screen dictation page. The presenter is injected only when the view is attached, so
 * presenter calls must wait until then.
 */
class DictationView(
        context: Context,
        private val callback: TrainingSessionListener

) : _ScrollView(context), FullScreenCapable, DictationPresenter.PresenterView {

    // Assigned by App.appComponent.inject in onAttachedToWindow; until then every path that
    // reaches the presenter, including the toolbar menu and letter taps, throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var presenter: DictationPresenter

    /**
     * Each notNull property throws IllegalStateException if read before it is assigned.
     * lettersAdapter is assigned only in showLetters, and trainingAdapter only in startTraining.
     */
    private var dontKnowLabel by Delegates.notNull<TextView>()
    private var trainingViewPager by Delegates.notNull<ViewPager>()

    private var trainingAdapter by Delegates.notNull<WordPagerAdapter>()
    private var lettersAdapter by Delegates.notNull<BaseListAdapter<Pair<Char, Boolean>, LetterViewHolder>>()

    // Holds the construct_word toolbar item and is read by setMenuVisibility.
    private var modeMenu by Delegates.notNull<MenuItem>()

    /**
     * One-shot latch: the first scroll report at page 0 in non-flag mode triggers a capture, then
     * this is cleared.
     */
    private var pagingLocked = true

    /**
     * Throws until startTraining has set trainingAdapter, and so does enteredString. Null means
     * the pager has no view for the current page.
     */
    private val trainingItemView: WordTrainingView?
        get() = trainingAdapter.getPage(trainingViewPager.currentItem)

    // Assigned once in init but kept nullable, so every use goes through a safe call.
    private var lettersView: WordGridView? = null

    // Reads the word typed on the current page, or an empty string when the pager has no view for
    // that page.
    override fun getEnteredString(): String
        = trainingItemView?.getEnteredWord().orEmpty()

    init {
        isFillViewport = true
        verticalLayout {
            background = ContextCompat.getDrawable(context, colorPrimary)
            // The menu callback calls the presenter, so a menu tap before the view is attached
            // would throw on the uninjected presenter.
            createToolbar { presenter.switchToManualEntry() }.apply {

                // The navigation button hides the keyboard and hands control back through
                // onSessionStart.
                setNavigationOnClickListener {
                    this.hideKeyboard()
                    callback.onSessionStart()
                }
                modeMenu = this.menu.findItem(R.id.construct_word)
            }

            trainingViewPager = createTrainingPager()
            dontKnowLabel = createDontKnowButton()
            lettersView = createSuggestionList()
            // The mode menu stays hidden until a word page is active.
            setMenuVisibility(false)
        }
    }

    // Each attach repeats injection and attachView, so a view attached again gets whatever
    // presenter the provider supplies at that time.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection must come before attachView and onStart, or the lateinit presenter throws.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    override fun isFullScreen() = true
    override fun shouldShowBottomBar() = true
    override fun getActivityContext(): Context = context

    /**
     * When flag is true, page 0 is a lead-in page and words start at page 1. When false, every
     * page is a word and paging is locked from the start.
     */
    override fun startTraining(words: List<Word>, readWords: List<Word>, flag: Boolean) {
        // Each word page reports its two buttons to the presenter: skip goes to onBackspace and
        // audio goes to onCaptureRequested.
        trainingAdapter = WordPagerAdapter(words, (object : WordTrainingView.Callback {
            override fun onSkipClick() {
                presenter.onBackspace()
            }

            override fun onAudioClick() {
                presenter.onCaptureRequested()
            }
        }), readWords, flag)

        trainingViewPager.setAdapter(trainingAdapter)
        trainingViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Each selection sets the layout for its kind of page: a word page locks swiping,
                // sizes the pager to 224 dp and shows the label and menu, while the lead-in page
                // restores swiping and hides the word controls and keyboard.
                if (flag) {
                    // Mode is initialised once, on reaching the first word page.
                    if (position == 1) {
                        presenter.initializeMode()
                    }
                    // Example: selecting page 1 runs initializeMode, startTimer and restartAt(0),
                    // then locks swiping so the user cannot page away by hand.
                    if (position > 0) {
                        presenter.startTimer()
                        // Page positions are shifted by one for the lead-in page, so page 3
                        // restarts word 2.
                        presenter.restartAt(position - 1)
                        (trainingViewPager as SwipeToggleView).swipeEnabled = false
                        trainingViewPager.layoutParams = LinearLayout.LayoutParams(matchParent, context.dip(224))
                        dontKnowLabel.makeVisible()
                        setMenuVisibility(true)
                    } else {
                        (trainingViewPager as SwipeToggleView).swipeEnabled = true
                        dontKnowLabel.hide()
                        lettersView?.hide()
                        this@DictationView.hideKeyboard()
                        setMenuVisibility(false)
                    }
                } else {
                    (trainingViewPager as SwipeToggleView).swipeEnabled = false
                    trainingViewPager.layoutParams = LinearLayout.LayoutParams(matchParent, context.dip(224))
                    dontKnowLabel.makeVisible()
                    setMenuVisibility(true)
                    // With no lead-in page, position maps straight to the word index, so page 2
                    // restarts word 2.
                    presenter.startTimer()
                    presenter.restartAt(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Called on every state change; the argument is true only once the pager has come
                // to rest.
                presenter.resetIfRequested(state == ViewPager.SCROLL_STATE_IDLE)
                if (flag) {
                    // The lead-in page never triggers a capture.
                    if (trainingViewPager.currentItem != 0) {
                        when (state) {
                            ViewPager.SCROLL_STATE_SETTLING -> presenter.onCaptureRequested()
                        }
                    }
                } else {
                    when (state) {
                        ViewPager.SCROLL_STATE_SETTLING -> presenter.onCaptureRequested()
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (!flag && pagingLocked && position == 0) {
                    presenter.onCaptureRequested()
                    pagingLocked = false
                }
            }
        })
        // Page 0 is already a word page when flag is false, and the listener acts only when a page
        // is selected, so the word-page state is applied here at once; initializeMode runs only
        // this once in that mode.
        if (!flag) {
            (trainingViewPager as SwipeToggleView).swipeEnabled = false
            trainingViewPager.layoutParams = LinearLayout.LayoutParams(matchParent, context.dip(224))
            dontKnowLabel.makeVisible()
            setMenuVisibility(true)
            presenter.initializeMode()
        }
    }

    // Switches the label to the answer action: the page takes typed input, and both the keyboard
    // action and the label submit, while the letter grid is hidden.
    override fun showAnswerMode() {
        // Deferred to a later UI pass, so the lookup uses whichever page is current at that time.
        post {
            val itemView = trainingItemView
            itemView?.setKeyboardAction { presenter.onSubmitPressed() }
            itemView?.setManualInput(true)
        }
        lettersView?.hide()
        dontKnowLabel.text = dontKnowLabel.getString(R.string.label_training_answer)
        dontKnowLabel.enable()
        // Each mode sets a new click listener, replacing the one the other mode set, so the label
        // does exactly one thing at a time.
        dontKnowLabel.setOnClickListener {
            presenter.onSubmitPressed()
        }
    }

    // The reverse of showAnswerMode: the keyboard is hidden, the letter grid is shown, page input
    // is turned off, and the label asks the presenter to show the answer.
    override fun showDontKnowMode() {
        this@DictationView.hideKeyboard()
        lettersView?.makeVisible()
        post {
            trainingItemView?.setManualInput(false)
        }
        dontKnowLabel.text = dontKnowLabel.getString(R.string.label_training_dont_know)
        dontKnowLabel.enable()
        dontKnowLabel.setOnClickListener {
            presenter.onShowAnswer()
        }
    }

    // A fresh adapter is built on every call, so earlier highlight and blank state is dropped;
    // blankLetterAt and highlightLetter need this to have run first.
    override fun showLetters(letters: List<Pair<Char, Boolean>>) {
        lettersAdapter = createLettersAdapter().apply {
            setItems(letters)
        }
        lettersView?.setAdapter(lettersAdapter)
    }

    // Appends the letter to the current page, then clears all highlights and puts Char.MIN_VALUE
    // in the used slot. Example: [(a,true),(b,false),(c,false)] with index 1 becomes
    // [(a,false),(MIN_VALUE,false),(c,false)].
    override fun blankLetterAt(letter: Char, index: Int) {
        trainingItemView?.appendChar(letter)
        with(lettersAdapter) {
            val list = items.map { it.first to false }.toMutableList()
            // index must be within the list, or this throws IndexOutOfBoundsException.
            list.removeAt(index)
            list.add(index, Char.MIN_VALUE to false)
            lettersAdapter.setItems(list)
        }
    }

    override fun highlightLetter(letter: Char, index: Int) {
        // Example: three slots with index 2 get the flags false, false, true, with the letters
        // unchanged.
        with(lettersAdapter) {
            // Only the slot at index is highlighted. An out-of-range index clears all highlights.
            setItems(items.mapIndexed { i, pair ->
                pair.first to (i == index)
            })
        }
    }

    override fun confirmSkip() {
        getActivityContext().alert(R.string.audio_training_skip_dialog_message) {
            positiveButton(R.string.audio_training_dialog_btn_yes) {
                this@DictationView.hideKeyboard()
                // "Yes" ends the session through the same callback as closeAfterDelay.
                callback.onDelayElapsed()
            }
            // The No button only dismisses the dialog, leaving the session running.
            negativeButton(R.string.audio_training_dialog_btn_no) {
                it.dismiss()
            }
        }.show()
    }

    override fun showLetterKeyboard() {
        lettersView?.hideChildren()
    }

    override fun hideLetterKeyboard() {
        lettersView?.showChildren()
    }

    // Runs after delay milliseconds on the view's message queue and moves one page forward;
    // ViewPager clamps the index, so on the last page it stays put.
    override fun scrollToNextPage(delay: Long) {
        postDelayed({
            trainingViewPager.currentItem = trainingViewPager.currentItem + 1
            trainingViewPager.setCurrentItem(trainingViewPager.currentItem, true)
        }, delay)
    }

    // The keyboard is hidden inside the delayed action, so it stays open until the delay has
    // passed.
    override fun closeAfterDelay(delay: Long) {
        postDelayed({
            this@DictationView.hideKeyboard()
            callback.onDelayElapsed()
        }, delay)
    }

    /**
     * A missing letters view counts as hidden.
     */
    override fun isLetterKeyboardHidden() = lettersView?.visibility != View.VISIBLE
    /**
     * Returns Unit when there is no current page, so this never throws on null.
     */
    override fun resetTrainingItem() = trainingItemView?.showCorrectAnswer() ?: Unit
    override fun showWrongAnswer(entered: String) = trainingItemView?.setWrongAnswer(entered) ?: Unit

    // Each letter button reports its letter and slot index to presenter.onCharTyped.
    private fun createLettersAdapter(): BaseListAdapter<Pair<Char, Boolean>, LetterViewHolder> {
        return object : BaseListAdapter<Pair<Char, Boolean>, LetterViewHolder>() {
            override fun createViewHolder(parent: ViewGroup): LetterViewHolder {
                return LetterViewHolder(
                        LetterButton(this@DictationView.context)
                ) { letter, index ->
                    presenter.onCharTyped(letter, index)
                }
            }
        }
    }

    // Throws if modeMenu is not yet set, which is why init creates the toolbar before calling
    // this.
    private fun setMenuVisibility(visibility: Boolean) {
        modeMenu.isVisible = visibility
    }
}
