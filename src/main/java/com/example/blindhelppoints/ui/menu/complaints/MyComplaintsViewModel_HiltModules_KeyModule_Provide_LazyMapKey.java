/*
 * Stores the class name used as the lazy map key for the key-set entry, along with a field typed
 * to the view model.
 */
package com.example.blindhelppoints.ui.menu.complaints;

public final class MyComplaintsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.menu.complaints.MyComplaintsViewModel";

  static MyComplaintsViewModel keepFieldType;
}
