package com.example.blindhelppoints.ui.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Multibinding key: the fully qualified name of HomeViewModel.
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.home.HomeViewModel";

  /**
   * Only the field type matters; it links this key to HomeViewModel.
   */
  static HomeViewModel keepFieldType;
}
