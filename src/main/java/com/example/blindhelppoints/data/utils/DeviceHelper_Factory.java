/*
 * Creates DeviceHelper from an Android Context supplied through a Provider. get() resolves the
 * Context at call time and constructs a new helper each time, while newInstance() builds one from
 * a Context already at hand.
 */
package com.example.blindhelppoints.data.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceHelper_Factory implements Factory<DeviceHelper> {
  private final Provider<Context> contextProvider;

  public DeviceHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceHelper get() {
    return newInstance(contextProvider.get());
  }

  public static DeviceHelper_Factory create(Provider<Context> contextProvider) {
    return new DeviceHelper_Factory(contextProvider);
  }

  public static DeviceHelper newInstance(Context context) {
    return new DeviceHelper(context);
  }
}
