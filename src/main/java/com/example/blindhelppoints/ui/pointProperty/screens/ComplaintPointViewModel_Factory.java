/*
 * Builds ComplaintPointViewModel objects for Dagger from a stored Provider of the complaints
 * repository.
 */
package com.example.blindhelppoints.ui.pointProperty.screens;

import com.example.blindhelppoints.domain.repositoy.MyComplaintsRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ComplaintPointViewModel_Factory implements Factory<ComplaintPointViewModel> {
  private final Provider<MyComplaintsRepositoryInterface> myComplaintsRepositoryProvider;

  public ComplaintPointViewModel_Factory(
      Provider<MyComplaintsRepositoryInterface> myComplaintsRepositoryProvider) {
    this.myComplaintsRepositoryProvider = myComplaintsRepositoryProvider;
  }

  @Override
  public ComplaintPointViewModel get() {
    // Each call asks the provider for a repository and builds a new view model with it, so two
    // calls give two view models. Whether they share one repository depends on how that provider
    // is bound.
    return newInstance(myComplaintsRepositoryProvider.get());
  }

  public static ComplaintPointViewModel_Factory create(
      Provider<MyComplaintsRepositoryInterface> myComplaintsRepositoryProvider) {
    return new ComplaintPointViewModel_Factory(myComplaintsRepositoryProvider);
  }

  /**
   * Lets code that already holds a repository call the constructor directly, without a Provider.
   */
  public static ComplaintPointViewModel newInstance(
      MyComplaintsRepositoryInterface myComplaintsRepository) {
    return new ComplaintPointViewModel(myComplaintsRepository);
  }
}
