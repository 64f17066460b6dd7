/*
 * Builds PointPropertyViewModel instances from two providers, a SavedStateHandle and a local point
 * repository. get() resolves both providers on every call and passes them to newInstance, so each
 * call yields a fresh view model. The static create lets the graph build the factory itself.
 */
package com.example.blindhelppoints.ui.pointProperty;

import androidx.lifecycle.SavedStateHandle;

import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PointPropertyViewModel_Factory implements Factory<PointPropertyViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PointLocalRepositoryInterface> pointRepositoryProvider;

  public PointPropertyViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PointLocalRepositoryInterface> pointRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.pointRepositoryProvider = pointRepositoryProvider;
  }

  @Override
  public PointPropertyViewModel get() {
    // Both dependencies are fetched again on each call; whether the view models share them depends
    // on the providers' scoping.
    return newInstance(savedStateHandleProvider.get(), pointRepositoryProvider.get());
  }

  public static PointPropertyViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PointLocalRepositoryInterface> pointRepositoryProvider) {
    return new PointPropertyViewModel_Factory(savedStateHandleProvider, pointRepositoryProvider);
  }

  // The argument order must match the PointPropertyViewModel constructor.
  public static PointPropertyViewModel newInstance(SavedStateHandle savedStateHandle,
      PointLocalRepositoryInterface pointRepository) {
    return new PointPropertyViewModel(savedStateHandle, pointRepository);
  }
}
