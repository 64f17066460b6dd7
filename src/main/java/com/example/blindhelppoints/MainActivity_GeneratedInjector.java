/*
 * Declares the injection call for MainActivity, which ActivityC implements.
 */
package com.example.blindhelppoints;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
