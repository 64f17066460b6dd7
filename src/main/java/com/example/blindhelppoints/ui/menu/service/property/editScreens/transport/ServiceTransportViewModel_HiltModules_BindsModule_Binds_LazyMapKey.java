/*
 * Holds the BindsModule map key as a class-name string, matching the @LazyClassKey on binds.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.transport;

public final class ServiceTransportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.menu.service.property.editScreens.transport.ServiceTransportViewModel";

  /**
   * Never assigned here; its type links this holder to the view model class.
   */
  static ServiceTransportViewModel keepFieldType;
}
