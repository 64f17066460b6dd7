/*
 * Builds TransportViewModel objects for Dagger from two stored Providers, one for the
 * SavedStateHandle and one for the transport repository. get() asks both providers and passes
 * their results to newInstance, which calls the view model's constructor and gives a new object on
 * each call. create wraps two providers in a new factory.
 */
package com.example.blindhelppoints.ui.pointProperty.transport;

import androidx.lifecycle.SavedStateHandle;

import com.example.blindhelppoints.domain.repositoy.TransportRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransportViewModel_Factory implements Factory<TransportViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TransportRepositoryInterface> transportRepositoryProvider;

  public TransportViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TransportRepositoryInterface> transportRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.transportRepositoryProvider = transportRepositoryProvider;
  }

  @Override
  public TransportViewModel get() {
    // Arguments follow the constructor's order: saved state first, then repository. Swapping the
    // providers would not compile, because the types differ.
    return newInstance(savedStateHandleProvider.get(), transportRepositoryProvider.get());
  }

  public static TransportViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TransportRepositoryInterface> transportRepositoryProvider) {
    return new TransportViewModel_Factory(savedStateHandleProvider, transportRepositoryProvider);
  }

  /**
   * Static entry point for callers that already hold both dependencies.
   */
  public static TransportViewModel newInstance(SavedStateHandle savedStateHandle,
      TransportRepositoryInterface transportRepository) {
    return new TransportViewModel(savedStateHandle, transportRepository);
  }
}
