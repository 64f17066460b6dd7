/*
 * Supplies GetUserComplaintsUseCase, which depends on two repository interfaces: a local point
 * repository and a complaints repository. Both sit behind Providers, so nothing is resolved until
 * get() is called. create() builds the factory, and newInstance() builds the use case from ready
 * values.
 */
package com.example.blindhelppoints.domain.usecase;

import com.example.blindhelppoints.domain.repositoy.MyComplaintsRepositoryInterface;
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetUserComplaintsUseCase_Factory implements Factory<GetUserComplaintsUseCase> {
  private final Provider<PointLocalRepositoryInterface> localRepositoryProvider;

  private final Provider<MyComplaintsRepositoryInterface> complaintRepositoryProvider;

  public GetUserComplaintsUseCase_Factory(
      Provider<PointLocalRepositoryInterface> localRepositoryProvider,
      Provider<MyComplaintsRepositoryInterface> complaintRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.complaintRepositoryProvider = complaintRepositoryProvider;
  }

  @Override
  public GetUserComplaintsUseCase get() {
    // The local repository is resolved first, then the complaint repository, matching the
    // constructor, because Java evaluates arguments left to right. Each call yields a new use
    // case.
    return newInstance(localRepositoryProvider.get(), complaintRepositoryProvider.get());
  }

  public static GetUserComplaintsUseCase_Factory create(
      Provider<PointLocalRepositoryInterface> localRepositoryProvider,
      Provider<MyComplaintsRepositoryInterface> complaintRepositoryProvider) {
    return new GetUserComplaintsUseCase_Factory(localRepositoryProvider, complaintRepositoryProvider);
  }

  public static GetUserComplaintsUseCase newInstance(
      PointLocalRepositoryInterface localRepository,
      MyComplaintsRepositoryInterface complaintRepository) {
    return new GetUserComplaintsUseCase(localRepository, complaintRepository);
  }
}
