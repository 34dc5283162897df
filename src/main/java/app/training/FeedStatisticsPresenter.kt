/*
 * Drives the feed statistics screen. On start it combines four block models from
 * LearningStatistics into one ModelBlocks and hands each block to the view, animated or not. The
 * view must be attached first, and the subscriptions made in onStart are cleared in onStop. The
 * training button closes the host, saves the current step and starts either problem-word training
 * or the intensive intro through the step navigator.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4
import io.reactivex.Observable

class FeedStatisticsPresenter(
    private val interactor: LearningStatistics,
    private val navigator: Navigator,
    private val stepper: StepNavigator,
    private val analytics: AnalyticsHub
) {

    /**
     * Created on first use without locking, so it must be used from a single thread.
     */
    private val subscriptions by lazy(LazyThreadSafetyMode.NONE) { CompositeDisposable() }
    /**
     * Set by attachView; any view call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: FeedContract.StatisticsView

    /**
     * Takes a FeedView but stores it as FeedContract.StatisticsView, which compiles only because
     * FeedView is that type.
     */
    fun attachView(view: FeedView) {
        this.view = view
    }

    fun onStart() {
        // Animation and stats tracking happen only when enableStatisticIfNeeded returns false.
        val shouldAnimate = !interactor.enableStatisticIfNeeded()

        if (shouldAnimate) {
            analytics.trackScreenStats()
        }

        // zip emits only when all four sources have emitted, pairing their nth items; once any
        // source completes, no more block sets arrive, and an error from any of them goes to
        // reportError.
        subscriptions.add(
            Observable.zip(
                interactor.modelFirstBlock,
                interactor.modelSecondBlock,
                interactor.modelThirdBlock,
                interactor.modelFourBlock,
                BlocksCombiner
            ).subscribe(
                { blocks ->
                    view.showFirstBlock(blocks.first, shouldAnimate)
                    view.showSecondBlock(blocks.second, shouldAnimate)
                    view.showThirdBlock(blocks.three, shouldAnimate)
                    // Only the day list of the fourth block reaches the view.
                    view.showFourthBlock(blocks.four.listDays, shouldAnimate)
                },
                { e -> reportError(e) }
            )
        )
    }

    fun onStop() {
        // clear rather than dispose, so the same container accepts new subscriptions on the next
        // onStart.
        subscriptions.clear()
    }

    fun onStartTrainingClicked() {
        view.closeHost()
        // The current step is saved before either branch starts the next one.
        stepper.saveStep(stepper.currentStep)
        // Problem words take priority; the intensive intro starts only when the count is zero or
        // less.
        if (interactor.countProblemWords() > 0) {
            stepper.startStep(FeedSteps.START_PROBLEM_WORDS_TRAINING)
        } else {
            stepper.startStep(FeedSteps.SHOW_INTENSIVE_TRAINING_INTRO)
        }
    }

    fun onNavigateClicked() {
        navigator.openHowItWorks(view.getHostContext())
    }

    private fun reportError(e: Throwable?) {
        // Errors are only printed, and the view keeps whatever it last showed.
        e?.printStackTrace()
    }

    /**
     * Packs the four block models into one ModelBlocks in argument order.
     */
    private object BlocksCombiner :
        Function4<ModelFirstBlock, ModelSecondBlock, ModelThirdBlock, ModelFourBlock, ModelBlocks> {
        override fun apply(
            t1: ModelFirstBlock,
            t2: ModelSecondBlock,
            t3: ModelThirdBlock,
            t4: ModelFourBlock
        ): ModelBlocks {
            return ModelBlocks(t1, t2, t3, t4)
        }
    }
}
