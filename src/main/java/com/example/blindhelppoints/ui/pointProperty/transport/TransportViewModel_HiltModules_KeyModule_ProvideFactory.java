/*
 * Wraps KeyModule.provide as a Dagger Factory, so get() boxes its constant true.
 */
package com.example.blindhelppoints.ui.pointProperty.transport;

import dagger.internal.Factory;

public final class TransportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory is stateless, so create always returns one shared instance.
   */
  public static TransportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TransportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE lazily and thread-safely, the first time create reads it.
   */
  private static final class InstanceHolder {
    static final TransportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
