/*
 * Builds PointActionViewModel instances for the dependency graph from three providers: a
 * SavedStateHandle, a local point repository and a services repository. The instance path stores
 * the providers and resolves them on each get() call. The static create and newInstance methods
 * let callers build either the factory or the view model without going through an instance.
 */
package com.example.blindhelppoints.ui.pointAction;

import androidx.lifecycle.SavedStateHandle;

import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface;
import com.example.blindhelppoints.domain.repositoy.ServicesRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PointActionViewModel_Factory implements Factory<PointActionViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PointLocalRepositoryInterface> pointRepositoryProvider;

  private final Provider<ServicesRepositoryInterface> servicesRepositoryProvider;

  public PointActionViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PointLocalRepositoryInterface> pointRepositoryProvider,
      Provider<ServicesRepositoryInterface> servicesRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.pointRepositoryProvider = pointRepositoryProvider;
    this.servicesRepositoryProvider = servicesRepositoryProvider;
  }

  @Override
  public PointActionViewModel get() {
    // Each call asks all three providers again and builds a new view model, so whether
    // dependencies are shared between view models depends only on how those providers are scoped.
    return newInstance(savedStateHandleProvider.get(), pointRepositoryProvider.get(), servicesRepositoryProvider.get());
  }

  public static PointActionViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PointLocalRepositoryInterface> pointRepositoryProvider,
      Provider<ServicesRepositoryInterface> servicesRepositoryProvider) {
    return new PointActionViewModel_Factory(savedStateHandleProvider, pointRepositoryProvider, servicesRepositoryProvider);
  }

  // The parameter order matches the PointActionViewModel constructor, and get() passes the
  // resolved values in that same order.
  public static PointActionViewModel newInstance(SavedStateHandle savedStateHandle,
      PointLocalRepositoryInterface pointRepository,
      ServicesRepositoryInterface servicesRepository) {
    return new PointActionViewModel(savedStateHandle, pointRepository, servicesRepository);
  }
}
