/*
 * The enum's single constant is the factory itself; create() returns it instead of allocating a
 * new one.
 */
package com.eldanix.study.vocabulary.presentation.base;

import app.training.Navigator;
import dagger.internal.Factory;

/**
 * Builds a new Navigator on each get().
 */
public enum Navigator_Factory implements Factory<Navigator> {
  INSTANCE;

  @Override
  public Navigator get() {
    return new Navigator();
  }

  public static Factory<Navigator> create() {
    return INSTANCE;
  }
}
