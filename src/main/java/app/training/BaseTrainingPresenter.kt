package app.training

/**
 * Base presenter for training passes that contain multiple item steps.
 */
abstract class BaseTrainingPresenter<V : TrainingStepView>(
        private val trainingCache: TrainingCache
) {

    /**
     * attachView must be called before advanceToNext, or this lateinit access throws.
     */
    protected lateinit var view: V
    protected var timerRunning = false
    private var stopwatch = LearningTimer()
    protected var currentWord: Word? = null
    protected var currentIndex = 0

    fun attachView(view: V) {
        this.view = view
    }

    /**
     * Start counting elapsed time for the current word.
     */
    fun startTimer() {
        stopwatch.start()
    }

    /**
     * Stops the stopwatch and returns its elapsed time.
     */
    fun stopTimer(): Long {
        stopwatch.stop()
        return stopwatch.getTime()
    }

    fun clearRunning() {
        timerRunning = false
    }

    /**
     * Load the session item at the given index.
     */
    protected open fun loadWord(index: Int) {
        currentIndex = index
        // getOrNull leaves currentWord null for an out-of-range index instead of throwing.
        currentWord = trainingCache.todayItems.getOrNull(currentIndex)?.word
    }

    protected open fun advanceToNext(delay: Long) {
        // The stopwatch is stopped and its time recorded only if an item exists at currentIndex.
        trainingCache.todayItems.getOrNull(currentIndex)?.addElapsedTime(stopTimer())
        // The last item finishes the training. For example, with 5 items, index 4 finishes; lower
        // indexes load the next word.
        if (trainingCache.todayItems.size == (currentIndex + 1)) {
            view.finishTraining(delay)
        } else {
            loadWord(++currentIndex)
            view.showNextItem(delay)
        }
    }

    fun resetIfRequested(clear: Boolean) {
        if (clear) {
            clearRunning()
        }
    }
}
