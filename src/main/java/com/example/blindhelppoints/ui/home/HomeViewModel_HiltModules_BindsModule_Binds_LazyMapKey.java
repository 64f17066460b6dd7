package com.example.blindhelppoints.ui.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Multibinding key: the fully qualified name of HomeViewModel.
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.home.HomeViewModel";

  /**
   * The declared type ties this key to HomeViewModel; rename both together.
   */
  static HomeViewModel keepFieldType;
}
