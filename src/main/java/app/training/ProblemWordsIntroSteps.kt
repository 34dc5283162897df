/*
 * Shows the problem-word intro screen with the word count and reacts to its three buttons. They
 * start training, open the info screen, or put training off.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createIntroStep() =
        FeedStepBinding(FeedSteps.SHOW_PROBLEMS_WORDS_INTRO, object : FeedCallback {
            override fun onResult(data: Map<String, Any>) {
                // This is the raw list size, without the de-duplication by word id that the init
                // and results steps apply.
                val wordsCount = progressDataSource.wordsToRepeat.size
                navigator.showProblemWordsIntro(context, wordsCount, introCallback)
            }

            override fun onFailure(data: Map<String, Any>) {}

            private val introCallback = object : ProblemWordsIntroView.IntroCallback {
                override fun onStartTrainingClicked() {
                    stepper.startStep(FeedSteps.PROBLEM_WORDS_INITIALIZE)
                }

                override fun onInfoClicked() {
                    navigator.openInfo(context)
                }

                // Later: a finished cache is cleared and the main screen opens. Otherwise the flow
                // goes on to CHECK_WORDS_FOR_FAST_BRAIN.
                override fun onLaterClicked() {
                    if (trainingCache.isFinished) {
                        trainingCache.reset()
                        navigator.openMainScreen(context)
                    } else {
                        stepper.startStep(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN)
                    }
                }
            }
        })
