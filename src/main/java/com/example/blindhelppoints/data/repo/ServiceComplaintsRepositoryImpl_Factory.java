/*
 * Builds ServiceComplaintsRepositoryImpl objects for Dagger from an AdminComplaintsApi, a
 * NetworkHelper and a ResourceProvider. get() reads each provider once in that order and passes
 * the values through newInstance to the constructor. create wraps the factory constructor. Each
 * get() call builds a new repository.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.remote.api.AdminComplaintsApi;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.ui.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceComplaintsRepositoryImpl_Factory implements Factory<ServiceComplaintsRepositoryImpl> {
  /**
   * Unlike MyComplaintsRepositoryImpl_Factory, this factory takes no DeviceHelper, and its API
   * type is AdminComplaintsApi rather than MyComplaintsApi.
   */
  private final Provider<AdminComplaintsApi> apiProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public ServiceComplaintsRepositoryImpl_Factory(Provider<AdminComplaintsApi> apiProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    this.apiProvider = apiProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ServiceComplaintsRepositoryImpl get() {
    // Any exception from a provider propagates and no repository is built.
    return newInstance(apiProvider.get(), networkHelperProvider.get(), resourcesProvider.get());
  }

  public static ServiceComplaintsRepositoryImpl_Factory create(
      Provider<AdminComplaintsApi> apiProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new ServiceComplaintsRepositoryImpl_Factory(apiProvider, networkHelperProvider, resourcesProvider);
  }

  public static ServiceComplaintsRepositoryImpl newInstance(AdminComplaintsApi api,
      NetworkHelper networkHelper, ResourceProvider resources) {
    return new ServiceComplaintsRepositoryImpl(api, networkHelper, resources);
  }
}
