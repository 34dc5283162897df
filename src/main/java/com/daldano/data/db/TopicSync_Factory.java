/*
 * create() hands out the enum's only constant, so every caller shares one stateless factory.
 */
package com.daldano.data.db;

import app.training.TopicSync;
import dagger.internal.Factory;

/**
 * Builds a new TopicSync, the dictionary data source, on each get().
 */
public enum TopicSync_Factory implements Factory<TopicSync> {
  INSTANCE;

  @Override
  public TopicSync get() {
    return new TopicSync();
  }

  public static Factory<TopicSync> create() {
    return INSTANCE;
  }
}
