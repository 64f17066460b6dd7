/*
 * Stores the class name used as the lazy map key for the binds entry, along with a field typed to
 * the view model.
 */
package com.example.blindhelppoints.ui.menu.complaints;

public final class MyComplaintsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.menu.complaints.MyComplaintsViewModel";

  static MyComplaintsViewModel keepFieldType;
}
