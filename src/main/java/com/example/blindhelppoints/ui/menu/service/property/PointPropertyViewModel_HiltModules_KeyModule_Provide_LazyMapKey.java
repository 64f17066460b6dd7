/*
 * Gives PointPropertyViewModel's lazy class key for the key-set entry as its qualified class name
 * string.
 */
package com.example.blindhelppoints.ui.menu.service.property;

public final class PointPropertyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PointPropertyViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.menu.service.property.PointPropertyViewModel";
}
