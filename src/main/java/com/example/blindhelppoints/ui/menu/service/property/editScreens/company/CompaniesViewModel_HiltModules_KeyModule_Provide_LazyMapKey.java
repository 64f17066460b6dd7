/*
 * Holds the class-key name for the KeyModule.provide entry. It is the same string as the
 * BindsModule key, so both maps use one key.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company;

public final class CompaniesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.menu.service.property.editScreens.company.CompaniesViewModel";

  static CompaniesViewModel keepFieldType;
}
