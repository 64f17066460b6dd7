/*
 * Supplies GetServiceAllInformatorsUseCase, whose only dependency is typed as
 * ServiceInformatorsRepositoryInterface, so any implementation bound to that interface can be
 * swapped in without touching this factory. create() wraps the repository Provider, and get()
 * resolves it and delegates to newInstance().
 */
package com.example.blindhelppoints.domain.usecase;

import com.example.blindhelppoints.domain.repositoy.ServiceInformatorsRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetServiceAllInformatorsUseCase_Factory implements Factory<GetServiceAllInformatorsUseCase> {
  private final Provider<ServiceInformatorsRepositoryInterface> informatorRepositoryProvider;

  public GetServiceAllInformatorsUseCase_Factory(
      Provider<ServiceInformatorsRepositoryInterface> informatorRepositoryProvider) {
    this.informatorRepositoryProvider = informatorRepositoryProvider;
  }

  @Override
  public GetServiceAllInformatorsUseCase get() {
    // The repository is fetched on every call, so each new use case gets whatever instance the
    // provider returns at that moment.
    return newInstance(informatorRepositoryProvider.get());
  }

  public static GetServiceAllInformatorsUseCase_Factory create(
      Provider<ServiceInformatorsRepositoryInterface> informatorRepositoryProvider) {
    return new GetServiceAllInformatorsUseCase_Factory(informatorRepositoryProvider);
  }

  public static GetServiceAllInformatorsUseCase newInstance(
      ServiceInformatorsRepositoryInterface informatorRepository) {
    return new GetServiceAllInformatorsUseCase(informatorRepository);
  }
}
