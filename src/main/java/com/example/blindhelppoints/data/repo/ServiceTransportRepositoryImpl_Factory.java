/*
 * Builds ServiceTransportRepositoryImpl objects for Dagger from an AdminTransportApi, a
 * NetworkHelper and a ResourceProvider. get() queries the three providers in that order and passes
 * their values to newInstance, which calls the constructor. create is a static way to build the
 * factory, and newInstance builds a repository from values without providers.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.remote.api.AdminTransportApi;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.ui.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceTransportRepositoryImpl_Factory implements Factory<ServiceTransportRepositoryImpl> {
  /**
   * Supplies the AdminTransportApi that newInstance takes as its apiService argument.
   */
  private final Provider<AdminTransportApi> apiServiceProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public ServiceTransportRepositoryImpl_Factory(Provider<AdminTransportApi> apiServiceProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ServiceTransportRepositoryImpl get() {
    // Each call builds a new repository. If a provider throws, the exception propagates and no
    // repository is built.
    return newInstance(apiServiceProvider.get(), networkHelperProvider.get(), resourcesProvider.get());
  }

  public static ServiceTransportRepositoryImpl_Factory create(
      Provider<AdminTransportApi> apiServiceProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new ServiceTransportRepositoryImpl_Factory(apiServiceProvider, networkHelperProvider, resourcesProvider);
  }

  public static ServiceTransportRepositoryImpl newInstance(AdminTransportApi apiService,
      NetworkHelper networkHelper, ResourceProvider resources) {
    return new ServiceTransportRepositoryImpl(apiService, networkHelper, resources);
  }
}
