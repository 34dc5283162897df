/*
 * Supplies a GoogleAnalytics built from an Android Context and the PreferenceStore. The
 * constructor and create() only store the providers. Both providers are read once per get(),
 * context first, so each call yields a separate instance.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

/**
 * Builds a new GoogleAnalytics from the Context and the PreferenceStore on each get() call.
 */
public final class GoogleAnalyticsFactory implements Factory<GoogleAnalytics> {
  private final Provider<Context> contextProvider;
  private final Provider<PreferenceStore> preferencesProvider;

  public GoogleAnalyticsFactory(
      Provider<Context> contextProvider,
      Provider<PreferenceStore> preferencesProvider) {
    // Checked only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public GoogleAnalytics get() {
    return new GoogleAnalytics(contextProvider.get(), preferencesProvider.get());
  }

  public static Factory<GoogleAnalytics> create(
      Provider<Context> contextProvider,
      Provider<PreferenceStore> preferencesProvider) {
    return new GoogleAnalyticsFactory(contextProvider, preferencesProvider);
  }
}
