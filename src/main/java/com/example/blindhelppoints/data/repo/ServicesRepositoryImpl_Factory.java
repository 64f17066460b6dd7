/*
 * Builds ServicesRepositoryImpl from five dependencies, each held as a Provider and resolved only
 * when get() runs. Callers obtain the factory through create(), then call get() for each instance.
 * newInstance() takes dependencies that are already resolved and skips the providers.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.remote.api.ServicesApi;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.data.utils.NetworkPropertyManager;
import com.example.blindhelppoints.ui.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class ServicesRepositoryImpl_Factory implements Factory<ServicesRepositoryImpl> {
  private final Provider<ServicesApi> apiProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<NetworkPropertyManager> networkPropertyManagerProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public ServicesRepositoryImpl_Factory(Provider<ServicesApi> apiProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<NetworkPropertyManager> networkPropertyManagerProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ResourceProvider> resourcesProvider) {
    // Providers are stored without checks, so a null one fails with a NullPointerException only
    // when get() dereferences it.
    this.apiProvider = apiProvider;
    this.httpClientProvider = httpClientProvider;
    this.networkPropertyManagerProvider = networkPropertyManagerProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ServicesRepositoryImpl get() {
    // Java evaluates the arguments left to right, so the providers are asked in constructor order:
    // api, HTTP client, property manager, network helper, resources. The factory caches nothing,
    // so every get() constructs a new repository. Whether the dependencies themselves are shared
    // depends on how each Provider is bound.
    return newInstance(apiProvider.get(), httpClientProvider.get(), networkPropertyManagerProvider.get(), networkHelperProvider.get(), resourcesProvider.get());
  }

  public static ServicesRepositoryImpl_Factory create(Provider<ServicesApi> apiProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<NetworkPropertyManager> networkPropertyManagerProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new ServicesRepositoryImpl_Factory(apiProvider, httpClientProvider, networkPropertyManagerProvider, networkHelperProvider, resourcesProvider);
  }

  public static ServicesRepositoryImpl newInstance(ServicesApi api, HttpClient httpClient,
      NetworkPropertyManager networkPropertyManager, NetworkHelper networkHelper,
      ResourceProvider resources) {
    return new ServicesRepositoryImpl(api, httpClient, networkPropertyManager, networkHelper, resources);
  }
}
