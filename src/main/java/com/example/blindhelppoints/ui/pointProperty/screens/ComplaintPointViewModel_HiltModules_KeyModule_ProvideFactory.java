/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, so get() returns the boxed true.
 */
package com.example.blindhelppoints.ui.pointProperty.screens;

import dagger.internal.Factory;

public final class ComplaintPointViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory has no state, so every call returns the same instance.
   */
  public static ComplaintPointViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ComplaintPointViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE only when create first touches this class, and does so
   * thread-safely.
   */
  private static final class InstanceHolder {
    static final ComplaintPointViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ComplaintPointViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
