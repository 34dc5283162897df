/*
 * Runs a multiple-choice word quiz over today's items from TrainingCache. onStart builds one card
 * per word, each with options from TopicRepository plus the correct answer, shuffled and stored by
 * question index. The answer and don't-know handlers read the stored options at currentIndex to
 * check a choice, highlight the right option, record the result on the cache item and play the
 * word's audio. The timerRunning flag is set by every handler and blocks further taps while it is
 * set. advanceToNext delays the move to the next card.
 */
package app.training

import android.app.Activity
import android.net.Uri
import android.util.SparseArray
import com.daldano.domain.model.TrainingType
import com.daldano.domain.model.TrainingType.CHOOSE_TRANSLATION
import app.training.TranslationTrainingPresenter.TrainingView
import io.reactivex.functions.Consumer

class TrainingLayoutPresenter(
  private val trainingCache: TrainingCache,
  private val topicsDataSource: TopicRepository,
  private val audioPlayer: TtsSpeaker,
  private val validator: WordMatcher,
  private val speechUseCase: WordAudioLoader
) : BaseTrainingPresenter<TrainingView>(trainingCache) {

  // Answer options shown for each question, keyed by question index
  private val variants by lazy(LazyThreadSafetyMode.NONE) { SparseArray<List<String>>() }
  /**
   * Decides which side of a word becomes the card title and which comparison checkAnswer uses, so
   * it must not change between onStart and the answer handlers.
   */
  private var trainingType = TrainingType.CHOOSE_TRANSLATION

  fun onStart() {
    startTimer()
    loadWord(0)

    // Each item overwrites trainingType, so the last item's type decides the mode for every card
    // built below.
    val words = trainingCache.getTodayItems().map {
      trainingType = it.type
      // The !! throws NullPointerException if any of today's items has no word, before any card is
      // shown.
      it.word!!
    }
    // Throws when today's list is empty or currentIndex is past its end.
    currentWord = words[currentIndex]
    // Building the cards fills variants, which answer checks and showCorrectAnswer later read by
    // currentIndex.
    view.showQuestions(
      words.mapIndexed { index, word -> buildCard(word, index) },
      trainingCache.wordsToRepeat,
      trainingCache.isFirstSession
    )
    // Cleared only after showQuestions has received the first-session value.
    trainingCache.isFirstSession = false
  }

  fun onNextClick() {
    // running blocks repeated taps. A don't-know answer keeps the correct option highlighted for
    // 1500 ms.
    if (!timerRunning) {
      timerRunning = true
      val word = currentWord ?: return
      startSpeechRecognition()
      // With getOrNull, nothing is marked, and nothing throws, when currentIndex is past the end
      // of today's list.
      val existingItem = trainingCache.getTodayItems().getOrNull(currentIndex)
      existingItem?.markDontKnow()
      showCorrectAnswer(word)

      advanceToNext(1500L)
    }
  }

  fun onAnswerSelected(selected: Boolean, index: Int) {
    if (!selected || timerRunning) return
    timerRunning = true
    val word = currentWord ?: return
    startSpeechRecognition()
    // Relies on buildCard having stored this question's options; index is a position in that
    // shuffled list.
    val selectedVariant = variants[currentIndex][index]
    // The choice is judged by WordMatcher on the selected text, not by its position in the option
    // list.
    if (checkAnswer(word, selectedVariant)) {
      val existingItem = trainingCache.getTodayItems().getOrNull(currentIndex)
      existingItem?.markCorrect()
      view.highlightCorrect(index)
      // Correct answers move on after 500 ms; wrong ones wait 1500 ms so the highlighted correct
      // option stays visible.
      advanceToNext(500L)
    } else {
      val existingItem = trainingCache.getTodayItems().getOrNull(currentIndex)
      existingItem?.markWrong()
      showCorrectAnswer(word)
      view.highlightWrong(index)
      advanceToNext(1500L)
    }
  }

  /**
   * Skipping marks nothing on the cache item and plays no audio; the view's skipQuestion receives
   * the 500 ms delay instead of advanceToNext.
   */
  fun onSkipClick() {
    if (!timerRunning) {
      timerRunning = true
      view.skipQuestion(500L)
    }
  }

  /**
   * Example: if the repository returns three options, adding the answer gives four strings,
   * shuffled and stored at variants[index], so a tap at position 2 maps back to the third string.
   */
  private fun buildCard(word: Word, index: Int): TranslationTrainingPresenter.Question {
    val title: String
    val options: List<String>
    if (trainingType == CHOOSE_TRANSLATION) {
      title = word.writing
      // The correct answer is added to the other options before shuffling, so it is always among
      // the choices.
      options = word.translation.let {
        topicsDataSource.findTranslationOptions(word).toMutableList()
          .apply { add(it) }
      }.shuffledCopy()
    } else {
      title = word.translation
      options = word.writing.let {
        topicsDataSource.findWritingOptions(word).toMutableList()
          .apply { add(it) }
      }.shuffledCopy()
    }
    // put replaces any list already stored for this index, so a second onStart rebuilds every
    // question's options.
    variants.put(index, options)
    return TranslationTrainingPresenter.Question(title, options)
  }

  private fun checkAnswer(word: Word, answer: String): Boolean =
    if (trainingType == CHOOSE_TRANSLATION) {
      validator.isSameTranslation(word, answer)
    } else {
      validator.isSameWriting(word, answer)
    }

  /**
   * Plays the word's audio file when the loader gives a Uri with a non-empty path. An empty path
   * or an error falls back to text-to-speech of the writing.
   */
  private fun startSpeechRecognition() {
    val word = currentWord ?: return
    val activity = view.activity as Activity
    speechUseCase.getWordAudioUri(activity, word).subscribe(
      Consumer<Uri> { if (it.path.isNullOrEmpty()) audioPlayer.speak(word.writing) else audioPlayer.playSound(it) },
      Consumer<Throwable> { audioPlayer.speak(word.writing) }
    )
  }

  /**
   * indexOf returns -1 when the stored options lack the exact answer text, and that -1 is passed
   * on to highlightCorrect.
   */
  private fun showCorrectAnswer(word: Word) =
    view.highlightCorrect(
      variants[currentIndex].indexOf(
        if (trainingType == CHOOSE_TRANSLATION) word.translation else word.writing
      )
    )

  companion object
}
