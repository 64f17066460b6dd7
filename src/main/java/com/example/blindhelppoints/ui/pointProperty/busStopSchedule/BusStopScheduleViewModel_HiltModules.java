/*
 * Registers BusStopScheduleViewModel with Hilt's view model support under a lazy class key.
 * KeyModule puts the class in the key set that marks injectable view models. BindsModule maps the
 * same key to the instance typed as ViewModel. A lookup succeeds only when both entries share that
 * key.
 */
package com.example.blindhelppoints.ui.pointProperty.busStopSchedule;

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
public final class BusStopScheduleViewModel_HiltModules {
  private BusStopScheduleViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(BusStopScheduleViewModel.class)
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
    @LazyClassKey(BusStopScheduleViewModel.class)
    public abstract ViewModel binds(BusStopScheduleViewModel vm);
  }
}
