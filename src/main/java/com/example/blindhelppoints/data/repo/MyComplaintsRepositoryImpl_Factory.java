/*
 * Builds MyComplaintsRepositoryImpl objects for Dagger from four providers: the complaints API,
 * DeviceHelper, NetworkHelper and ResourceProvider. get() reads each provider once in that order
 * and passes the values to newInstance, which invokes the repository constructor. create offers a
 * static way to build the factory, and newInstance builds a repository directly from values.
 * Nothing is cached, so every get() returns a fresh repository.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.remote.api.MyComplaintsApi;
import com.example.blindhelppoints.data.utils.DeviceHelper;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.ui.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyComplaintsRepositoryImpl_Factory implements Factory<MyComplaintsRepositoryImpl> {
  private final Provider<MyComplaintsApi> complaintsApiProvider;

  /**
   * DeviceHelper sets this factory apart from ServiceComplaintsRepositoryImpl_Factory, which takes
   * only an API, a NetworkHelper and a ResourceProvider.
   */
  private final Provider<DeviceHelper> deviceHelperProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public MyComplaintsRepositoryImpl_Factory(Provider<MyComplaintsApi> complaintsApiProvider,
      Provider<DeviceHelper> deviceHelperProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    this.complaintsApiProvider = complaintsApiProvider;
    this.deviceHelperProvider = deviceHelperProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MyComplaintsRepositoryImpl get() {
    return newInstance(complaintsApiProvider.get(), deviceHelperProvider.get(), networkHelperProvider.get(), resourcesProvider.get());
  }

  public static MyComplaintsRepositoryImpl_Factory create(
      Provider<MyComplaintsApi> complaintsApiProvider, Provider<DeviceHelper> deviceHelperProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    return new MyComplaintsRepositoryImpl_Factory(complaintsApiProvider, deviceHelperProvider, networkHelperProvider, resourcesProvider);
  }

  public static MyComplaintsRepositoryImpl newInstance(MyComplaintsApi complaintsApi,
      DeviceHelper deviceHelper, NetworkHelper networkHelper, ResourceProvider resources) {
    return new MyComplaintsRepositoryImpl(complaintsApi, deviceHelper, networkHelper, resources);
  }
}
