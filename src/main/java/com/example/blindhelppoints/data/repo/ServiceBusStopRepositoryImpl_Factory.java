/*
 * Builds ServiceBusStopRepositoryImpl objects for Dagger from an AdminBusStopApi, a NetworkHelper
 * and a ResourceProvider. get() reads the providers in that order and passes their values to
 * newInstance, which calls the constructor. create is a static way to build the factory itself,
 * and newInstance builds a repository straight from values.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.remote.api.AdminBusStopApi;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.ui.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceBusStopRepositoryImpl_Factory implements Factory<ServiceBusStopRepositoryImpl> {
  private final Provider<AdminBusStopApi> apiProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public ServiceBusStopRepositoryImpl_Factory(Provider<AdminBusStopApi> apiProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    this.apiProvider = apiProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ServiceBusStopRepositoryImpl get() {
    // Every call constructs a new repository. Any exception from a provider propagates out before
    // construction.
    return newInstance(apiProvider.get(), networkHelperProvider.get(), resourcesProvider.get());
  }

  public static ServiceBusStopRepositoryImpl_Factory create(
      Provider<AdminBusStopApi> apiProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new ServiceBusStopRepositoryImpl_Factory(apiProvider, networkHelperProvider, resourcesProvider);
  }

  public static ServiceBusStopRepositoryImpl newInstance(AdminBusStopApi api,
      NetworkHelper networkHelper, ResourceProvider resources) {
    return new ServiceBusStopRepositoryImpl(api, networkHelper, resources);
  }
}
