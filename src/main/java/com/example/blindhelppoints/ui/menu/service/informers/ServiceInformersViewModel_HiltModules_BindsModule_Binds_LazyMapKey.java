/*
 * Stores the class name used as the binds entry's lazy map key, along with a static field typed to
 * the view model.
 */
package com.example.blindhelppoints.ui.menu.service.informers;

public final class ServiceInformersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.menu.service.informers.ServiceInformersViewModel";

  static ServiceInformersViewModel keepFieldType;
}
