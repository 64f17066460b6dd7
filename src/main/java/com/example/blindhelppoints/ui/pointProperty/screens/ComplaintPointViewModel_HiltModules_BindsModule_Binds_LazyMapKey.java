/*
 * Holds the view model's fully qualified name, the string form of the lazy class key, and a field
 * that keeps its type referenced.
 */
package com.example.blindhelppoints.ui.pointProperty.screens;

public final class ComplaintPointViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.pointProperty.screens.ComplaintPointViewModel";

  static ComplaintPointViewModel keepFieldType;
}
