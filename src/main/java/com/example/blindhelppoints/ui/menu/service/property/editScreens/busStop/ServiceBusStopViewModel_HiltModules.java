/*
 * Registers ServiceBusStopViewModel with Hilt's view-model lookup. BindsModule maps the view
 * model's class key to the instance, and KeyModule adds that key to the HiltViewModelMap key set.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.busStop;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServiceBusStopViewModel_HiltModules {
  private ServiceBusStopViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ServiceBusStopViewModel.class)
    public abstract ViewModel binds(ServiceBusStopViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Only the map key is used in this entry; the value true fills the Boolean slot.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ServiceBusStopViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
