/*
 * Builds the services repository on request by collecting five dependencies from their providers
 * and passing them to NetworkModule's provider method. get() pulls each dependency at call time,
 * in the order the module method takes them, then hands off to the static method. The static
 * method adds a null check on the module's result. The providers are fixed at construction, so
 * only the values they hand out can change between calls.
 */
package com.bignerdranch.android.data.di;

import com.example.blindhelppoints.data.remote.api.ServicesApi;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.data.utils.NetworkPropertyManager;
import com.example.blindhelppoints.domain.repositoy.ServicesRepositoryInterface;
import com.example.blindhelppoints.ui.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class NetworkModule_ProvideServicesRepositoryFactory implements Factory<ServicesRepositoryInterface> {
  /**
   * Each provider is stored untouched and only asked for its value inside get(), so building this
   * factory creates none of the five dependencies.
   */
  private final Provider<ServicesApi> servicesApiProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<NetworkPropertyManager> propertyManagerProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public NetworkModule_ProvideServicesRepositoryFactory(
      Provider<ServicesApi> servicesApiProvider, Provider<HttpClient> httpClientProvider,
      Provider<NetworkPropertyManager> propertyManagerProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.servicesApiProvider = servicesApiProvider;
    this.httpClientProvider = httpClientProvider;
    this.propertyManagerProvider = propertyManagerProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.resourceProvider = resourceProvider;
  }

  /**
   * Calls the five providers left to right and builds a new repository through the module on every
   * call. Nothing is cached here, so two get() calls yield whatever the module method returns each
   * time.
   */
  @Override
  public ServicesRepositoryInterface get() {
    return provideServicesRepository(servicesApiProvider.get(), httpClientProvider.get(), propertyManagerProvider.get(), networkHelperProvider.get(), resourceProvider.get());
  }

  /**
   * Equivalent to the constructor; the parameter order matches the order get() passes the values
   * on to the module method.
   */
  public static NetworkModule_ProvideServicesRepositoryFactory create(
      Provider<ServicesApi> servicesApiProvider, Provider<HttpClient> httpClientProvider,
      Provider<NetworkPropertyManager> propertyManagerProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new NetworkModule_ProvideServicesRepositoryFactory(servicesApiProvider, httpClientProvider, propertyManagerProvider, networkHelperProvider, resourceProvider);
  }

  /**
   * Static so a caller already holding the five values can build the repository without a factory.
   * If NetworkModule.INSTANCE returns null, checkNotNullFromProvides throws NullPointerException
   * instead of letting a null repository reach injected classes.
   */
  public static ServicesRepositoryInterface provideServicesRepository(ServicesApi servicesApi,
      HttpClient httpClient, NetworkPropertyManager propertyManager, NetworkHelper networkHelper,
      ResourceProvider resourceProvider) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideServicesRepository(servicesApi, httpClient, propertyManager, networkHelper, resourceProvider));
  }
}
