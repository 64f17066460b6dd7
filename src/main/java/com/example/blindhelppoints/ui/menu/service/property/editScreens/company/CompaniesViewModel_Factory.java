/*
 * Builds ServiceCompaniesRepositoryInterface-backed CompaniesViewModel instances for Dagger: the
 * factory keeps a provider of the repository, and on each get() it pulls a repository and hands it
 * to the constructor through newInstance.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company;

import com.example.blindhelppoints.domain.repositoy.ServiceCompaniesRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CompaniesViewModel_Factory implements Factory<CompaniesViewModel> {
  private final Provider<ServiceCompaniesRepositoryInterface> serviceCompaniesRepositoryProvider;

  public CompaniesViewModel_Factory(
      Provider<ServiceCompaniesRepositoryInterface> serviceCompaniesRepositoryProvider) {
    this.serviceCompaniesRepositoryProvider = serviceCompaniesRepositoryProvider;
  }

  /**
   * The provider is asked again on every call, so each get() returns a new view model; whether the
   * repository object is shared depends on how that provider is scoped.
   */
  @Override
  public CompaniesViewModel get() {
    return newInstance(serviceCompaniesRepositoryProvider.get());
  }

  public static CompaniesViewModel_Factory create(
      Provider<ServiceCompaniesRepositoryInterface> serviceCompaniesRepositoryProvider) {
    return new CompaniesViewModel_Factory(serviceCompaniesRepositoryProvider);
  }

  public static CompaniesViewModel newInstance(
      ServiceCompaniesRepositoryInterface serviceCompaniesRepository) {
    return new CompaniesViewModel(serviceCompaniesRepository);
  }
}
