/*
 * Holds the BindsModule map key as a class-name string, matching the @LazyClassKey on binds.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.volume;

public final class VolumeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.menu.service.property.editScreens.volume.VolumeViewModel";

  /**
   * Never assigned here; its type ties this holder to the view model.
   */
  static VolumeViewModel keepFieldType;
}
