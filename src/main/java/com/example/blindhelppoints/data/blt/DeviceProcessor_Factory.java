/*
 * Builds DeviceProcessor objects for Dagger from five providers. The constructor stores the
 * providers. get() pulls one value from each provider and passes the values to newInstance, which
 * calls the DeviceProcessor constructor. create is a static alternative to the constructor.
 * newInstance can be called directly with ready values when no providers are at hand. Every get()
 * call builds a new DeviceProcessor, because no instance is held here.
 */
package com.example.blindhelppoints.data.blt;

import android.content.Context;

import com.bignerdranch.android.domain.BluetoothManagerInterface;
import com.example.blindhelppoints.data.local.dao.PointDao;
import com.example.blindhelppoints.domain.repositoy.TransportRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceProcessor_Factory implements Factory<DeviceProcessor> {
  private final Provider<PointDao> deviceDaoProvider;

  private final Provider<BluetoothManagerInterface> bluetoothManagerProvider;

  private final Provider<TransportRepositoryInterface> transportRepositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies a boxed Long that get() unboxes into newInstance's long parameter. If this provider
   * returns null, get() throws NullPointerException before any DeviceProcessor is built.
   */
  private final Provider<Long> cleanIntervalProvider;

  public DeviceProcessor_Factory(Provider<PointDao> deviceDaoProvider,
      Provider<BluetoothManagerInterface> bluetoothManagerProvider,
      Provider<TransportRepositoryInterface> transportRepositoryProvider,
      Provider<Context> contextProvider, Provider<Long> cleanIntervalProvider) {
    this.deviceDaoProvider = deviceDaoProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.transportRepositoryProvider = transportRepositoryProvider;
    this.contextProvider = contextProvider;
    this.cleanIntervalProvider = cleanIntervalProvider;
  }

  @Override
  public DeviceProcessor get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order:
    // dao, Bluetooth manager, transport repository, context, then interval.
    return newInstance(deviceDaoProvider.get(), bluetoothManagerProvider.get(), transportRepositoryProvider.get(), contextProvider.get(), cleanIntervalProvider.get());
  }

  public static DeviceProcessor_Factory create(Provider<PointDao> deviceDaoProvider,
      Provider<BluetoothManagerInterface> bluetoothManagerProvider,
      Provider<TransportRepositoryInterface> transportRepositoryProvider,
      Provider<Context> contextProvider, Provider<Long> cleanIntervalProvider) {
    return new DeviceProcessor_Factory(deviceDaoProvider, bluetoothManagerProvider, transportRepositoryProvider, contextProvider, cleanIntervalProvider);
  }

  public static DeviceProcessor newInstance(PointDao deviceDao,
      BluetoothManagerInterface bluetoothManager, TransportRepositoryInterface transportRepository,
      Context context, long cleanInterval) {
    return new DeviceProcessor(deviceDao, bluetoothManager, transportRepository, context, cleanInterval);
  }
}
