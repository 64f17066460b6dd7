/*
 * Builds AuthRepositoryImpl objects for Dagger from five providers. get() reads each provider
 * once, in declaration order, and hands the values to newInstance, which calls the
 * AuthRepositoryImpl constructor. create wraps the constructor, and newInstance serves callers
 * that already hold the dependencies. No instance is cached here, so each get() call yields a new
 * repository, though the providers themselves may return shared objects.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.remote.api.AdminInformatorsApi;
import com.example.blindhelppoints.data.remote.api.AuthApi;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.data.utils.NetworkPropertyManager;
import com.example.blindhelppoints.ui.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<AuthApi> authApiProvider;

  /**
   * ServiceInformatorsRepositoryImpl_Factory also injects the AdminInformatorsApi type, so both
   * repositories reach that API. Whether they share one instance depends on the provider bound to
   * it.
   */
  private final Provider<AdminInformatorsApi> adminInformatorsApiProvider;

  /**
   * Yields the NetworkPropertyManager that newInstance takes as its third argument, tokenManager.
   */
  private final Provider<NetworkPropertyManager> tokenManagerProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public AuthRepositoryImpl_Factory(Provider<AuthApi> authApiProvider,
      Provider<AdminInformatorsApi> adminInformatorsApiProvider,
      Provider<NetworkPropertyManager> tokenManagerProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    this.authApiProvider = authApiProvider;
    this.adminInformatorsApiProvider = adminInformatorsApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // If any provider's get() throws, the exception propagates and no repository is created.
    // Providers earlier in the argument list will already have been queried.
    return newInstance(authApiProvider.get(), adminInformatorsApiProvider.get(), tokenManagerProvider.get(), networkHelperProvider.get(), resourcesProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<AuthApi> authApiProvider,
      Provider<AdminInformatorsApi> adminInformatorsApiProvider,
      Provider<NetworkPropertyManager> tokenManagerProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    return new AuthRepositoryImpl_Factory(authApiProvider, adminInformatorsApiProvider, tokenManagerProvider, networkHelperProvider, resourcesProvider);
  }

  public static AuthRepositoryImpl newInstance(AuthApi authApi,
      AdminInformatorsApi adminInformatorsApi, NetworkPropertyManager tokenManager,
      NetworkHelper networkHelper, ResourceProvider resources) {
    return new AuthRepositoryImpl(authApi, adminInformatorsApi, tokenManager, networkHelper, resources);
  }
}
