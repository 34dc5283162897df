package app.training

class CreateProgramPresenter(
    private val trainingCache: TrainingCache,
    private val topicsDataSource: TopicRepository,
    private val testKnowledgeUseCase: TestSession,
    private val settingsCase: SettingsPresenter,
    private val onBoardingCase: DashboardPresenter,
    private val navigator: Navigator,
    private val stepper: StepNavigator
) {

  /**
   * Null until attachView. Calling onStart before then does nothing.
   */
  private var view: CreateProgramContract.View2? = null

  fun attachView(view: CreateProgramContract.View2) {
    this.view = view
  }

  fun onStart() {
    view?.showProgress()
  }

  fun startLearning() {
    // The test is marked complete before the next step starts.
    testKnowledgeUseCase.markTestComplete()
    stepper.startStep()
  }
}
