/*
 * Registers PointActionViewModel with Hilt's view model support under a lazy class key. KeyModule
 * adds the class to the key set that marks it as injectable. BindsModule maps the same key to the
 * instance, typed as ViewModel. Both entries must carry the same key for a lookup to find the
 * binding.
 */
package com.example.blindhelppoints.ui.pointAction;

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
public final class PointActionViewModel_HiltModules {
  private PointActionViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PointActionViewModel.class)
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
    @LazyClassKey(PointActionViewModel.class)
    public abstract ViewModel binds(PointActionViewModel vm);
  }
}
