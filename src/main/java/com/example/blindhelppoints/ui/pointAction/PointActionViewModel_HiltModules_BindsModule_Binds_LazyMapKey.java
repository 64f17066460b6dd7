/*
 * Records the fully qualified class name used as the lazy string key for the BindsModule map
 * entry; keepFieldType keeps a typed reference to the view model class.
 */
package com.example.blindhelppoints.ui.pointAction;

public final class PointActionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.pointAction.PointActionViewModel";

  static PointActionViewModel keepFieldType;
}
