/*
 * Drives a choose-the-right-option training over today's cached items, asking for either a word's
 * translation or its writing depending on the training type. onStart builds every question and
 * stores each option list under its question index, so later taps resolve against the order the
 * view shows. Each speak, answer or skip handler first checks and sets timerRunning, so only one
 * action runs per step. It then records the outcome on the current cached item, plays the word's
 * audio, highlights options and advances after a delay.
 */
package app.training

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import com.daldano.domain.model.TrainingType
import kotlin.LazyThreadSafetyMode

class TranslationTrainingPresenter(
  private val trainingCache: TrainingCache,
  private val topicsDataSource: TopicRepository,
  private val audioPlayer: TtsSpeaker,
  private val validator: WordMatcher,
  private val speechUseCase: WordAudioLoader
) : BaseTrainingPresenter<TranslationTrainingPresenter.TrainingView>(trainingCache) {
  private val variants by lazy(LazyThreadSafetyMode.NONE) { SparseArray<List<String>>() }
  private var trainingType: TrainingType = TrainingType.CHOOSE_TRANSLATION

  companion object

  fun onStart() {
    startTimer()
    loadWord(0)
    // trainingType is overwritten for each item, so it ends as the last item's type; the questions
    // below are built only after this map finishes, so every question uses that final type.
    val words = trainingCache.todayItems.map {
      trainingType = it.type
      it.word!!
    }
    // Indexing here needs a non-empty list of today's items.
    currentWord = words[currentIndex]
    view.showQuestions(
      words.mapIndexed { index, word -> createQuestion(word, index) }, words,
      trainingType == TrainingType.CHOOSE_TRANSLATION
    )
  }

  fun onSpeakClick() {
    if (timerRunning) return
    timerRunning = true
    val currentWord = currentWord ?: return
    startSpeechRecognition()
    // Asking to hear the word counts as not knowing it, and the correct option is then revealed.
    trainingCache.todayItems.getOrNull(currentIndex)?.markDontKnow()
    highlightCorrectAnswer(currentWord)
    nextStepDelayed(1500)
  }

  fun onAnswerSelected(selected: Boolean, index: Int) {
    if (selected.not() || timerRunning) return
    timerRunning = true
    val currentWord = currentWord ?: return
    startSpeechRecognition()

    // variants[currentIndex] is the list stored by createQuestion for this question, so index
    // picks the text the user saw.
    if (checkAnswer(currentWord, variants[currentIndex][index])) {
      trainingCache.todayItems.getOrNull(currentIndex)?.markCorrect()
      view.highlightCorrect(index)
      // A right answer moves on after 500 ms; a wrong one waits 1500 ms so both highlights stay
      // visible.
      nextStepDelayed(500)
    } else {
      trainingCache.todayItems.getOrNull(currentIndex)?.markWrong()
      highlightCorrectAnswer(currentWord)
      view.highlightWrong(index)
      nextStepDelayed(1500)
    }
  }

  fun onSkipClick() {
    if (timerRunning) return
    timerRunning = true
    view.nextPageDelayed(500)
  }

  private fun createQuestion(word: Word, index: Int): Question {
    val variants = if (trainingType == TrainingType.CHOOSE_TRANSLATION) {
      val question = word.writing
      val answer = word.translation
      val variants = topicsDataSource.findTranslationOptions(word).toMutableList()
      variants += answer
      question to variants.shuffledCopy()
    } else {
      val question = word.translation
      val answer = word.writing
      val variants = topicsDataSource.findWritingOptions(word).toMutableList()
      variants += answer
      question to variants.shuffledCopy()
    }
    // With 3 distractors plus the answer, a 4-entry list is stored at this question's index for
    // checkAnswer and highlightCorrectAnswer.
    this.variants.put(index, variants.second)
    return Question(variants.first, variants.second)
  }

  private fun checkAnswer(word: Word, answer: String): Boolean {
    return if (trainingType == TrainingType.CHOOSE_TRANSLATION) {
      validator.isSameTranslation(word, answer)
    } else {
      validator.isSameWriting(word, answer)
    }
  }

  private fun startSpeechRecognition() {
    // An empty uri path, or a failed lookup, falls back to speaking word.writing.
    currentWord?.let { word ->
      speechUseCase.getWordAudioUri(view.activity as Activity, word).subscribe(
        { uri -> if (uri.path.isNullOrEmpty()) audioPlayer.speak(word.writing) else audioPlayer.playSound(uri) },
        { audioPlayer.speak(word.writing) })
    }
  }

  private fun highlightCorrectAnswer(word: Word) {
    // indexOf yields -1 if the expected text is not among the stored options.
    view.highlightCorrect(variants[currentIndex].indexOf(
      if (trainingType == TrainingType.CHOOSE_TRANSLATION) {
        word.translation
      } else {
        word.writing
      }
    )
    )
  }

  private fun nextStepDelayed(delay: Long) = advanceToNext(delay)

  class Question(
    val word: String,
    val variants: List<String>
  )

  interface TrainingView : TrainingStepView {
    val activity: Context?
    fun showQuestions(questions: List<Question>, words: List<Word>, isChooseTranslation: Boolean)
    fun highlightCorrect(index: Int)
    fun highlightWrong(index: Int)
    // These defaults send nextPageDelayed and skipQuestion to showNextItem, which calls
    // showNextDelayed, and finishTraining to finishDelayed, so an implementer supplies
    // showNextDelayed and finishDelayed.
    fun nextPageDelayed(delay: Long) = showNextItem(delay)
    fun skipQuestion(delay: Long) = showNextItem(delay)
    fun finishDelayed(delay: Long)
    fun showNextDelayed(delay: Long)
    override fun showNextItem(delayMillis: Long) = showNextDelayed(delayMillis)
    override fun finishTraining(delayMillis: Long) = finishDelayed(delayMillis)
  }
}
