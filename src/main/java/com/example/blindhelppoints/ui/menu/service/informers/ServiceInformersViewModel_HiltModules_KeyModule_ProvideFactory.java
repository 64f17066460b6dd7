/*
 * Supplies the key-set flag for ServiceInformersViewModel as a Dagger factory by delegating to
 * KeyModule.provide(), which always returns true.
 */
package com.example.blindhelppoints.ui.menu.service.informers;

import dagger.internal.Factory;

public final class ServiceInformersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServiceInformersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so create() hands out one shared instance that the holder class
    // builds on first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServiceInformersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ServiceInformersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServiceInformersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
