/*
 * Gives ServiceAudioViewModel's lazy class key for the binds entry as its qualified class name
 * string, beside a field typed to that class.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio;

public final class ServiceAudioViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ServiceAudioViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.menu.service.property.editScreens.audio.ServiceAudioViewModel";
}
