/*
 * Builds ServiceViewModel instances for Dagger from three dependencies: a use case for all of the
 * service's informers, the local point repository and the service complaints repository. The
 * factory keeps one provider for each. get() asks each provider for a value in that fixed order
 * and passes the three values to newInstance(), which calls the constructor. create() is the
 * static way to wrap the three providers.
 */
package com.example.blindhelppoints.ui.menu.service;

import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface;
import com.example.blindhelppoints.domain.repositoy.ServiceComplaintsRepositoryInterface;
import com.example.blindhelppoints.domain.usecase.GetServiceAllInformatorsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceViewModel_Factory implements Factory<ServiceViewModel> {
  private final Provider<GetServiceAllInformatorsUseCase> getServiceAllInformatorsUseCaseProvider;

  private final Provider<PointLocalRepositoryInterface> localRepositoryProvider;

  private final Provider<ServiceComplaintsRepositoryInterface> complaintRepositoryProvider;

  public ServiceViewModel_Factory(
      Provider<GetServiceAllInformatorsUseCase> getServiceAllInformatorsUseCaseProvider,
      Provider<PointLocalRepositoryInterface> localRepositoryProvider,
      Provider<ServiceComplaintsRepositoryInterface> complaintRepositoryProvider) {
    this.getServiceAllInformatorsUseCaseProvider = getServiceAllInformatorsUseCaseProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.complaintRepositoryProvider = complaintRepositoryProvider;
  }

  @Override
  public ServiceViewModel get() {
    // The providers are read on every call, so each get() builds a new view model. An exception
    // from any provider stops construction before the constructor runs.
    return newInstance(getServiceAllInformatorsUseCaseProvider.get(), localRepositoryProvider.get(), complaintRepositoryProvider.get());
  }

  public static ServiceViewModel_Factory create(
      Provider<GetServiceAllInformatorsUseCase> getServiceAllInformatorsUseCaseProvider,
      Provider<PointLocalRepositoryInterface> localRepositoryProvider,
      Provider<ServiceComplaintsRepositoryInterface> complaintRepositoryProvider) {
    return new ServiceViewModel_Factory(getServiceAllInformatorsUseCaseProvider, localRepositoryProvider, complaintRepositoryProvider);
  }

  /**
   * Parameter order follows the ServiceViewModel constructor and the provider fields. A new
   * constructor dependency needs its own field, a constructor parameter, a create() parameter and
   * an argument in both get() and this call.
   */
  public static ServiceViewModel newInstance(
      GetServiceAllInformatorsUseCase getServiceAllInformatorsUseCase,
      PointLocalRepositoryInterface localRepository,
      ServiceComplaintsRepositoryInterface complaintRepository) {
    return new ServiceViewModel(getServiceAllInformatorsUseCase, localRepository, complaintRepository);
  }
}
