/*
 * The factory is a single shared enum constant with no fields; create() simply returns it.
 */
package com.daldano.data.db;

import app.training.UserManager;
import dagger.internal.Factory;

/**
 * Builds a new UserManager, the user data source, on each get().
 */
public enum UserManager_Factory implements Factory<UserManager> {
  INSTANCE;

  @Override
  public UserManager get() {
    return new UserManager();
  }

  public static Factory<UserManager> create() {
    return INSTANCE;
  }
}
