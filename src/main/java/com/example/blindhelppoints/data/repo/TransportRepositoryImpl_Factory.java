/*
 * Builds TransportRepositoryImpl from an API, a network helper and a resource provider, each
 * wrapped in a Provider that is resolved only when get() is called. create() builds the factory
 * from providers, while newInstance() builds the repository directly from resolved values.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.remote.api.TransportApi;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.ui.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransportRepositoryImpl_Factory implements Factory<TransportRepositoryImpl> {
  private final Provider<TransportApi> apiProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public TransportRepositoryImpl_Factory(Provider<TransportApi> apiProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    // There are no null checks here, so a missing provider surfaces only at get().
    this.apiProvider = apiProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public TransportRepositoryImpl get() {
    // Resolves the three providers left to right in constructor order and constructs a fresh
    // repository on every call, since nothing is cached here.
    return newInstance(apiProvider.get(), networkHelperProvider.get(), resourcesProvider.get());
  }

  public static TransportRepositoryImpl_Factory create(Provider<TransportApi> apiProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    return new TransportRepositoryImpl_Factory(apiProvider, networkHelperProvider, resourcesProvider);
  }

  public static TransportRepositoryImpl newInstance(TransportApi api,
      NetworkHelper networkHelper, ResourceProvider resources) {
    return new TransportRepositoryImpl(api, networkHelper, resources);
  }
}
