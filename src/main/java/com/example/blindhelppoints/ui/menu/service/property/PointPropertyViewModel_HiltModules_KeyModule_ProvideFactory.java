/*
 * Supplies the Boolean key-set entry for PointPropertyViewModel by delegating to
 * KeyModule.provide, through one shared factory instance.
 */
package com.example.blindhelppoints.ui.menu.service.property;

import dagger.internal.Factory;

public final class PointPropertyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PointPropertyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PointPropertyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class puts off creating the single instance until create first runs, relying on JVM
   * class initialization.
   */
  private static final class InstanceHolder {
    static final PointPropertyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PointPropertyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
