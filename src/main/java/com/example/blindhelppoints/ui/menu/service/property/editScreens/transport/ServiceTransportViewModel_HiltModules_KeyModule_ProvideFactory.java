/*
 * Supplies the key-set entry for ServiceTransportViewModel as a Dagger Factory. It forwards to
 * KeyModule.provide and shares one instance, since the factory holds no state.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.transport;

import dagger.internal.Factory;

public final class ServiceTransportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean for Factory<Boolean>.
    return provide();
  }

  public static ServiceTransportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServiceTransportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when create() first loads this holder class, and JVM initialization rules
   * keep that thread-safe.
   */
  private static final class InstanceHolder {
    static final ServiceTransportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServiceTransportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
