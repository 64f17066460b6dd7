/*
 * Registers ServiceTransportViewModel in Hilt's view model maps. BindsModule adds the instance
 * binding to the ViewModel map, and KeyModule adds the matching key-set entry under the same class
 * key.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.transport;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServiceTransportViewModel_HiltModules {
  private ServiceTransportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ServiceTransportViewModel.class)
    public abstract ViewModel binds(ServiceTransportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value only marks presence; lookups rely on the class key.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ServiceTransportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
