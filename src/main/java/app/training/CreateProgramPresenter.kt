/*
 * Keeps one attached view and turns screen events into calls. Starting asks the view to show its
 * progress animation, and startLearning marks the knowledge test complete and then advances the
 * step navigator.
 */
package app.training

class CreateProgramPresenter(
    private val trainingCache: TrainingCache,
    private val topicsDataSource: TopicRepository,
    private val testKnowledgeUseCase: TestSession,
    private val settingsCase: SettingsInteractor,
    private val onBoardingCase: OnboardingInteractor,
    private val navigator: Navigator,
    private val stepper: StepNavigator
) {

  /**
   * Null until attachView, so an onStart before that does nothing because of the safe call.
   */
  private var view: CreateProgramContract.ProgramView? = null

  fun attachView(view: CreateProgramContract.ProgramView) {
    this.view = view
  }

  fun onStart() {
    view?.showProgress()
  }

  fun startLearning() {
    // The test is marked complete first, then the next step starts.
    testKnowledgeUseCase.markTestComplete()
    stepper.startStep()
  }
}
