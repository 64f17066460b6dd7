/*
 * Gives AuthViewModel's lazy class key as its qualified class name string, next to a field typed
 * AuthViewModel.
 */
package com.example.blindhelppoints.ui.menu.service.login;

public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.blindhelppoints.ui.menu.service.login.AuthViewModel";
}
