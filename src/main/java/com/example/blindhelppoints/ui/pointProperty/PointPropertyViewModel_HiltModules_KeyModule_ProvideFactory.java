/*
 * Turns KeyModule.provide() into a factory that always returns true, the key set marker. Since it
 * holds no state, create() returns a single shared instance. That instance is built only when the
 * nested holder class is first accessed.
 */
package com.example.blindhelppoints.ui.pointProperty;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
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

  private static final class InstanceHolder {
    static final PointPropertyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PointPropertyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
