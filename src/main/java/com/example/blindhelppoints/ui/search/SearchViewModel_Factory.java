/*
 * Builds SearchViewModel objects for Dagger from Providers of the search repository and the
 * SavedStateHandle. get() pulls one value from each provider and passes them to newInstance, which
 * constructs a fresh view model on every call. create wraps the two providers in a new factory.
 */
package com.example.blindhelppoints.ui.search;

import androidx.lifecycle.SavedStateHandle;

import com.example.blindhelppoints.domain.repositoy.SearchRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchRepositoryInterface> searchRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SearchViewModel_Factory(Provider<SearchRepositoryInterface> searchRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SearchViewModel get() {
    // Here the repository comes first and saved state second. This matches SearchViewModel's
    // constructor, not the order used for the transport view model.
    return newInstance(searchRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<SearchRepositoryInterface> searchRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SearchViewModel_Factory(searchRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Constructs the view model directly when both dependencies are already at hand.
   */
  public static SearchViewModel newInstance(SearchRepositoryInterface searchRepository,
      SavedStateHandle savedStateHandle) {
    return new SearchViewModel(searchRepository, savedStateHandle);
  }
}
