/*
 * Turns a placement test score into a percentage and picks one of four outcomes from it and the
 * current level index. It reports the outcome category to analytics and tells the attached view
 * what to show. setView must come before submitScore, or every view call is skipped by the null
 * check while analytics still fires. Both finishing callbacks mark onboarding done and navigate
 * home through the view's context.
 */
package app.training

import com.learn.english.study.vocabulary.memories.R

class LevelPlacementPresenter(
    private val trainingCache: TrainingCache,
    private val topicsDataSource: TopicRepository,
    private val testKnowledgeUseCase: TestSession,
    private val onBoardingCase: OnboardingInteractor,
    private val settingsCase: SettingsInteractor,
    private val navigator: Navigator,
    private val analytics: AnalyticsHub
) {

    private var view: PlacementContract.PlacementView? = null

    fun setView(view: PlacementContract.PlacementView) {
        this.view = view
    }

    fun submitScore(countWord: Int, countRight: Int) {
        // Integer division truncates, so 15 right of 19 gives 78 (stay) and 16 of 19 gives 84
        // (higher). Zero words gives 0, which falls into the lower branch instead of dividing by
        // zero.
        val percent = if (countWord != 0) countRight * 100 / countWord else 0
        applyScore(percent)
    }

    private fun applyScore(percent: Int) {
        placeLevel(percent, testKnowledgeUseCase.getCurrentLevelIndex())
    }

    private fun placeLevel(percent: Int, levelIndex: Int) {
        val levelsList = testKnowledgeUseCase.languageLevels
        // levelIndex must be a valid index of languageLevels, or this lookup throws.
        val currentLevel = levelsList[levelIndex]
        val lastIndex = levelsList.size - 1
        // result category sent to analytics: 3 = lower level, 1 = same level, 2 = higher level
        val accuracy: Int
        when {
            percent < 30 -> {
                // At index 0 there is no lower level, so the intro message is shown instead.
                if (levelIndex != 0)
                    showLowerLevel(R.string.Lets_start_from_level, levelIndex - 1, levelsList[levelIndex - 1], currentLevel)
                else showIntroStart()
                accuracy = 3
            }
            30 <= percent && 79 >= percent -> {
                showStayAtLevel()
                accuracy = 1
            }
            else -> {
                // At the last index there is no higher level, so the monster result is shown
                // instead.
                if (levelIndex < lastIndex)
                    showHigherLevel(R.string.Excelent_result_May_be_start_with_level, levelIndex + 1, levelsList[levelIndex + 1], currentLevel)
                else showMonsterResult()
                accuracy = 2
            }
        }
        analytics.trackWelcomeTestResults(accuracy)
        view?.showPercent(percent)
    }

    fun onStartPressed() {
        completeOnboarding()
    }

    private fun completeOnboarding() {
        onBoardingCase.updateOnBoarding(true)
        // Navigation happens only while a view is attached, but onboarding is marked done either
        // way.
        view?.run {
            navigator.showHomeScreen(getHostContext())
        }
    }

    fun onLevelChosen(levelIndex: Int) {
        // The chosen level index is stored plus one, so index 0 stores 1.
        settingsCase.setLearningWordsInDay(levelIndex + 1)
        completeOnboarding()
    }

    private fun showLowerLevel(messageId: Int, index: Int, previousLevelName: String, currentLevel: String) {
        view?.showLowerLevel(messageId, index, previousLevelName, currentLevel)
    }

    private fun showIntroStart() {
        view?.showIntro()

    }

    private fun showStayAtLevel() {
        view?.showThanks()
    }

    private fun showHigherLevel(messageId: Int, index: Int, nextLevelName: String, currentLevel: String) {
        view?.showHigherLevel(messageId, index, nextLevelName, currentLevel)

    }

    private fun showMonsterResult() {
        view?.showMonsterResult()

    }


}
