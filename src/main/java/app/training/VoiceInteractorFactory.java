/*
 * Supplies VoiceInteractor objects to the dependency graph from five providers stored by the
 * constructor; create only wraps that constructor. Nothing is built until get() is called. Whether
 * two interactors share a repository or store is decided by those providers, not here.
 */
package app.training;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new VoiceInteractor on each get(); providers are asked in constructor order.
 */
public final class VoiceInteractorFactory implements Factory<VoiceInteractor> {
  private final Provider<Context> contextProvider;
  private final Provider<UserManager> userProvider;
  private final Provider<TopicRepository> topicsProvider;
  private final Provider<LearningProgressRepository> progressProvider;
  private final Provider<PreferenceStore> preferencesProvider;

  public VoiceInteractorFactory(Provider<Context> contextProvider, Provider<UserManager> userProvider, Provider<TopicRepository> topicsProvider, Provider<LearningProgressRepository> progressProvider, Provider<PreferenceStore> preferencesProvider) {
    // These asserts only run when assertions are enabled. Without them a null provider is kept and
    // fails with NullPointerException at get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert topicsProvider != null;
    this.topicsProvider = topicsProvider;
    assert progressProvider != null;
    this.progressProvider = progressProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public VoiceInteractor get() {
    // The arguments are evaluated left to right before the constructor runs, so a provider that
    // throws stops the rest.
    return new VoiceInteractor(contextProvider.get(), userProvider.get(), topicsProvider.get(), progressProvider.get(), preferencesProvider.get());
  }

  public static Factory<VoiceInteractor> create(Provider<Context> contextProvider, Provider<UserManager> userProvider, Provider<TopicRepository> topicsProvider, Provider<LearningProgressRepository> progressProvider, Provider<PreferenceStore> preferencesProvider) {
    return new VoiceInteractorFactory(contextProvider, userProvider, topicsProvider, progressProvider, preferencesProvider);
  }
}
