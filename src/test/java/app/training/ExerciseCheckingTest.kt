package app.training

// DRAFT (pending/): the exercise presenters do not compile yet on branch screens, because
// BaseTrainingPresenter, TrainingCache, TtsSpeaker, WordAudioLoader and PreferenceStore (core) are
// still excluded from the build. Move to src/test/java/app/training/ once they are in.

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import com.daldano.domain.model.TrainingType
import com.fasterxml.jackson.databind.ObjectMapper
import io.realm.Realm
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExerciseCheckingTest {
    @get:Rule
    val realm = RealmTestRule()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val prefs = PreferenceStore(activity, PreferenceManager.getDefaultSharedPreferences(activity), ObjectMapper())
    private val topics = TopicRepository()
    private val cache = TrainingCache(prefs)

    private fun word(writing: String) =
        Realm.getDefaultInstance().where(Word::class.java).equalTo("writing", writing).findFirst()!!

    private fun choosePresenter(type: TrainingType, vararg writings: String): Pair<TranslationTrainingPresenter, ChoiceView> {
        cache.todayItems = writings.map { TrainingAttempt(type, WordTraining(word = word(it))) }
        val view = ChoiceView()
        val presenter = TranslationTrainingPresenter(cache, topics, TtsSpeaker(activity, prefs), WordMatcher(),
            WordAudioLoader(prefs, topics))
        presenter.attachView(view)
        presenter.onStart()
        return presenter to view
    }

    // The presenter plays the word through the view's activity (RxPermissions may need a FragmentActivity here).
    inner class ChoiceView : TranslationTrainingPresenter.TrainingView {
        override val activity: Context? get() = this@ExerciseCheckingTest.activity
        var questions: List<TranslationTrainingPresenter.Question> = listOf()
        var correct = -1
        var wrong = -1
        override fun showQuestions(questions: List<TranslationTrainingPresenter.Question>, words: List<Word>, isChooseTranslation: Boolean) {
            this.questions = questions
        }
        override fun highlightCorrect(index: Int) { correct = index }
        override fun highlightWrong(index: Int) { wrong = index }
        override fun finishDelayed(delay: Long) {}
        override fun showNextDelayed(delay: Long) {}
    }

    @Test
    fun chooseTranslationMarksTheRightOptionCorrect() {
        val (presenter, view) = choosePresenter(TrainingType.CHOOSE_TRANSLATION, "dog", "cat")
        val right = view.questions[0].variants.indexOf(word("dog").translation)
        presenter.onAnswerSelected(true, right)
        assertTrue(cache.todayItems[0].isCorrect())
        assertTrue(view.correct == right)
    }

    @Test
    fun chooseWordMarksAnotherOptionWrong() {
        val (presenter, view) = choosePresenter(TrainingType.CHOOSE_WORD, "dog", "cat")
        val wrong = view.questions[0].variants.indexOfFirst { it != "dog" }
        presenter.onAnswerSelected(true, wrong)
        assertTrue(cache.todayItems[0].isWrong())
        assertFalse(cache.todayItems[0].isCorrect())
        assertTrue(view.wrong == wrong)
    }

    @Test
    fun dontKnowMarksTheItemAndShowsTheAnswer() {
        val (presenter, view) = choosePresenter(TrainingType.CHOOSE_TRANSLATION, "dog")
        presenter.onSpeakClick()
        assertTrue(cache.todayItems[0].isWrong())
        assertTrue(view.correct == view.questions[0].variants.indexOf(word("dog").translation))
    }
}
