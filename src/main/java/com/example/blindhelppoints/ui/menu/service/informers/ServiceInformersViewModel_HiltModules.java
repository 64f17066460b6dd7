/*
 * Registers ServiceInformersViewModel in Hilt's view-model map through two Dagger modules, each
 * keyed lazily by the view model's class.
 */
package com.example.blindhelppoints.ui.menu.service.informers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServiceInformersViewModel_HiltModules {
  private ServiceInformersViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Binds the concrete view model as a ViewModel map entry, so a lookup by its class returns
     * this type.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ServiceInformersViewModel.class)
    public abstract ViewModel binds(ServiceInformersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Adds the class to the key set; the true value only marks that the key is present.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ServiceInformersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
