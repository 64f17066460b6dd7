/*
 * Builds VolumeViewModel instances for Dagger from two providers, one for the Bluetooth manager
 * and one for the local point repository. Each get() draws one object from each provider and
 * passes both to the constructor through newInstance.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.volume;

import com.bignerdranch.android.domain.BluetoothManagerInterface;
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VolumeViewModel_Factory implements Factory<VolumeViewModel> {
  private final Provider<BluetoothManagerInterface> bluetoothManagerProvider;

  private final Provider<PointLocalRepositoryInterface> pointLocalRepositoryProvider;

  public VolumeViewModel_Factory(Provider<BluetoothManagerInterface> bluetoothManagerProvider,
      Provider<PointLocalRepositoryInterface> pointLocalRepositoryProvider) {
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.pointLocalRepositoryProvider = pointLocalRepositoryProvider;
  }

  /**
   * Java evaluates arguments left to right, so the Bluetooth manager provider is always asked
   * before the repository provider. Every call returns a new view model.
   */
  @Override
  public VolumeViewModel get() {
    return newInstance(bluetoothManagerProvider.get(), pointLocalRepositoryProvider.get());
  }

  public static VolumeViewModel_Factory create(
      Provider<BluetoothManagerInterface> bluetoothManagerProvider,
      Provider<PointLocalRepositoryInterface> pointLocalRepositoryProvider) {
    return new VolumeViewModel_Factory(bluetoothManagerProvider, pointLocalRepositoryProvider);
  }

  /**
   * The argument order must match the VolumeViewModel constructor: Bluetooth manager first, then
   * repository.
   */
  public static VolumeViewModel newInstance(BluetoothManagerInterface bluetoothManager,
      PointLocalRepositoryInterface pointLocalRepository) {
    return new VolumeViewModel(bluetoothManager, pointLocalRepository);
  }
}
