/*
 * Supplies a BluetoothManagerInterface for Dagger injection: each get() pulls a Context and a
 * BluetoothUpdateManager from their providers and hands them to
 * BluetoothModule.INSTANCE.provideBluetoothManager, whose result is checked for null.
 */
package com.example.bluetoothmodule.Module;

import android.content.Context;

import com.bignerdranch.android.domain.BluetoothManagerInterface;
import com.example.bluetoothmodule.Base.BluetoothUpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BluetoothModule_ProvideBluetoothManagerFactory implements Factory<BluetoothManagerInterface> {
  private final Provider<Context> contextProvider;

  private final Provider<BluetoothUpdateManager> bluetoothUpdateManagerProvider;

  public BluetoothModule_ProvideBluetoothManagerFactory(Provider<Context> contextProvider,
      Provider<BluetoothUpdateManager> bluetoothUpdateManagerProvider) {
    this.contextProvider = contextProvider;
    this.bluetoothUpdateManagerProvider = bluetoothUpdateManagerProvider;
  }

  @Override
  public BluetoothManagerInterface get() {
    // Both dependencies are resolved at call time, so the providers decide scoping; this factory
    // caches nothing.
    return provideBluetoothManager(contextProvider.get(), bluetoothUpdateManagerProvider.get());
  }

  public static BluetoothModule_ProvideBluetoothManagerFactory create(
      Provider<Context> contextProvider,
      Provider<BluetoothUpdateManager> bluetoothUpdateManagerProvider) {
    return new BluetoothModule_ProvideBluetoothManagerFactory(contextProvider, bluetoothUpdateManagerProvider);
  }

  /**
   * Callers never receive null, because checkNotNullFromProvides throws if the module method
   * returns null.
   */
  public static BluetoothManagerInterface provideBluetoothManager(Context context,
      BluetoothUpdateManager bluetoothUpdateManager) {
    return Preconditions.checkNotNullFromProvides(BluetoothModule.INSTANCE.provideBluetoothManager(context, bluetoothUpdateManager));
  }
}
