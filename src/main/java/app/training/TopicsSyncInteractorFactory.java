/*
 * Supplies TopicsSyncInteractor instances to the dependency graph from seven providers held since
 * construction. create is the static entry point and does nothing beyond calling the constructor.
 * Nothing is built until get() is called.
 */
package app.training;

import android.content.Context;
import com.daldano.data.server.RemoteDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TopicsSyncInteractor on each get(); providers are asked in constructor order.
 */
public final class TopicsSyncInteractorFactory implements Factory<TopicsSyncInteractor> {
  private final Provider<Context> contextProvider;
  private final Provider<UserManager> userProvider;
  private final Provider<TopicRepository> topicsProvider;
  private final Provider<LearningProgressRepository> progressProvider;
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<RemoteDataSource> remoteProvider;
  /**
   * The field name differs from its type: it feeds the TopicSync argument, the last one in the
   * interactor's constructor.
   */
  private final Provider<TopicSync> dictionaryProvider;

  public TopicsSyncInteractorFactory(Provider<Context> contextProvider, Provider<UserManager> userProvider, Provider<TopicRepository> topicsProvider, Provider<LearningProgressRepository> progressProvider, Provider<PreferenceStore> preferencesProvider, Provider<RemoteDataSource> remoteProvider, Provider<TopicSync> dictionaryProvider) {
    // These asserts only run when the JVM enables assertions. Otherwise a null provider is stored
    // and first fails with NullPointerException at get().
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
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
    assert dictionaryProvider != null;
    this.dictionaryProvider = dictionaryProvider;
  }

  @Override
  public TopicsSyncInteractor get() {
    // Each call makes seven provider calls, left to right. A provider that throws stops the later
    // ones, no interactor is built, and the exception reaches the caller.
    return new TopicsSyncInteractor(contextProvider.get(), userProvider.get(), topicsProvider.get(), progressProvider.get(), preferencesProvider.get(), remoteProvider.get(), dictionaryProvider.get());
  }

  public static Factory<TopicsSyncInteractor> create(Provider<Context> contextProvider, Provider<UserManager> userProvider, Provider<TopicRepository> topicsProvider, Provider<LearningProgressRepository> progressProvider, Provider<PreferenceStore> preferencesProvider, Provider<RemoteDataSource> remoteProvider, Provider<TopicSync> dictionaryProvider) {
    return new TopicsSyncInteractorFactory(contextProvider, userProvider, topicsProvider, progressProvider, preferencesProvider, remoteProvider, dictionaryProvider);
  }
}
