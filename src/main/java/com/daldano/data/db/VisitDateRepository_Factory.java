/*
 * The one enum constant is the whole factory, so create() returns the same object each time;
 * nothing is remembered between calls.
 */
package com.daldano.data.db;

import app.training.VisitDateRepository;
import dagger.internal.Factory;

/**
 * Builds a new VisitDateRepository, the visits data source, on each get().
 */
public enum VisitDateRepository_Factory implements Factory<VisitDateRepository> {
  INSTANCE;

  @Override
  public VisitDateRepository get() {
    return new VisitDateRepository();
  }

  public static Factory<VisitDateRepository> create() {
    return INSTANCE;
  }
}
