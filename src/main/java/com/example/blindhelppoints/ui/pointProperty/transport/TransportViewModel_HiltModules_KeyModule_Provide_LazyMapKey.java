/*
 * Holds TransportViewModel's qualified name as the lazy map key, plus a field referencing its
 * type.
 */
package com.example.blindhelppoints.ui.pointProperty.transport;

public final class TransportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.pointProperty.transport.TransportViewModel";

  static TransportViewModel keepFieldType;
}
