/*
 * Full-screen vertical screen that lets the user page through word cards, pick words to learn and
 * see a chosen-words counter plus a level and topic-count label. Control runs both ways: the view
 * forwards page changes and learn, unlearn, speak and back clicks to ChooseWordsPresenter, and the
 * presenter calls back through the contract methods such as updateItems, updateCounter,
 * showMessage and showNotEnoughWordsDialog. Setup order matters: the presenter must be set before
 * onAttachedToWindow attaches and initializes it, and updateItems must run before onWordSelected,
 * because both presenter and pagerAdapter are lateinit.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import kotlin.properties.Delegates
import org.jetbrains.anko.*

class ChooseWordsView(
    context: Context,
    private val callback: Callback,
    private val initialPosition: Int
) : _LinearLayout(context), FullScreenCapable, ChooseWordsContract.TrainingDialogCallbacks {

    // Not assigned in this class; any click or page callback that reaches it before it is set
    // throws, as Kotlin does for an uninitialized lateinit.
    lateinit var presenter: ChooseWordsPresenter
    private var labelChosenWords: TextView by Delegates.notNull()
    private var viewPagerWords: ViewPager by Delegates.notNull()
    private var labelLevelsAndThemes: TextView by Delegates.notNull()
    private var imagePreferences: View by Delegates.notNull()
    // Replaced on each updateItems call, so onWordSelected before the first call throws.
    private lateinit var pagerAdapter: WordsPagerAdapter
    // The first page gets no onPageSelected call, so it is handled on the first scroll callback
    private var awaitingInitialPage: Boolean = true

    init {

        orientation = LinearLayout.VERTICAL

        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        labelChosenWords = newTitleText()
        viewPagerWords = newViewPager()

        verticalLayout {
            gravity = Gravity.CENTER
            lparams(width = matchParent, weight = 1f) { gravity = Gravity.CENTER }

            labelLevelsAndThemes = textView {

                gravity = Gravity.CENTER

                bottomPadding = dip(8)

                alpha = .7f

                textColor = getColor(R.color.white)

                textSize = 16f

            }.lparams(wrapContent, wrapContent)

            imageView {
                imageResource = R.drawable.ic_no_words
                setOnClickListener { presenter.navigateBack() }
            }.lparams(wrapContent, wrapContent) {
                bottomMargin = dip(8)
                gravity = Gravity.CENTER
            }

        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Injection runs before the presenter is first used by attachView and init below.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.init(initialPosition)
        // The listener is added only after init, so any page change made while the presenter
        // initializes is not reported back to it.
        bindPageChanges()
    }

    private fun bindPageChanges() {
        viewPagerWords.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.onPageSelected(position)
                (viewPagerWords.adapter as WordsPagerAdapter).getWord(position).let(presenter::speakWord)
                // Reaching the last page shows completion; with 10 words, selecting position 9
                // triggers it.
                if (position == viewPagerWords.adapter!!.count - 1) presenter.showCompletion()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (awaitingInitialPage && position == 0) {
                    (viewPagerWords.adapter as WordsPagerAdapter).getWord(position)
                        .let(presenter::speakWord)
                    awaitingInitialPage = false
                }
            }
        })
    }


    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // onStart runs every time the window becomes visible, so it may run more than once per
        // attachment, while onStop runs only on detach.
        if (visibility == View.VISIBLE) {
            presenter.onStart()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onStop()
    }


    override fun shouldShowBottomBar(): Boolean = true

    override fun updateCounter(count: Int, requiredCount: Int) {
        // Arguments go as requiredCount then count, so the string's placeholders must follow that
        // order; 5 required and 3 chosen give format(5, 3).
        labelChosenWords.text =
                getLocalizedString(R.string.label_chosen_words).format(requiredCount, count)
    }


    override fun isFullScreen(): Boolean = true

    override fun hideDialog() {
        // Dismissal is left to the owner, which is asked through Callback for new words.
        callback.onRequestNewWords()
    }

    override fun showMessage(level: String, themesCount: Int) {
        labelLevelsAndThemes.text =
                "${labelLevelsAndThemes.getLocalizedString(R.string.label_level)}  " +
                        "$level, ${labelLevelsAndThemes.getLocalizedQuantityString(
                            R.plurals.lu_topics,
                            themesCount,
                            themesCount
                        )}"
        // Tapping the label navigates back, the same as tapping the empty-words image.
        labelLevelsAndThemes.setOnClickListener { presenter.navigateBack() }
    }

    override fun onWordSelected(word: Word) {
        pagerAdapter.addSelectedWord(word)
    }

    override fun showNotEnoughWordsDialog(
        positiveAnswer: () -> Unit,
        repeatAnswer: (() -> Unit)?,
        neutralAnswer: () -> Unit
    ) {
        context.alert(
            getLocalizedString(R.string.no_words_description),
            getLocalizedString(R.string.no_words_title)
        ) {
            // The dialog cannot be closed by back or an outside tap, so the user must pick one of
            // the buttons.
            isCancelable = false
            positiveButton(getLocalizedString(R.string.choose_new)) {
                positiveAnswer()
            }
            negativeButton(getLocalizedString(R.string.cancel)) { neutralAnswer() }
            // The repeat button is added only when the caller passes a repeatAnswer.
            repeatAnswer?.let { repeat ->
                neutralButton(getLocalizedString(R.string.repeat_one_more_time)) {
                    repeat()
                }
            }
        }.show()
    }


    override fun updateItems(words: List<Word>, selectedWords: MutableList<Word>) {
        // Each call builds a fresh adapter over words and selectedWords and wires card clicks to
        // the presenter; unlearning also removes the word from the adapter's selected words.
        pagerAdapter = WordsPagerAdapter(words,
            { word ->
                presenter.learnWord(word) {
                    // Once learnWord completes, the pager moves one page on after 500 ms and
                    // speaks that word, unless the current page is the last: with 10 words,
                    // currentItem 8 gives 9, not 10, so it advances, while currentItem 9 gives 10
                    // and shows completion instead.
                    if (viewPagerWords.adapter!!.count != viewPagerWords.currentItem + 1) {
                        postDelayed({
                            viewPagerWords.setCurrentItem(
                                ++viewPagerWords.currentItem,
                                true
                            )
                            (viewPagerWords.adapter as WordsPagerAdapter).getWord(viewPagerWords.currentItem)
                                .let(presenter::speakWord)
                        }, 500)
                    } else presenter.showCompletion()
                }
            },
            { word ->
                presenter.unlearnWord(word)
                (viewPagerWords.adapter as WordsPagerAdapter).removeSelectedWord(word)
            },
            { word ->
                presenter.speakWord(word)
            }, selectedWords)
        viewPagerWords.setAdapter(pagerAdapter)

    }

    override fun provideContext(): Context {
        return context
    }


    // Implemented by the owner of this view to supply new words when the dialog is hidden.
    interface Callback {
        fun onRequestNewWords()
    }

    companion object
}
