/*
 * Supplies BluetoothUpdateManager objects through a no-argument constructor. The factory keeps no
 * fields, so one shared factory instance serves all callers.
 */
package com.example.bluetoothmodule.Base;

import dagger.internal.Factory;

public final class BluetoothUpdateManager_Factory implements Factory<BluetoothUpdateManager> {
  @Override
  public BluetoothUpdateManager get() {
    // Each call creates a new update manager; any sharing would have to come from scoping
    // elsewhere.
    return newInstance();
  }

  public static BluetoothUpdateManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BluetoothUpdateManager newInstance() {
    return new BluetoothUpdateManager();
  }

  /**
   * The holder class defers creating INSTANCE until create first runs.
   */
  private static final class InstanceHolder {
    static final BluetoothUpdateManager_Factory INSTANCE = new BluetoothUpdateManager_Factory();
  }
}
