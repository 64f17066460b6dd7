/*
 * Registers PointPropertyViewModel with Hilt's view-model lookup. BindsModule maps the view
 * model's class key to the instance, and KeyModule puts that key into the HiltViewModelMap key
 * set.
 */
package com.example.blindhelppoints.ui.menu.service.property;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PointPropertyViewModel_HiltModules {
  private PointPropertyViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PointPropertyViewModel.class)
    public abstract ViewModel binds(PointPropertyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * The map key carries the information here; true only fills the Boolean value slot.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PointPropertyViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
