/*
 * Stores the fully qualified class name that serves as the lazy string key for the KeyModule set
 * entry, with keepFieldType keeping a typed reference to the view model class.
 */
package com.example.blindhelppoints.ui.pointProperty.busStopSchedule;

public final class BusStopScheduleViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.pointProperty.busStopSchedule.BusStopScheduleViewModel";

  static BusStopScheduleViewModel keepFieldType;
}
