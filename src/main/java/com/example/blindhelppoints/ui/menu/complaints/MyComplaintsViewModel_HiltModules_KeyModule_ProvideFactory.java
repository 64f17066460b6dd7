/*
 * Supplies the key-set flag for MyComplaintsViewModel as a Dagger factory by delegating to
 * KeyModule.provide(), which always returns true.
 */
package com.example.blindhelppoints.ui.menu.complaints;

import dagger.internal.Factory;

public final class MyComplaintsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyComplaintsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so create() hands out one shared instance that the holder class
    // builds on first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyComplaintsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MyComplaintsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyComplaintsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
