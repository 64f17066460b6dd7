/*
 * Supplies the Boolean key-set entry for ServiceBusStopViewModel by delegating to
 * KeyModule.provide, through one shared factory instance.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.busStop;

import dagger.internal.Factory;

public final class ServiceBusStopViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServiceBusStopViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServiceBusStopViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class puts off creating the single instance until create first runs, using JVM
   * class initialization.
   */
  private static final class InstanceHolder {
    static final ServiceBusStopViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServiceBusStopViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
