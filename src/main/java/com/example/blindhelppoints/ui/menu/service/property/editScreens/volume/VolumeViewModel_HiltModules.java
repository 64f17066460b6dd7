/*
 * Registers VolumeViewModel in Hilt's view model maps. BindsModule adds the instance binding to
 * the ViewModel map, and KeyModule adds a key-set entry under the same class key.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.volume;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VolumeViewModel_HiltModules {
  private VolumeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(VolumeViewModel.class)
    public abstract ViewModel binds(VolumeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the entry's presence under this key matters, not the true value.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(VolumeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
