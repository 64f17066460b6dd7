/*
 * Supplies the Boolean key-set entry for ServiceAudioViewModel by delegating to KeyModule.provide,
 * through one shared factory instance.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio;

import dagger.internal.Factory;

public final class ServiceAudioViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServiceAudioViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServiceAudioViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class puts off creating the single instance until create first runs, using JVM
   * class initialization.
   */
  private static final class InstanceHolder {
    static final ServiceAudioViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServiceAudioViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
