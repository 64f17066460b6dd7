/*
 * Holds the fully qualified class name used as the lazy string key for the BindsModule map entry,
 * with keepFieldType keeping a typed reference to the view model class.
 */
package com.example.blindhelppoints.ui.pointProperty;

public final class PointPropertyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.pointProperty.PointPropertyViewModel";

  static PointPropertyViewModel keepFieldType;
}
