/*
 * The factory is the enum's single constant, so create() always returns the same stateless object.
 * The repository is built with no arguments and is never cached.
 */
package com.daldano.data.db;

import app.training.LearningProgressRepository;
import dagger.internal.Factory;

/**
 * Builds a new LearningProgressRepository, the learning progress data source, on each get().
 */
public enum LearningProgressRepository_Factory implements Factory<LearningProgressRepository> {
  INSTANCE;

  @Override
  public LearningProgressRepository get() {
    return new LearningProgressRepository();
  }

  public static Factory<LearningProgressRepository> create() {
    return INSTANCE;
  }
}
