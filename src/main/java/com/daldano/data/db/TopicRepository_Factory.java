/*
 * Being a one-constant enum, the factory holds no state; create() returns INSTANCE rather than
 * allocating.
 */
package com.daldano.data.db;

import app.training.TopicRepository;
import dagger.internal.Factory;

/**
 * Builds a new TopicRepository, the topics data source, on each get().
 */
public enum TopicRepository_Factory implements Factory<TopicRepository> {
  INSTANCE;

  @Override
  public TopicRepository get() {
    return new TopicRepository();
  }

  public static Factory<TopicRepository> create() {
    return INSTANCE;
  }
}
