/*
 * Registers PointPropertyViewModel with Hilt's view model support under a lazy class key.
 * KeyModule marks the class as injectable in the key set. BindsModule maps the same key to the
 * instance as a ViewModel. The two keys must match for the view model to be found.
 */
package com.example.blindhelppoints.ui.pointProperty;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PointPropertyViewModel_HiltModules {
  private PointPropertyViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PointPropertyViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PointPropertyViewModel.class)
    public abstract ViewModel binds(PointPropertyViewModel vm);
  }
}
