/*
 * Stores the class name for the key-set entry's lazy map key, along with a field typed to the view
 * model.
 */
package com.example.blindhelppoints.ui.menu.service;

public final class ServiceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.menu.service.ServiceViewModel";

  static ServiceViewModel keepFieldType;
}
