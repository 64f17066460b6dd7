/*
 * Builds PointPropertyViewModel instances for dependency injection from four providers: a
 * SavedStateHandle, a local point repository, a service informators repository and a point sync
 * repository. The constructor or create stores the providers. Each get call resolves all four and
 * passes them to newInstance, which calls the view model's constructor in the same argument order.
 */
package com.example.blindhelppoints.ui.menu.service.property;

import androidx.lifecycle.SavedStateHandle;

import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface;
import com.example.blindhelppoints.domain.repositoy.PointSyncRepositoryInterface;
import com.example.blindhelppoints.domain.repositoy.ServiceInformatorsRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PointPropertyViewModel_Factory implements Factory<PointPropertyViewModel> {
  /**
   * The providers are kept unresolved, so no dependency is fetched until get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PointLocalRepositoryInterface> pointRepositoryProvider;

  private final Provider<ServiceInformatorsRepositoryInterface> informatorsRepositoryProvider;

  private final Provider<PointSyncRepositoryInterface> pointSyncRepositoryImplProvider;

  public PointPropertyViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PointLocalRepositoryInterface> pointRepositoryProvider,
      Provider<ServiceInformatorsRepositoryInterface> informatorsRepositoryProvider,
      Provider<PointSyncRepositoryInterface> pointSyncRepositoryImplProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.pointRepositoryProvider = pointRepositoryProvider;
    this.informatorsRepositoryProvider = informatorsRepositoryProvider;
    this.pointSyncRepositoryImplProvider = pointSyncRepositoryImplProvider;
  }

  @Override
  public PointPropertyViewModel get() {
    // Each call asks every provider once, in constructor-argument order, and builds a new view
    // model from the results. Whether those dependencies are shared or new depends on each
    // provider's binding.
    return newInstance(savedStateHandleProvider.get(), pointRepositoryProvider.get(), informatorsRepositoryProvider.get(), pointSyncRepositoryImplProvider.get());
  }

  /**
   * Static entry point that wraps the four providers in a new factory. It adds no caching.
   */
  public static PointPropertyViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PointLocalRepositoryInterface> pointRepositoryProvider,
      Provider<ServiceInformatorsRepositoryInterface> informatorsRepositoryProvider,
      Provider<PointSyncRepositoryInterface> pointSyncRepositoryImplProvider) {
    return new PointPropertyViewModel_Factory(savedStateHandleProvider, pointRepositoryProvider, informatorsRepositoryProvider, pointSyncRepositoryImplProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved. The argument order
   * must match the PointPropertyViewModel constructor.
   */
  public static PointPropertyViewModel newInstance(SavedStateHandle savedStateHandle,
      PointLocalRepositoryInterface pointRepository,
      ServiceInformatorsRepositoryInterface informatorsRepository,
      PointSyncRepositoryInterface pointSyncRepositoryImpl) {
    return new PointPropertyViewModel(savedStateHandle, pointRepository, informatorsRepository, pointSyncRepositoryImpl);
  }
}
