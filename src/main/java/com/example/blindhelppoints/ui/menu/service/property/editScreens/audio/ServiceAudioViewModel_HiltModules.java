/*
 * Registers ServiceAudioViewModel with Hilt's view-model lookup. BindsModule maps the view model's
 * class key to the instance, and KeyModule adds that key to the HiltViewModelMap key set.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServiceAudioViewModel_HiltModules {
  private ServiceAudioViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ServiceAudioViewModel.class)
    public abstract ViewModel binds(ServiceAudioViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Only the key is used in this entry; the value true fills the Boolean slot.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ServiceAudioViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
