/*
 * Builds the spelling exercise screen with Anko inside a fill-viewport scroll view. It relays taps
 * and page changes to ReadAlongSpellingPresenter, which drives the screen back through the
 * ReadAlongView methods. The order matters: init creates the widgets, onAttachedToWindow injects
 * and starts the presenter, and setWordLists then installs the pager adapter and page listener.
 * Page changes swap between the reading layout and the exercise layout. showKeyboard and
 * hideKeyboard switch the label, the current page and the letter grid between typed and tapped
 * input, and letter taps reach the presenter as a letter plus its slot index.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import kotlin.properties.Delegates
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.*

/**
 * Full-screen spelling screen: a card pager, a label that toggles between "don't know" and
 * "answer", a next button and a letter grid. It is the view half of ReadAlongSpellingPresenter.
 */
class ReadAlongSpellingView(context: Context,
                   private val callback: TrainingSessionListener) : _ScrollView(context),
    ReadAlongView, FullScreenCapable {

    // These delegates throw IllegalStateException when read before assignment. The widgets are set
    // in init, but trainingAdapter is set only in setWordLists and lettersAdapter only in
    // showLetters.
    private var buttonNext: View by Delegates.notNull()
    private var dontKnowLabel: TextView by Delegates.notNull()
    private var trainingViewPager: ViewPager by Delegates.notNull()
    private var trainingAdapter: ReadingPagerAdapter by Delegates.notNull()
    private var lettersAdapter: BaseListAdapter<Pair<Char, Boolean>, LetterViewHolder> by Delegates.notNull()
    /**
     * Injected in onAttachedToWindow, so the toolbar and next-button clicks must not fire before
     * the view is attached.
     */
    lateinit var presenter: ReadAlongSpellingPresenter
    private var modeMenu: MenuItem by Delegates.notNull()
    // Nullable, unlike the other widgets, so every use is a safe call that does nothing while it
    // is unset.
    private var lettersRecycler: WordGridView? = null

    override fun provideContext(): Context = context

    init {
        // Stretches the content to the viewport height so the layout fills the screen even when
        // the content is short.
        isFillViewport = true

        verticalLayout {
            background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

            // The block passed to createToolbar calls enterUserMode on the presenter. Navigation
            // clicks, set just below, go to the callback instead.
            val toolbar = createToolbar {
                presenter.enterUserMode()
            }
            toolbar.setNavigationOnClickListener {
                toolbar.hideSoftKeyboard()
                callback.onSessionStart()
            }
            // Must be assigned before setMenuVisibility runs below, or the notNull delegate
            // throws.
            modeMenu = toolbar.menu.findItem(R.id.construct_word)

            // The cast fails at construction if createCardPager returns something other than a
            // ViewPager. setWordLists later also casts the pager to SwipeToggleView.
            trainingViewPager = createCardPager() as ViewPager

            dontKnowLabel = createDontKnowLabel()

            // Used on the reading page only. The page listener fades it out on exercise pages and
            // shows it again on page 0.
            buttonNext = button {
                setAllCaps(false)
                text = getLocalizedString(R.string.onboarding_level_next)
                textSize = 16f
                textColor = getColor(R.color.colorPrimary)
                backgroundResource = R.drawable.bg_button

                setOnClickListener {
                    presenter.dismiss()
                }
            }.lparams(dip(200), dip(48))
            { gravity = Gravity.CENTER
                topMargin = dip(12)
            }

            lettersRecycler = createOptionsList()

            setMenuVisibility(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Inject first, then attach the view, then start. The presenter needs this view before
        // onStart can drive it.
        App.appComponent.inject(this)

        presenter.attachView(this)

        presenter.onStart()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun shouldShowBottomBar(): Boolean {
        return true
    }

    /**
     * With readAlong, page 0 is a reading page and page n is exercise n-1. Without it, pages map
     * to exercises one to one.
     */
    override fun setWordLists(words: List<Word>, readWords: List<Word>, readAlong: Boolean) {

        // The adapter is kept so getTrainingItemView can look up the page view for the current
        // item.
        trainingAdapter = ReadingPagerAdapter(words, readWords, readAlong)
        trainingViewPager.adapter = trainingAdapter

        // Exercise pages lock swiping, fix the pager at 232dp, show the label and the mode menu,
        // fade the next button and restart the presenter at the exercise index.
        trainingViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (readAlong) {
                    // Page 1 is the first exercise, so the mode is refreshed once on leaving the
                    // reading page.
                    if (position == 1) {
                        presenter.refreshMode()
                    }

                    if (position > 0) {
                        presenter.startTimer()
                        // Shift past the reading page, e.g. page 3 restarts exercise 2.
                        presenter.restartAt(position - 1)
                        (trainingViewPager as SwipeToggleView).swipeEnabled = false
                        trainingViewPager.layoutParams = LinearLayout.LayoutParams(matchParent, context.dip(232))
                        dontKnowLabel.makeVisible()
                        buttonNext.fadeOut()
                        setMenuVisibility(true)
                    } else {
                        (trainingViewPager as SwipeToggleView).swipeEnabled = false
                        buttonNext.makeVisible()
                        dontKnowLabel.fadeOut()
                        lettersRecycler?.fadeOut()
                        hideSoftKeyboard()
                        setMenuVisibility(false)
                    }
                } else {
                    (trainingViewPager as SwipeToggleView).swipeEnabled = false
                    trainingViewPager.layoutParams = LinearLayout.LayoutParams(matchParent, context.dip(232))
                    dontKnowLabel.makeVisible()
                    buttonNext.fadeOut()
                    setMenuVisibility(true)

                    // Without reading along, every page is an exercise, so restartAt gets the page
                    // index unchanged. For example, page 3 restarts exercise 3.
                    presenter.startTimer()
                    presenter.restartAt(position)
                }
            }

            // Also fires for dragging and settling, each time with false.
            override fun onPageScrollStateChanged(state: Int) {
                // Passes true only when the scroll has settled.
                presenter.resetIfRequested(state == ViewPager.SCROLL_STATE_IDLE)
            }
        })

        // ViewPager does not report the initial page as selected, so page 0 gets the exercise
        // layout here.
        if (!readAlong) {
            (trainingViewPager as SwipeToggleView).swipeEnabled = false
            trainingViewPager.layoutParams = LinearLayout.LayoutParams(matchParent, context.dip(232))
            dontKnowLabel.makeVisible()
            buttonNext.fadeOut()
            // refreshMode runs here once for page 0, whereas with readAlong it runs on reaching
            // page 1.
            presenter.refreshMode()
            setMenuVisibility(true)
        }
    }

    // Used when the presenter switches to typing. The current page accepts manual input and
    // submits on its keyboard action, and the letter grid fades out.
    override fun showKeyboard() {
        // Deferred to a later loop turn. If the current page is unavailable, it is skipped.
        this.post {
            val trainingItemView = getTrainingItemView()
            trainingItemView?.setKeyboardAction {
                presenter.submitAnswer()
            }

            trainingItemView?.setManualInput(true)
        }
        lettersRecycler?.fadeOut()

        // While typing, the label submits the answer. In letter mode it reveals the answer
        // instead.
        dontKnowLabel.text = dontKnowLabel.getLocalizedString(R.string.label_training_answer)
        dontKnowLabel.fadeIn()
        dontKnowLabel.setOnClickListener {
            presenter.submitAnswer()
        }
    }

    // The reverse of showKeyboard: the grid returns, the page leaves manual input on the next loop
    // turn, and the label now reveals the answer.
    override fun hideKeyboard() {
        hideSoftKeyboard()
        this.lettersRecycler?.makeVisible()

        this.post {
            getTrainingItemView()?.setManualInput(false)
        }
        dontKnowLabel.text = dontKnowLabel.getLocalizedString(R.string.label_training_dont_know)
        dontKnowLabel.fadeIn()
        dontKnowLabel.setOnClickListener {
            presenter.revealAnswer()
        }
    }

    // Each call installs a fresh adapter. The Boolean in each pair is the wrong-letter flag that
    // markWrong sets and markCorrect clears.
    override fun showLetters(letters: List<Pair<Char, Boolean>>) {
        val lettersAdapter = createLettersAdapterFactory()
        lettersAdapter.setItems(letters)
        this.lettersAdapter = lettersAdapter
        this.lettersRecycler?.adapter = this.lettersAdapter
    }

    /**
     * Null when the adapter has no page for the current item.
     */
    private fun getTrainingItemView(): TypingTrainingView? {
        return trainingAdapter.getPage(trainingViewPager.currentItem)
    }

    override fun markCorrect(letter: Char, position: Int) {
        getTrainingItemView()?.appendLetter(letter)

        // A '\u0000' letter marks a slot that has already been used
        lettersAdapter.setItems(lettersAdapter.items.map {
            // Any wrong-letter highlight is cleared once a correct letter lands.
            it.copy(second = false)
        }.toMutableList().also {
            // Removing and re-adding at the same index replaces the slot in place, so the other
            // letters keep their positions for later taps.
            it.removeAt(position)
            it.add(position, Pair('\u0000', false))
        })
    }

    // For example, position 2 in four slots gives flags false, false, true, false. The letters
    // themselves are unchanged.
    override fun markWrong(letter: Char, position: Int) {
        // Only the tapped slot is flagged. Earlier flags are reset.
        lettersAdapter.setItems(lettersAdapter.items.mapIndexed { i, it ->
            it.copy(second = i == position)
        })
    }

    override fun clearInput() {
        lettersRecycler?.hideChildren()
    }

    override fun hideStatus() {
        lettersRecycler?.showChildren()
    }

    // After delay milliseconds the pager moves one page on. That fires onPageSelected, so the
    // presenter restarts at the next exercise.
    override fun scrollToNextPageDelayed(delay: Long) {
        postDelayed({
            trainingViewPager.currentItem = trainingViewPager.currentItem + 1
            trainingViewPager.setCurrentItem(trainingViewPager.currentItem, true)
        }, delay)
    }

    // After delay milliseconds the keyboard is hidden and the callback is told through
    // onDelayElapsed.
    override fun finishDelayed(delay: Long) {
        postDelayed({
            hideSoftKeyboard()
            callback.onDelayElapsed()
        }, delay)
    }

    override fun showSuccess() {
        getTrainingItemView()?.showCorrectAnswer()
    }

    override fun setEnteredString(entered: String) {
        getTrainingItemView()?.setWrongAnswer(entered)
    }

    override fun getEnteredString(): String {
        // Empty when no page is available.
        return getTrainingItemView()?.getEnteredWord() ?: ""
    }

    override fun isLetterPanelShown(): Boolean {
        // An absent grid counts as hidden, as does any visibility other than VISIBLE.
        return lettersRecycler == null || lettersRecycler?.visibility != View.VISIBLE
    }

    private fun setMenuVisibility(visible: Boolean) {
        modeMenu.isVisible = visible
    }

    /**
     * A new adapter is built for each letter set. A tap reports the letter and its slot index to
     * the presenter.
     */
    private fun createLettersAdapterFactory(): BaseListAdapter<Pair<Char, Boolean>, LetterViewHolder> {
        // presenter is read when a tap happens, not when the holder is built.
        return object : BaseListAdapter<Pair<Char, Boolean>, LetterViewHolder>() {
            override fun createViewHolder(parent: ViewGroup): LetterViewHolder {
                return LetterViewHolder(LetterButton(this@ReadAlongSpellingView.context)) { letter: Char, i: Int ->
                    presenter.onCharTyped(letter, i)
                }
            }
        }
    }
}
