/*
 * Constructs HomeViewModel from six dependencies: a device processor, a point sync repository, a
 * Bluetooth manager, a settings data store, a services repository and a location repository. Each
 * is held as a Provider and asked for its value only inside get(). create() is the static way to
 * obtain the factory, while newInstance() takes resolved dependencies directly.
 * HomeViewModel_HiltModules binds the HomeViewModel these supply into a ViewModel map keyed by its
 * class.
 */
package com.example.blindhelppoints.ui.home;

import com.bignerdranch.android.domain.BluetoothManagerInterface;
import com.example.blindhelppoints.domain.DeviceProcessorInterface;
import com.example.blindhelppoints.domain.repositoy.LocationRepositoryInterface;
import com.example.blindhelppoints.domain.repositoy.PointSyncRepositoryInterface;
import com.example.blindhelppoints.domain.repositoy.ServicesRepositoryInterface;
import com.example.blindhelppoints.ui.menu.settings.core.SettingsDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<DeviceProcessorInterface> processorInterfaceProvider;

  private final Provider<PointSyncRepositoryInterface> syncRemoteRepositoryProvider;

  private final Provider<BluetoothManagerInterface> bluetoothManagerProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  private final Provider<ServicesRepositoryInterface> servicesRepositoryProvider;

  private final Provider<LocationRepositoryInterface> locationRepositoryProvider;

  public HomeViewModel_Factory(Provider<DeviceProcessorInterface> processorInterfaceProvider,
      Provider<PointSyncRepositoryInterface> syncRemoteRepositoryProvider,
      Provider<BluetoothManagerInterface> bluetoothManagerProvider,
      Provider<SettingsDataStore> settingsDataStoreProvider,
      Provider<ServicesRepositoryInterface> servicesRepositoryProvider,
      Provider<LocationRepositoryInterface> locationRepositoryProvider) {
    // The fields keep the providers, not the values, and none of them is asked for anything until
    // get().
    this.processorInterfaceProvider = processorInterfaceProvider;
    this.syncRemoteRepositoryProvider = syncRemoteRepositoryProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
    this.servicesRepositoryProvider = servicesRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Nothing is cached, so each call builds a new HomeViewModel. The Bluetooth manager, settings
    // store and repositories it receives are shared with other objects only if their providers
    // return the same instance.
    return newInstance(processorInterfaceProvider.get(), syncRemoteRepositoryProvider.get(), bluetoothManagerProvider.get(), settingsDataStoreProvider.get(), servicesRepositoryProvider.get(), locationRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<DeviceProcessorInterface> processorInterfaceProvider,
      Provider<PointSyncRepositoryInterface> syncRemoteRepositoryProvider,
      Provider<BluetoothManagerInterface> bluetoothManagerProvider,
      Provider<SettingsDataStore> settingsDataStoreProvider,
      Provider<ServicesRepositoryInterface> servicesRepositoryProvider,
      Provider<LocationRepositoryInterface> locationRepositoryProvider) {
    return new HomeViewModel_Factory(processorInterfaceProvider, syncRemoteRepositoryProvider, bluetoothManagerProvider, settingsDataStoreProvider, servicesRepositoryProvider, locationRepositoryProvider);
  }

  public static HomeViewModel newInstance(DeviceProcessorInterface processorInterface,
      PointSyncRepositoryInterface syncRemoteRepository,
      BluetoothManagerInterface bluetoothManager, SettingsDataStore settingsDataStore,
      ServicesRepositoryInterface servicesRepository,
      LocationRepositoryInterface locationRepository) {
    // newInstance() bypasses the providers, so a caller can pass any implementations of the
    // interfaces, such as test doubles.
    return new HomeViewModel(processorInterface, syncRemoteRepository, bluetoothManager, settingsDataStore, servicesRepository, locationRepository);
  }
}
