/*
 * Builds ServiceCompaniesRepositoryImpl objects for Dagger from two remote APIs, AdminCompaniesApi
 * and AdminBranchesApi, plus a NetworkHelper and a ResourceProvider. get() reads the four
 * providers in declaration order and hands the values to newInstance, which calls the repository
 * constructor. create builds the factory from providers, and newInstance builds a repository
 * directly from values. No repository is cached, so each get() call returns a new one.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.remote.api.AdminBranchesApi;
import com.example.blindhelppoints.data.remote.api.AdminCompaniesApi;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.ui.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceCompaniesRepositoryImpl_Factory implements Factory<ServiceCompaniesRepositoryImpl> {
  private final Provider<AdminCompaniesApi> companiesApiProvider;

  /**
   * The branch API is the second argument to newInstance and to the constructor. The two API
   * parameters have different types, so passing them in the wrong order fails to compile rather
   * than crossing them at run time.
   */
  private final Provider<AdminBranchesApi> branchApiProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public ServiceCompaniesRepositoryImpl_Factory(Provider<AdminCompaniesApi> companiesApiProvider,
      Provider<AdminBranchesApi> branchApiProvider, Provider<NetworkHelper> networkHelperProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.companiesApiProvider = companiesApiProvider;
    this.branchApiProvider = branchApiProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ServiceCompaniesRepositoryImpl get() {
    return newInstance(companiesApiProvider.get(), branchApiProvider.get(), networkHelperProvider.get(), resourcesProvider.get());
  }

  public static ServiceCompaniesRepositoryImpl_Factory create(
      Provider<AdminCompaniesApi> companiesApiProvider,
      Provider<AdminBranchesApi> branchApiProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    return new ServiceCompaniesRepositoryImpl_Factory(companiesApiProvider, branchApiProvider, networkHelperProvider, resourcesProvider);
  }

  public static ServiceCompaniesRepositoryImpl newInstance(AdminCompaniesApi companiesApi,
      AdminBranchesApi branchApi, NetworkHelper networkHelper, ResourceProvider resources) {
    return new ServiceCompaniesRepositoryImpl(companiesApi, branchApi, networkHelper, resources);
  }
}
