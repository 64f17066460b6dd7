/*
 * Builds MyComplaintsViewModel instances for Dagger. The factory keeps a provider for the user
 * complaints use case, and each get() takes a value from it and passes it to newInstance(), which
 * calls the constructor. create() is the static way to wrap a provider in a factory.
 */
package com.example.blindhelppoints.ui.menu.complaints;

import com.example.blindhelppoints.domain.usecase.GetUserComplaintsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyComplaintsViewModel_Factory implements Factory<MyComplaintsViewModel> {
  private final Provider<GetUserComplaintsUseCase> getUserComplaintsUseCaseProvider;

  public MyComplaintsViewModel_Factory(
      Provider<GetUserComplaintsUseCase> getUserComplaintsUseCaseProvider) {
    this.getUserComplaintsUseCaseProvider = getUserComplaintsUseCaseProvider;
  }

  @Override
  public MyComplaintsViewModel get() {
    // The provider is read on every call, so each get() builds a new view model.
    return newInstance(getUserComplaintsUseCaseProvider.get());
  }

  public static MyComplaintsViewModel_Factory create(
      Provider<GetUserComplaintsUseCase> getUserComplaintsUseCaseProvider) {
    return new MyComplaintsViewModel_Factory(getUserComplaintsUseCaseProvider);
  }

  public static MyComplaintsViewModel newInstance(GetUserComplaintsUseCase getUserComplaintsUseCase) {
    return new MyComplaintsViewModel(getUserComplaintsUseCase);
  }
}
