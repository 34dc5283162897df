/*
 * Supplies SharedPreferences to the injection graph. Each get() takes a Context from the provider,
 * passes it to NetworkModule.providePreferences and returns the result. If the module returns
 * null, get() throws NullPointerException with a fixed message.
 */
package app.training;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Asks the module for the default SharedPreferences on each get().
 */
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(NetworkModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The context provider is asked on every call, so the Context used is whatever it supplies at
    // that moment; this class keeps no result between calls.
    return Preconditions.checkNotNull(module.providePreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(NetworkModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }
}
