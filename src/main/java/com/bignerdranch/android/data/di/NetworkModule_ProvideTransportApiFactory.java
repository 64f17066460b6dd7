/*
 * Supplies a TransportApi by passing the Retrofit instance from its provider to NetworkModule. The
 * result is null-checked before it is returned.
 */
package com.bignerdranch.android.data.di;

import com.example.blindhelppoints.data.remote.api.TransportApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTransportApiFactory implements Factory<TransportApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideTransportApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TransportApi get() {
    return provideTransportApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideTransportApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideTransportApiFactory(retrofitProvider);
  }

  /**
   * Each call asks NetworkModule.INSTANCE for the API, and nothing is stored between calls. A null
   * result throws NullPointerException through checkNotNullFromProvides.
   */
  public static TransportApi provideTransportApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTransportApi(retrofit));
  }
}
