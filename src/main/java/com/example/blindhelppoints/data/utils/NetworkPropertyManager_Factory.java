/*
 * Creates NetworkPropertyManager from an Android Context held in a Provider. The Context is
 * fetched only when get() runs, and each get() call produces a new manager, since the factory
 * keeps no instance of its own.
 */
package com.example.blindhelppoints.data.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkPropertyManager_Factory implements Factory<NetworkPropertyManager> {
  private final Provider<Context> contextProvider;

  public NetworkPropertyManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkPropertyManager get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkPropertyManager_Factory create(Provider<Context> contextProvider) {
    return new NetworkPropertyManager_Factory(contextProvider);
  }

  public static NetworkPropertyManager newInstance(Context context) {
    return new NetworkPropertyManager(context);
  }
}
