/*
 * Builds the transport repository from a TransportApi, a NetworkHelper and a ResourceProvider,
 * each fetched from its provider when get() runs. Construction needs a TransportApi, which
 * NetworkModule_ProvideTransportApiFactory can supply. The three values go to NetworkModule's
 * provider method, and a null result is rejected. The static provideTransportRepository lets the
 * repository be built directly from values already in hand.
 */
package com.bignerdranch.android.data.di;

import com.example.blindhelppoints.data.remote.api.TransportApi;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.domain.repositoy.TransportRepositoryInterface;
import com.example.blindhelppoints.ui.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideTransportRepositoryFactory implements Factory<TransportRepositoryInterface> {
  private final Provider<TransportApi> transportApiProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public NetworkModule_ProvideTransportRepositoryFactory(
      Provider<TransportApi> transportApiProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.transportApiProvider = transportApiProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.resourceProvider = resourceProvider;
  }

  /**
   * Fetches the three dependencies in parameter order on every call, so each get() produces a
   * fresh call into the module. No instance is kept between calls.
   */
  @Override
  public TransportRepositoryInterface get() {
    return provideTransportRepository(transportApiProvider.get(), networkHelperProvider.get(), resourceProvider.get());
  }

  public static NetworkModule_ProvideTransportRepositoryFactory create(
      Provider<TransportApi> transportApiProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new NetworkModule_ProvideTransportRepositoryFactory(transportApiProvider, networkHelperProvider, resourceProvider);
  }

  /**
   * Delegates to NetworkModule.INSTANCE and passes the result through checkNotNullFromProvides,
   * which throws NullPointerException when the module returns null.
   */
  public static TransportRepositoryInterface provideTransportRepository(
      TransportApi transportApi, NetworkHelper networkHelper, ResourceProvider resourceProvider) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTransportRepository(transportApi, networkHelper, resourceProvider));
  }
}
