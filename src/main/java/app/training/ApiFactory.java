/*
 * Adapts NetworkModule.createApi to a Dagger Factory. Each get() asks the two providers for a
 * mapper and an HTTP client and passes them to the module. The result is checked for null, so a
 * module returning null fails here instead of later at first use.
 */
package app.training;

import com.daldano.data.server.Api;
import com.fasterxml.jackson.databind.ObjectMapper;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Asks the module for a new Api on each get().
 */
public final class ApiFactory implements Factory<Api> {
  private final NetworkModule module;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<OkHttpClient> clientProvider;

  public ApiFactory(NetworkModule module, Provider<ObjectMapper> mapperProvider, Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Api get() {
    // The module is called on every get(). Any reuse of Api instances has to happen inside
    // createApi itself.
    return Preconditions.checkNotNull(module.createApi(mapperProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Api> create(NetworkModule module, Provider<ObjectMapper> mapperProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiFactory(module, mapperProvider, clientProvider);
  }
}
