/*
 * Supplies the key-set entry for VolumeViewModel as a Dagger Factory. It forwards to
 * KeyModule.provide through one shared, stateless instance.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.volume;

import dagger.internal.Factory;

public final class VolumeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static VolumeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VolumeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when create() first touches this class, and that first creation is
   * thread-safe.
   */
  private static final class InstanceHolder {
    static final VolumeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VolumeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
