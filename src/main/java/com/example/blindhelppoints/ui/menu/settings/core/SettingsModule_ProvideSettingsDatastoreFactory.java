/*
 * Supplies SettingsDataStore instances to the dependency graph: get() takes a Context from the
 * stored provider and passes it to provideSettingsDatastore. That method delegates to the
 * SettingsModule singleton. Callers that already hold a Context can call the static method
 * directly and skip the provider.
 */
package com.example.blindhelppoints.ui.menu.settings.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsModule_ProvideSettingsDatastoreFactory implements Factory<SettingsDataStore> {
  private final Provider<Context> contextProvider;

  public SettingsModule_ProvideSettingsDatastoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsDataStore get() {
    return provideSettingsDatastore(contextProvider.get());
  }

  public static SettingsModule_ProvideSettingsDatastoreFactory create(
      Provider<Context> contextProvider) {
    return new SettingsModule_ProvideSettingsDatastoreFactory(contextProvider);
  }

  public static SettingsDataStore provideSettingsDatastore(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing data store
    // fails at this point rather than later where it is used.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideSettingsDatastore(context));
  }
}
