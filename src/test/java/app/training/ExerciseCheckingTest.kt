package app.training

import android.content.Context
import com.daldano.domain.model.TrainingType
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import com.quavatia.App
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The choose exercises' presenter, as the app injects it into TrainingLayoutFull, with a recording view. */
@RunWith(RobolectricTestRunner::class)
class ExerciseCheckingTest {
    @get:Rule
    val realm = RealmTestRule()

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val cache = activity.feedPresenter.trainingCache
    private val view = Recorder()

    private val words by lazy { Realm.getDefaultInstance().where(Word::class.java).findAll().take(3) }
    private fun word(i: Int) = words[i]

    private fun start(type: TrainingType, count: Int): TranslationTrainingPresenter {
        cache.todayItems = words.take(count).map { TrainingAttempt(type, WordTraining(word = it)) }
        val layout = TrainingLayoutFull(activity, object : TrainingSessionListener {
            override fun onSessionStart() {}
            override fun onDelayElapsed() {}
        }, false)
        App.appComponent.inject(layout)
        return layout.presenter.apply { attachView(view); onStart() }
    }

    inner class Recorder : TranslationTrainingPresenter.TrainingView {
        override val activity: Context? get() = this@ExerciseCheckingTest.activity
        var questions: List<TranslationTrainingPresenter.Question> = listOf()
        var correct = -1
        var wrong = -1
        var finished = false
        override fun showQuestions(questions: List<TranslationTrainingPresenter.Question>, words: List<Word>, isChooseTranslation: Boolean) {
            this.questions = questions
        }
        override fun highlightCorrect(index: Int) { correct = index }
        override fun highlightWrong(index: Int) { wrong = index }
        override fun finishDelayed(delay: Long) { finished = true }
        override fun showNextDelayed(delay: Long) {}
    }

    @Test
    fun chooseTranslationRightWrongAndDontKnow() {
        val presenter = start(TrainingType.CHOOSE_TRANSLATION, 3)
        val right = view.questions[0].variants.indexOf(word(0).translation)
        presenter.onAnswerSelected(true, right)
        presenter.clearRunning()
        assertTrue(cache.todayItems[0].isCorrect)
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
        val presenter = start(TrainingType.CHOOSE_WORD, 1)
        presenter.onAnswerSelected(true, view.questions[0].variants.indexOf(word(0).writing))
        assertTrue(cache.todayItems[0].isCorrect)
    }
}
