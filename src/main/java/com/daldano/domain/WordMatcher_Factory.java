/*
 * create() returns the shared enum constant; the factory has no state, and every get() builds a
 * new WordMatcher.
 */
package com.daldano.domain;

import app.training.WordMatcher;
import dagger.internal.Factory;

/**
 * Builds a new WordMatcher, the answer validator, on each get().
 */
public enum WordMatcher_Factory implements Factory<WordMatcher> {
  INSTANCE;

  @Override
  public WordMatcher get() {
    return new WordMatcher();
  }

  public static Factory<WordMatcher> create() {
    return INSTANCE;
  }
}
