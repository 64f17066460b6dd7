/*
 * Gives ServiceBusStopViewModel's lazy class key for the binds entry as its qualified class name
 * string, beside a field typed to that class.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.busStop;

public final class ServiceBusStopViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ServiceBusStopViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.menu.service.property.editScreens.busStop.ServiceBusStopViewModel";
}
