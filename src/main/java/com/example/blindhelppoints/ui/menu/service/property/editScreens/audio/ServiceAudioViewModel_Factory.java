/*
 * Builds ServiceAudioViewModel instances for injection from two providers: a Bluetooth manager and
 * a local point repository. Each get call resolves both and passes them to newInstance, which
 * calls the view model's constructor with them.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio;

import com.bignerdranch.android.domain.BluetoothManagerInterface;
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceAudioViewModel_Factory implements Factory<ServiceAudioViewModel> {
  private final Provider<BluetoothManagerInterface> bluetoothManagerProvider;

  private final Provider<PointLocalRepositoryInterface> pointLocalRepositoryProvider;

  public ServiceAudioViewModel_Factory(Provider<BluetoothManagerInterface> bluetoothManagerProvider,
      Provider<PointLocalRepositoryInterface> pointLocalRepositoryProvider) {
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.pointLocalRepositoryProvider = pointLocalRepositoryProvider;
  }

  @Override
  public ServiceAudioViewModel get() {
    // Asks each provider once per call, Bluetooth manager first, so every call yields a new view
    // model.
    return newInstance(bluetoothManagerProvider.get(), pointLocalRepositoryProvider.get());
  }

  public static ServiceAudioViewModel_Factory create(
      Provider<BluetoothManagerInterface> bluetoothManagerProvider,
      Provider<PointLocalRepositoryInterface> pointLocalRepositoryProvider) {
    return new ServiceAudioViewModel_Factory(bluetoothManagerProvider, pointLocalRepositoryProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, with the same argument
   * order as its constructor.
   */
  public static ServiceAudioViewModel newInstance(BluetoothManagerInterface bluetoothManager,
      PointLocalRepositoryInterface pointLocalRepository) {
    return new ServiceAudioViewModel(bluetoothManager, pointLocalRepository);
  }
}
