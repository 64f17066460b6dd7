/*
 * Registers ComplaintPointViewModel with Hilt through two Dagger modules, both keyed by the view
 * model's class. BindsModule puts the view model into the map of ViewModel bindings. KeyModule
 * puts true into the key set that lists which view model classes can be injected. The outer class
 * only groups them, and its private constructor stops it from being created.
 */
package com.example.blindhelppoints.ui.pointProperty.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ComplaintPointViewModel_HiltModules {
  private ComplaintPointViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ComplaintPointViewModel.class)
    public abstract ViewModel binds(ComplaintPointViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ComplaintPointViewModel.class)
    public static boolean provide() {
      // The value is always true; the map key is what carries the information.
      return true;
    }
  }
}
