/*
 * Builds ServiceTransportViewModel instances for Dagger. The factory stores a provider of the
 * transport repository, and get() takes a repository from it and passes it to the constructor
 * through newInstance.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.transport;

import com.example.blindhelppoints.domain.repositoy.ServiceTransportRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceTransportViewModel_Factory implements Factory<ServiceTransportViewModel> {
  private final Provider<ServiceTransportRepositoryInterface> serviceTransportRepositoryProvider;

  public ServiceTransportViewModel_Factory(
      Provider<ServiceTransportRepositoryInterface> serviceTransportRepositoryProvider) {
    this.serviceTransportRepositoryProvider = serviceTransportRepositoryProvider;
  }

  /**
   * Calls the provider on every get(), so each call yields a new view model. Sharing of the
   * repository rests on the provider's own scope.
   */
  @Override
  public ServiceTransportViewModel get() {
    return newInstance(serviceTransportRepositoryProvider.get());
  }

  public static ServiceTransportViewModel_Factory create(
      Provider<ServiceTransportRepositoryInterface> serviceTransportRepositoryProvider) {
    return new ServiceTransportViewModel_Factory(serviceTransportRepositoryProvider);
  }

  public static ServiceTransportViewModel newInstance(
      ServiceTransportRepositoryInterface serviceTransportRepository) {
    return new ServiceTransportViewModel(serviceTransportRepository);
  }
}
