/*
 * Adapts a Context provider into a DebugEventLogger factory; create wraps the constructor for
 * static wiring.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

/**
 * Builds a new DebugEventLogger from the current Context on each get() call.
 */
public final class DebugEventLoggerFactory implements Factory<DebugEventLogger> {
  private final Provider<Context> contextProvider;

  public DebugEventLoggerFactory(
      Provider<Context> contextProvider) {
    // Checked only with assertions enabled; otherwise a null provider fails inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugEventLogger get() {
    return new DebugEventLogger(contextProvider.get());
  }

  public static Factory<DebugEventLogger> create(
      Provider<Context> contextProvider) {
    return new DebugEventLoggerFactory(contextProvider);
  }
}
