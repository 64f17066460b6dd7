/*
 * Declares the injection call for MyApp, which SingletonC implements.
 */
package com.example.blindhelppoints;

public interface MyApp_GeneratedInjector {
  void injectMyApp(MyApp myApp);
}
