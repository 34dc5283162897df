/*
 * Handles the statistics-tab intro. It marks the stepper as STARTING and shows the same intro
 * screen as the other intro step. The start button goes to this session's init step, and the later
 * button goes back to the statistics tab.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.eldanix.study.vocabulary.presentation.main.MainActivity

fun FeedPresenter.createStatisticIntroStep(): FeedStepBinding {
    return FeedStepBinding(FeedSteps.SHOW_PROBLEMS_WORDS_STATISTIC_INTRO, object : FeedCallback {
        override fun onResult(data: Map<String, Any>) {
            stepper.step = FeedSteps.STARTING
            val wordsCount = progressDataSource.wordsToRepeat.size
            navigator.showProblemWordsIntro(context, wordsCount, introCallback)
        }

        override fun onFailure(data: Map<String, Any>) {}

        private val introCallback = object : ProblemWordsIntroView.IntroCallback {
            override fun onStartTrainingClicked() {
                stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_INITIALIZE)
            }

            // Unlike the other intro, later always clears the cache and stays on the statistics
            // tab, whatever the cache's finished state.
            override fun onLaterClicked() {
                trainingCache.reset()
                (context as MainActivity).selectStatisticsTab()
            }

            override fun onInfoClicked() {
                navigator.openInfo(context)
            }
        }
    })
}
