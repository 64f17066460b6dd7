/*
 * Builds ServiceInformersViewModel instances for Dagger from six dependencies: a device processor,
 * a point sync repository, a SavedStateHandle, a Bluetooth manager, a search repository and the
 * local point repository. The factory keeps one provider per dependency. get() reads all six in a
 * fixed order and passes the values to newInstance(), which calls the constructor. create() is the
 * static way to build the factory from the same six providers.
 */
package com.example.blindhelppoints.ui.menu.service.informers;

import androidx.lifecycle.SavedStateHandle;

import com.bignerdranch.android.domain.BluetoothManagerInterface;
import com.example.blindhelppoints.domain.DeviceProcessorInterface;
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface;
import com.example.blindhelppoints.domain.repositoy.PointSyncRepositoryInterface;
import com.example.blindhelppoints.domain.repositoy.SearchRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceInformersViewModel_Factory implements Factory<ServiceInformersViewModel> {
  private final Provider<DeviceProcessorInterface> processorInterfaceProvider;

  private final Provider<PointSyncRepositoryInterface> syncRemoteRepositoryProvider;

  /**
   * The SavedStateHandle is supplied through a provider, just like the repositories, so it reaches
   * the view model only as a constructor argument.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BluetoothManagerInterface> bluetoothManagerProvider;

  private final Provider<SearchRepositoryInterface> searchRepositoryProvider;

  private final Provider<PointLocalRepositoryInterface> pointLocalRepositoryProvider;

  /**
   * The constructor only stores the six providers. No provider is read until get() is called.
   */
  public ServiceInformersViewModel_Factory(
      Provider<DeviceProcessorInterface> processorInterfaceProvider,
      Provider<PointSyncRepositoryInterface> syncRemoteRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BluetoothManagerInterface> bluetoothManagerProvider,
      Provider<SearchRepositoryInterface> searchRepositoryProvider,
      Provider<PointLocalRepositoryInterface> pointLocalRepositoryProvider) {
    this.processorInterfaceProvider = processorInterfaceProvider;
    this.syncRemoteRepositoryProvider = syncRemoteRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.pointLocalRepositoryProvider = pointLocalRepositoryProvider;
  }

  @Override
  public ServiceInformersViewModel get() {
    // Each provider is read once per call, in constructor order, so every get() builds a new view
    // model. If any provider throws, the exception propagates and no view model is built.
    return newInstance(processorInterfaceProvider.get(), syncRemoteRepositoryProvider.get(), savedStateHandleProvider.get(), bluetoothManagerProvider.get(), searchRepositoryProvider.get(), pointLocalRepositoryProvider.get());
  }

  /**
   * Parameter order matches the public constructor, so callers may use either one.
   */
  public static ServiceInformersViewModel_Factory create(
      Provider<DeviceProcessorInterface> processorInterfaceProvider,
      Provider<PointSyncRepositoryInterface> syncRemoteRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BluetoothManagerInterface> bluetoothManagerProvider,
      Provider<SearchRepositoryInterface> searchRepositoryProvider,
      Provider<PointLocalRepositoryInterface> pointLocalRepositoryProvider) {
    return new ServiceInformersViewModel_Factory(processorInterfaceProvider, syncRemoteRepositoryProvider, savedStateHandleProvider, bluetoothManagerProvider, searchRepositoryProvider, pointLocalRepositoryProvider);
  }

  /**
   * Parameter order follows the ServiceInformersViewModel constructor. A new dependency needs a
   * field, a parameter in both the constructor and create(), and an argument in both get() and
   * this call.
   */
  public static ServiceInformersViewModel newInstance(DeviceProcessorInterface processorInterface,
      PointSyncRepositoryInterface syncRemoteRepository, SavedStateHandle savedStateHandle,
      BluetoothManagerInterface bluetoothManager, SearchRepositoryInterface searchRepository,
      PointLocalRepositoryInterface pointLocalRepository) {
    return new ServiceInformersViewModel(processorInterface, syncRemoteRepository, savedStateHandle, bluetoothManager, searchRepository, pointLocalRepository);
  }
}
