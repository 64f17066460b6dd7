/*
 * Registers TransportViewModel with Hilt through two class-keyed Dagger modules. BindsModule adds
 * the view model to the map of ViewModel bindings. KeyModule adds true to the key set that marks
 * the class as injectable. The outer class only groups them and cannot be instantiated.
 */
package com.example.blindhelppoints.ui.pointProperty.transport;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TransportViewModel_HiltModules {
  private TransportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TransportViewModel.class)
    public abstract ViewModel binds(TransportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TransportViewModel.class)
    public static boolean provide() {
      // Only the key matters here; the value is constant.
      return true;
    }
  }
}
