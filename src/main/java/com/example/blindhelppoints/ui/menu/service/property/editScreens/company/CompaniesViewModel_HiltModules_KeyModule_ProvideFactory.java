/*
 * Supplies the key-set entry for CompaniesViewModel as a Dagger Factory. It delegates to
 * KeyModule.provide and reuses one stateless instance.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company;

import dagger.internal.Factory;

public final class CompaniesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result from provide into a Boolean to meet the Factory<Boolean>
    // contract.
    return provide();
  }

  public static CompaniesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CompaniesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on the first call to create(). JVM class initialization makes that first
   * creation thread-safe.
   */
  private static final class InstanceHolder {
    static final CompaniesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompaniesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
