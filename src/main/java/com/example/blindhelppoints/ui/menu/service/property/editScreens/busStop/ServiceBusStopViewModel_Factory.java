/*
 * Builds ServiceBusStopViewModel instances for injection from one bus stop repository provider.
 * Each get call resolves the provider and hands the result to newInstance.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.busStop;

import com.example.blindhelppoints.domain.repositoy.ServiceBusStopRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceBusStopViewModel_Factory implements Factory<ServiceBusStopViewModel> {
  /**
   * The provider is kept unresolved until get, so the repository is not fetched when the factory
   * is built.
   */
  private final Provider<ServiceBusStopRepositoryInterface> serviceBusStopRepositoryProvider;

  public ServiceBusStopViewModel_Factory(
      Provider<ServiceBusStopRepositoryInterface> serviceBusStopRepositoryProvider) {
    this.serviceBusStopRepositoryProvider = serviceBusStopRepositoryProvider;
  }

  @Override
  public ServiceBusStopViewModel get() {
    // Resolves the repository on each call and returns a new view model every time.
    return newInstance(serviceBusStopRepositoryProvider.get());
  }

  public static ServiceBusStopViewModel_Factory create(
      Provider<ServiceBusStopRepositoryInterface> serviceBusStopRepositoryProvider) {
    return new ServiceBusStopViewModel_Factory(serviceBusStopRepositoryProvider);
  }

  /**
   * Builds the view model directly from a repository that is already resolved.
   */
  public static ServiceBusStopViewModel newInstance(
      ServiceBusStopRepositoryInterface serviceBusStopRepository) {
    return new ServiceBusStopViewModel(serviceBusStopRepository);
  }
}
