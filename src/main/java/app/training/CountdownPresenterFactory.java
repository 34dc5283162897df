/*
 * Builds a CountdownPresenter from four providers whenever get is called. Each get asks every
 * provider once, in constructor order, so whether the navigator, step navigator, test session and
 * analytics are shared or fresh depends on their own bindings. create is a static shortcut for the
 * constructor.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CountdownPresenterFactory implements Factory<CountdownPresenter> {
  private final Provider<Navigator> navigatorProvider;
  private final Provider<StepNavigator> stepperProvider;
  private final Provider<TestSession> testKnowledgeUseCaseProvider;
  private final Provider<AnalyticsHub> analyticsProvider;

  public CountdownPresenterFactory(
      Provider<Navigator> navigatorProvider,
      Provider<StepNavigator> stepperProvider,
      Provider<TestSession> testKnowledgeUseCaseProvider,
      Provider<AnalyticsHub> analyticsProvider) {
    // These checks hold only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException inside get.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert stepperProvider != null;
    this.stepperProvider = stepperProvider;
    assert testKnowledgeUseCaseProvider != null;
    this.testKnowledgeUseCaseProvider = testKnowledgeUseCaseProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CountdownPresenter get() {
    return new CountdownPresenter(
            navigatorProvider.get(),
            stepperProvider.get(),
            testKnowledgeUseCaseProvider.get(),
            analyticsProvider.get());
  }

  public static Factory<CountdownPresenter> create(
      Provider<Navigator> navigatorProvider,
      Provider<StepNavigator> stepperProvider,
      Provider<TestSession> testKnowledgeUseCaseProvider,
      Provider<AnalyticsHub> analyticsProvider) {
    return new CountdownPresenterFactory(navigatorProvider, stepperProvider, testKnowledgeUseCaseProvider, analyticsProvider);
  }
}
