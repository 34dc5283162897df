/*
 * Builds a full-screen, scrollable spelling-training screen and exposes it to a presenter through
 * the SpellingView methods. The screen stacks a toolbar, a pager of word pages, a tappable label
 * and a letter grid. The view injects its dependencies and attaches itself to the presenter when
 * it joins a window. The presenter then drives it: setWords installs the pages, showLetters fills
 * the grid, and the keyboard methods switch between typed and letter input. Every per-word action
 * targets whichever pager page is current.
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
import org.jetbrains.anko._ScrollView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.*

class TrainingView(context: Context, private val callback: TrainingSessionListener)
    : _ScrollView(context), SpellingView, FullScreenCapable {

    private var trainingViewPager: ViewPager by Delegates.notNull()
    // Reading a notNull delegate before it is assigned throws, so anything that uses
    // trainingAdapter needs setWords first, and anything that uses lettersAdapter needs
    // showLetters first.
    private var trainingAdapter: ItemPagerAdapter by Delegates.notNull()
    // Each item pairs a letter with a flag; markWrong sets the flag on exactly one position and
    // markCorrect clears all flags.
    private var lettersAdapter: BaseListAdapter<Pair<Char, Boolean>, LetterViewHolder>
            by Delegates.notNull()
    private var dontKnowLabel: TextView by Delegates.notNull()

    // Filled only in onAttachedToWindow, so the toolbar and pager listeners that call it must not
    // fire before the view is attached.
    @Inject
    lateinit var presenter: SpellingPresenter

    private var lettersView: WordGridView? = null

    init {
        // Stretches the layout to the scroll view's height when the content is shorter.
        isFillViewport = true

        verticalLayout {
            background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

            createTranslateToolbar { presenter.enterUserMode() }.apply {
                setNavigationOnClickListener {
                    // The soft keyboard is hidden before control passes to the session callback.
                    hideSoftKeyboard()
                    callback.onSessionStart()
                }
            }

            trainingViewPager = createViewPager()

            dontKnowLabel = createTranslateDontKnowLabel()

            lettersView = createLettersRecycler()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Injection must come before attachView and onStart because both go through the injected
        // presenter.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            // Both becoming visible and gaining focus trigger refreshMode, so one return to the
            // screen may call it twice.
            presenter.refreshMode()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            presenter.refreshMode()
        }
    }

    override fun isFullScreen() = true

    override fun shouldShowBottomBar() = true

    override fun getViewContext(): Context = context

    // region SpellingView methods

    override fun setWords(words: List<Word>) {
        trainingAdapter = ItemPagerAdapter(words)
        trainingViewPager.setAdapter(trainingAdapter)
        trainingViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.startTimer()
                // The timer starts before the presenter restarts at the newly selected page index.
                presenter.restartAt(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Passes true only once the pager has settled into the idle scroll state.
                presenter.resetIfRequested(state == ViewPager.SCROLL_STATE_IDLE)
            }
        })

    }

    override fun showKeyboard() {
        // Posted so the page update runs on a later UI-thread turn rather than during this call.
        post {
            val itemView = getTrainingItemView()
            itemView?.setKeyboardAction { presenter.submitAnswer() }
            itemView?.setManualInput(true)
        }
        lettersView?.hide()
        // In keyboard mode the label submits the typed answer; hideKeyboard switches it back to
        // revealing the answer.
        dontKnowLabel.text = dontKnowLabel.getLocalizedString(R.string.label_training_answer)
        dontKnowLabel.enable()
        dontKnowLabel.setOnClickListener { presenter.submitAnswer() }
    }

    override fun hideKeyboard() {
        hideSoftKeyboard()
        lettersView?.makeVisible()
        post { getTrainingItemView()?.setManualInput(false) }
        dontKnowLabel.text = dontKnowLabel.getLocalizedString(R.string.label_training_dont_know)
        dontKnowLabel.enable()
        dontKnowLabel.setOnClickListener { presenter.revealAnswer() }
    }

    override fun showLetters(letters: List<Pair<Char, Boolean>>) {
        lettersAdapter = createListAdapter()
        lettersAdapter.setItems(letters)
        lettersView?.setAdapter(lettersAdapter)
    }

    override fun markCorrect(char: Char, position: Int) {
        getTrainingItemView()?.appendLetter(char)

        // the used letter's slot is left empty
        val all = lettersAdapter.items
                .map { it.first to false }
                .let {
                    it.toMutableList().apply {
                        removeAt(position)
                        add(position, '\u0000' to false)
                    }
                }
        lettersAdapter.setItems(all)
    }

    override fun markWrong(char: Char, position: Int) {
        // Example: with three letters and position 2 the flags become [false,false,true]; only the
        // tapped letter stays highlighted.
        val all = lettersAdapter.items
                .mapIndexed { i, pair -> pair.first to (i == position) }
        lettersAdapter.setItems(all)
    }

    override fun clearInput() {
        lettersView?.hideChildren()
    }

    override fun hideStatus() {
        lettersView?.showChildren()
    }

    override fun showSuccess() {
        getTrainingItemView()?.showCorrectAnswer()
    }

    override fun isLetterPanelShown() = lettersView?.visibility != View.VISIBLE

    override fun setEnteredString(entered: String) {
        getTrainingItemView()?.setWrongAnswer(entered)
    }

    override fun getEnteredString(): String {
        // Falls back to an empty string when no current page view is available.
        return getTrainingItemView()?.getEnteredWord() ?: ""
    }

    override fun showNextWordDelayed(delay: Long) {
        postDelayed({
            // The prefix ++ writes the incremented index back to currentItem and passes it on, so
            // page 3 smooth-scrolls to page 4.
            trainingViewPager.setCurrentItem(++trainingViewPager.currentItem, true)
        }, delay)
    }

    override fun finishDelayed(delay: Long) {
        postDelayed({
            // The keyboard is closed before the callback is told that the delay has finished.
            hideSoftKeyboard()
            callback.onDelayElapsed()
        }, delay)
    }

    // endregion

    private fun getTrainingItemView() =
            trainingAdapter.getPage(trainingViewPager.currentItem)

    private fun createListAdapter(): BaseListAdapter<Pair<Char, Boolean>, LetterViewHolder> {
        return object : BaseListAdapter<Pair<Char, Boolean>, LetterViewHolder>() {

            override fun createViewHolder(parent: ViewGroup): LetterViewHolder
                    = LetterViewHolder(LetterButton(this@TrainingView.context)) {
                // Each letter button reports its character and adapter position to the presenter.
                char, pos -> presenter.onCharTyped(char, pos)
            }
        }
    }
}
