/*
 * Holds providers for a Jackson ObjectMapper, the PreferenceStore and the Api. On each get() it
 * pulls one value from each, in that order, into a new RemoteDataSource. Nothing is kept between
 * calls, so whether two sources share a mapper or an Api depends on those providers.
 */
package com.daldano.data.server;

import app.training.PreferenceStore;
import com.fasterxml.jackson.databind.ObjectMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new RemoteDataSource on each get().
 */
public final class RemoteDataSource_Factory implements Factory<RemoteDataSource> {
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<Api> apiProvider;

  /**
   * Null providers are caught here only with assertions enabled; otherwise get() fails later with
   * a NullPointerException.
   */
  public RemoteDataSource_Factory(Provider<ObjectMapper> mapperProvider, Provider<PreferenceStore> preferencesProvider, Provider<Api> apiProvider) {
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteDataSource get() {
    return new RemoteDataSource(mapperProvider.get(), preferencesProvider.get(), apiProvider.get());
  }

  public static Factory<RemoteDataSource> create(Provider<ObjectMapper> mapperProvider, Provider<PreferenceStore> preferencesProvider, Provider<Api> apiProvider) {
    return new RemoteDataSource_Factory(mapperProvider, preferencesProvider, apiProvider);
  }
}
