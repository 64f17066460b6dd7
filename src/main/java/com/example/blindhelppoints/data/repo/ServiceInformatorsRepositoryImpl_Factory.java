/*
 * Builds ServiceInformatorsRepositoryImpl objects for Dagger from an AdminInformatorsApi, a
 * NetworkHelper and a ResourceProvider. get() queries the providers in that order and passes their
 * values to newInstance, which calls the constructor. create wraps the factory constructor, and
 * newInstance can be used directly with ready values.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.remote.api.AdminInformatorsApi;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.ui.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceInformatorsRepositoryImpl_Factory implements Factory<ServiceInformatorsRepositoryImpl> {
  /**
   * AuthRepositoryImpl_Factory also injects an AdminInformatorsApi, so the auth and informators
   * repositories both reach that API type.
   */
  private final Provider<AdminInformatorsApi> apiProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public ServiceInformatorsRepositoryImpl_Factory(Provider<AdminInformatorsApi> apiProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    this.apiProvider = apiProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ServiceInformatorsRepositoryImpl get() {
    // Every call constructs a new repository, and nothing is cached in this class.
    return newInstance(apiProvider.get(), networkHelperProvider.get(), resourcesProvider.get());
  }

  public static ServiceInformatorsRepositoryImpl_Factory create(
      Provider<AdminInformatorsApi> apiProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new ServiceInformatorsRepositoryImpl_Factory(apiProvider, networkHelperProvider, resourcesProvider);
  }

  public static ServiceInformatorsRepositoryImpl newInstance(AdminInformatorsApi api,
      NetworkHelper networkHelper, ResourceProvider resources) {
    return new ServiceInformatorsRepositoryImpl(api, networkHelper, resources);
  }
}
