/*
 * Same lazy key name and type reference, here for the key-set binding.
 */
package com.example.blindhelppoints.ui.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.search.SearchViewModel";

  static SearchViewModel keepFieldType;
}
