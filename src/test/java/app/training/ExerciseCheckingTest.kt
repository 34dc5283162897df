/*
 * Robolectric tests for how each exercise screen judges an answer. Some drive a
 * TranslationTrainingPresenter directly through a Recorder view. Others open the real screen
 * through a feed step and then tap letter tiles, type into the edit text or press the label. Every
 * test reads the outcome from the TrainingAttempts in the feed presenter's trainingCache, and the
 * words are the first three dictionary words.
 */
package app.training

import android.content.Context
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.support.v4.view.ViewPager
import android.Manifest
import android.widget.EditText
import android.widget.TextView
import com.daldano.domain.model.TrainingType
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration

/** The choose exercises' presenter, as the app injects it into TrainingLayoutFull, with a recording view. */
@RunWith(RobolectricTestRunner::class)
class ExerciseCheckingTest {
    @get:Rule
    val realm = RealmTestRule()

    /**
     * JUnit builds a new test instance for each method, so each test gets its own MainActivity,
     * created before the rules run.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The feed presenter's cache: tests put attempts into it and read each attempt's outcome back
     * from it.
     */
    private val cache = activity.feedPresenter.trainingCache
    private val view = Recorder()

    /**
     * Lazy, so the dictionary is first read inside a test, after RealmTestRule has run, rather
     * than while the instance is being built.
     */
    private val words by lazy { Realm.getDefaultInstance().where(Word::class.java).findAll().take(3) }
    private fun word(i: Int) = words[i]

    /**
     * Puts one attempt per word into todayItems before onStart, so the presenter builds its
     * questions from them. A count above 3 still yields 3 attempts.
     */
    private fun start(type: TrainingType, count: Int): TranslationTrainingPresenter {
        cache.todayItems = words.take(count).map { TrainingAttempt(type, WordTraining(word = it)) }
        val layout = TrainingLayoutFull(activity, object : TrainingSessionListener {
            override fun onSessionStart() {}
            override fun onDelayElapsed() {}
        }, false)
        // Injection from the app's graph fills layout.presenter, the presenter under test.
        App.appComponent.inject(layout)
        // The Recorder stands in for the layout as the view; attaching it before onStart lets
        // showQuestions reach it.
        return layout.presenter.apply { attachView(view); onStart() }
    }

    inner class Recorder : TranslationTrainingPresenter.TrainingView {
        override val activity: Context? get() = this@ExerciseCheckingTest.activity
        var questions: List<TranslationTrainingPresenter.Question> = listOf()
        /**
         * -1 means no index has been highlighted yet.
         */
        var correct = -1
        var wrong = -1
        var finished = false
        override fun showQuestions(questions: List<TranslationTrainingPresenter.Question>, words: List<Word>, isChooseTranslation: Boolean) {
            this.questions = questions
        }
        override fun highlightCorrect(index: Int) { correct = index }
        override fun highlightWrong(index: Int) { wrong = index }
        /**
         * The delay is not run; the flag only records that the set finished.
         */
        override fun finishDelayed(delay: Long) { finished = true }
        /**
         * Ignored, so the test moves on by calling the presenter itself.
         */
        override fun showNextDelayed(delay: Long) {}
    }

    @Test
    fun chooseTranslationRightWrongAndDontKnow() {
        val presenter = start(TrainingType.CHOOSE_TRANSLATION, 3)
        val right = view.questions[0].variants.indexOf(word(0).translation)
        presenter.onAnswerSelected(true, right)
        presenter.clearRunning()
        assertTrue(cache.todayItems[0].isCorrect)
        // indexOfFirst picks the first variant that is not the translation, so any wrong option
        // will do.
        val wrong = view.questions[1].variants.indexOfFirst { it != word(1).translation }
        presenter.onAnswerSelected(true, wrong)
        presenter.clearRunning()
        assertTrue(cache.todayItems[1].isWrong)
        assertEquals(wrong, view.wrong)
        presenter.onSpeakClick()
        assertTrue(cache.todayItems[2].isWrong)
        assertEquals(view.questions[2].variants.indexOf(word(2).translation), view.correct)
        assertTrue(view.finished)
    }

    @Test
    fun chooseWordChecksTheWriting() {
        // With CHOOSE_WORD the variants are matched against the writing, not the translation.
        val presenter = start(TrainingType.CHOOSE_WORD, 1)
        presenter.onAnswerSelected(true, view.questions[0].variants.indexOf(word(0).writing))
        assertTrue(cache.todayItems[0].isCorrect)
    }

    // The intensive training's step (or its mistake round) opens the screen for the first type among reviewItems.
    private fun open(type: TrainingType, count: Int, step: FeedCallback = TrainingStep(activity.feedPresenter)): View {
        // The step reads reviewItems; the outcomes appear in todayItems, which is where the
        // asserts read them.
        cache.reviewItems = words.take(count).map { TrainingAttempt(type, WordTraining(word = it)) }
        cache.dayTestCount = 4
        // The step's callback opens the screen; the empty map carries no result data.
        step.onResult(mapOf())
        idle()
        return activity.contentHolder.getChildAt(0)
    }

    /**
     * idle(0) runs only what is already due, without moving the clock.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    // Waits out the answer's delay; the pager's scroll ends on a drawn frame, which the test stands for.
    private fun View.next() {
        idle(3)
        all(ViewPager::class.java).forEach { it.computeScroll(); it.computeScroll() }
        idle()
    }

    /**
     * isShown() also drops views under a hidden parent, so only the current input mode's tiles or
     * edit text are found.
     */
    private fun <T : View> View.all(c: Class<T>): List<T> = views(this).filter { c.isInstance(it) && it.isShown }.map(c::cast)

    private fun View.tap(letter: Char) {
        // Tiles are matched by lowercase text, so a capital letter in the writing still finds its
        // tile.
        all(LetterButton::class.java).first { it.text == letter.lowercase() }.performClick()
        idle(0)
    }

    // The don't-know / answer label under the cards.
    private fun View.label() = all(TextView::class.java).first { it.javaClass == TextView::class.java && it.hasOnClickListeners() }

    // The toolbar's mode item switches between letter tiles and typing.
    private fun View.toggleMode() {
        // The menu item is found by its simple class name.
        all(TextView::class.java).first { it.javaClass.simpleName == "ActionMenuItemView" }.performClick()
        idle(0)
    }

    private fun View.type(text: String) {
        // Typing into the first shown EditText and then tapping the label submits the text as the
        // answer.
        all(EditText::class.java).first().setText(text)
        label().performClick()
    }

    @Test
    fun writeTranslationByTilesDontKnowAndTyping() {
        val screen = open(TrainingType.WRITE_TRANSLATION, 3)
        assertTrue(screen.all(TextView::class.java).any { it.text.toString() == word(0).translation })   // the card asks for the word's translation
        // Tapping every letter in order builds the word with no wrong tile, which counts as right.
        word(0).writing.forEach { screen.tap(it) }
        assertTrue(cache.todayItems[0].isCorrect)
        screen.next()
        // Tapped with nothing entered, the label gives up on the word, which counts as wrong.
        screen.label().performClick()
        assertTrue(cache.todayItems[1].isWrong)
        screen.next()
        screen.toggleMode()
        // A trailing x makes the typed word differ from the writing.
        screen.type(word(2).writing + "x")
        assertTrue(cache.todayItems[2].isWrong)
        // Each of the three answered attempts recorded a positive elapsed time.
        assertTrue(cache.todayItems.all { it.elapsedTime > 0 })
    }

    // A wrong tile flashes and leaves the word to be built, which then counts as wrong: writing the translation and the heard word.
    @Test
    fun aWordBuiltAfterAWrongTileIsWrong() {
        // Granted once, before both screens open, the listening one among them.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        for (type in listOf(TrainingType.WRITE_TRANSLATION, TrainingType.WRITE_LISTENED_WORD)) {
            val screen = open(type, 1)
            // The first visible tile that is not the word's first letter, so the tap is certainly
            // wrong.
            screen.all(LetterButton::class.java).first { it.text.toString() != word(0).writing.take(1).lowercase() }.performClick()
            word(0).writing.forEach { screen.tap(it) }
            assertTrue(cache.todayItems[0].isWrong)
        }
    }

    @Test
    fun mistakeRoundTypesTheTranslation() {
        // The mistake round shows a TrainingView rather than the full layout.
        val screen = open(TrainingType.WRITE_TRANSLATION, 1, MistakeStepHandler(activity.feedPresenter))
        assertTrue(screen is TrainingView)
        screen.toggleMode()
        screen.type(word(0).writing)
        assertTrue(cache.todayItems[0].isCorrect)
        val listen = open(TrainingType.WRITE_LISTENED_WORD, 1, MistakeStepHandler(activity.feedPresenter))
        // The listening mistake round opens straight on the word, with no read-these-words page.
        assertTrue(listen.all(TextView::class.java).none { it.text.toString() == activity.getString(R.string.carefully_read_these_words) })
    }

    @Test
    fun writeHeardWordSpeaksItAndChecksTheTyping() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = open(TrainingType.WRITE_LISTENED_WORD, 2)
        // the intensive training has no problem words to list first: the first page asks for the first word
        assertTrue(screen.all(TextView::class.java).none { it.text.toString() == activity.getString(R.string.carefully_read_these_words) })
        // The first word was spoken through TextToSpeech, as Robolectric's shadow records it.
        assertEquals(word(0).writing, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        screen.toggleMode()
        screen.type(word(0).writing)
        assertTrue(cache.todayItems[0].isCorrect)
        screen.next()
        screen.type("x")
        assertTrue(cache.todayItems[1].isWrong)
    }

    // The cards set their text before they are laid out; it keeps the size they gave it.
    @Test
    fun aCardsTextSetBeforeLayoutKeepsItsSize() {
        val card = AutoSizeTextView(activity).apply { textSize = 32f; text = word(0).translation }
        // applyDimension turns 32 sp into pixels with the display's metrics (64 px at a scale of
        // 2), and the card must report that value within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32f, activity.resources.displayMetrics), card.textSize, 0.01f)
    }

    @Test
    fun choiceOfTwoRightWrongAndDontKnow() {
        // FAST attempts go into trainingWords, from which the checking-words step builds the
        // two-option round.
        cache.trainingWords.addAll(words.map { TrainingAttempt(TrainingType.FAST, WordTraining(word = it)) })
        activity.feedPresenter.checkingWordsStep().callback.onResult(mapOf())
        idle()
        val screen = activity.contentHolder.getChildAt(0) as ChoiceOfTwoView
        val pager = screen.all(ViewPager::class.java)[0]
        // Re-read on every call, since the pager moves to the next question after an answer.
        fun options() = (pager.adapter as TrainingPagerAdapter).getQuestionAt(pager.currentItem)!!
            .all(TextView::class.java).filter { it.hasOnClickListeners() }
        options().first { it.text.toString() == word(0).translation }.performClick()
        assertTrue(cache.todayItems[0].isCorrect)
        idle()
        options().first { it.text.toString() != word(1).translation }.performClick()
        assertTrue(cache.todayItems[1].isWrong)
        idle()
        // The view sitting directly in the screen, outside the pager, is the don't-know control;
        // tapping it marks the third word as wrong.
        screen.all(TextView::class.java).first { it.parent === screen }.performClick()
        assertTrue(cache.todayItems[2].isWrong)
    }
}
