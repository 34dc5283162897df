/*
 * Hands the values of five providers to the BillingManager constructor. The providers are stored
 * once and each is asked again on every get(), so nothing is cached here. create is a static entry
 * point that only forwards to the constructor.
 */
package app.training;

import android.content.Context;
import com.daldano.data.server.RemoteDataSource;
import com.fasterxml.jackson.databind.ObjectMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new BillingManager on each get(); providers are asked in constructor order.
 */
public final class BillingManagerFactory implements Factory<BillingManager> {
  private final Provider<Context> contextProvider;
  private final Provider<RemoteDataSource> remoteProvider;
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<AnalyticsHub> analyticsProvider;

  /**
   * The asserts run only when assertions are enabled. Without them a null provider is stored and
   * fails with a NullPointerException on the first get().
   */
  public BillingManagerFactory(Provider<Context> contextProvider, Provider<RemoteDataSource> remoteProvider, Provider<PreferenceStore> preferencesProvider, Provider<ObjectMapper> mapperProvider, Provider<AnalyticsHub> analyticsProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BillingManager get() {
    // If any provider throws, no BillingManager is built and the providers after it are not asked.
    return new BillingManager(contextProvider.get(), remoteProvider.get(), preferencesProvider.get(), mapperProvider.get(), analyticsProvider.get());
  }

  public static Factory<BillingManager> create(Provider<Context> contextProvider, Provider<RemoteDataSource> remoteProvider, Provider<PreferenceStore> preferencesProvider, Provider<ObjectMapper> mapperProvider, Provider<AnalyticsHub> analyticsProvider) {
    return new BillingManagerFactory(contextProvider, remoteProvider, preferencesProvider, mapperProvider, analyticsProvider);
  }
}
