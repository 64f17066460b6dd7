/*
 * Builds BluetoothManagerKotlin objects for Dagger from stored Providers of an Android Context and
 * a BluetoothUpdateManager. get() asks both providers and passes the results to newInstance, which
 * calls the constructor and yields a new manager on each call. The update manager instance comes
 * from whatever binding backs its provider, such as BluetoothUpdateManager_Factory.
 */
package com.example.bluetoothmodule.Base;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BluetoothManagerKotlin_Factory implements Factory<BluetoothManagerKotlin> {
  private final Provider<Context> contextProvider;

  private final Provider<BluetoothUpdateManager> bluetoothUpdateManagerProvider;

  public BluetoothManagerKotlin_Factory(Provider<Context> contextProvider,
      Provider<BluetoothUpdateManager> bluetoothUpdateManagerProvider) {
    this.contextProvider = contextProvider;
    this.bluetoothUpdateManagerProvider = bluetoothUpdateManagerProvider;
  }

  @Override
  public BluetoothManagerKotlin get() {
    // Arguments keep the constructor's order: context, then update manager.
    return newInstance(contextProvider.get(), bluetoothUpdateManagerProvider.get());
  }

  public static BluetoothManagerKotlin_Factory create(Provider<Context> contextProvider,
      Provider<BluetoothUpdateManager> bluetoothUpdateManagerProvider) {
    return new BluetoothManagerKotlin_Factory(contextProvider, bluetoothUpdateManagerProvider);
  }

  /**
   * Static path for callers that already hold a context and an update manager.
   */
  public static BluetoothManagerKotlin newInstance(Context context,
      BluetoothUpdateManager bluetoothUpdateManager) {
    return new BluetoothManagerKotlin(context, bluetoothUpdateManager);
  }
}
