/*
 * Builds OnboardingInteractor instances for injection from seven providers: the Android Context,
 * the level name list, the user, topic and progress repositories, the preference store and
 * analytics. The static create method and the constructor are interchangeable, and the factory
 * keeps only providers, never a built interactor.
 */
package app.training;

import android.content.Context;
import java.util.List;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new OnboardingInteractor on each get(); providers are asked in constructor order.
 */
public final class OnboardingInteractorFactory implements Factory<OnboardingInteractor> {
  private final Provider<Context> contextProvider;
  /**
   * Its list order decides the numbers that OnboardingInteractor.setLevel derives from level
   * names.
   */
  private final Provider<List<String>> levelsProvider;
  private final Provider<UserManager> userProvider;
  private final Provider<TopicRepository> topicsProvider;
  private final Provider<LearningProgressRepository> progressProvider;
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<AnalyticsHub> analyticsProvider;

  public OnboardingInteractorFactory(Provider<Context> contextProvider, Provider<List<String>> levelsProvider, Provider<UserManager> userProvider, Provider<TopicRepository> topicsProvider, Provider<LearningProgressRepository> progressProvider, Provider<PreferenceStore> preferencesProvider, Provider<AnalyticsHub> analyticsProvider) {
    // Each assert runs only when JVM assertions are enabled, so in a normal build a null provider
    // is caught at the first get() instead.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert levelsProvider != null;
    this.levelsProvider = levelsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert topicsProvider != null;
    this.topicsProvider = topicsProvider;
    assert progressProvider != null;
    this.progressProvider = progressProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public OnboardingInteractor get() {
    // Since each provider's get() is called here, whether two interactors share a repository or
    // preference store depends on how those providers are scoped.
    return new OnboardingInteractor(contextProvider.get(), levelsProvider.get(), userProvider.get(), topicsProvider.get(), progressProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }

  public static Factory<OnboardingInteractor> create(Provider<Context> contextProvider, Provider<List<String>> levelsProvider, Provider<UserManager> userProvider, Provider<TopicRepository> topicsProvider, Provider<LearningProgressRepository> progressProvider, Provider<PreferenceStore> preferencesProvider, Provider<AnalyticsHub> analyticsProvider) {
    return new OnboardingInteractorFactory(contextProvider, levelsProvider, userProvider, topicsProvider, progressProvider, preferencesProvider, analyticsProvider);
  }
}
