/*
 * Builds BusStopScheduleViewModel instances from a SavedStateHandle provider and a bus stop
 * schedule repository provider. get() resolves both providers on each call and hands them to
 * newInstance, producing a new view model every time. The static create builds the factory from
 * the two providers, and newInstance builds a view model directly from resolved values.
 */
package com.example.blindhelppoints.ui.pointProperty.busStopSchedule;

import androidx.lifecycle.SavedStateHandle;

import com.example.blindhelppoints.domain.repositoy.BusStopScheduleRepositoryInteface;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BusStopScheduleViewModel_Factory implements Factory<BusStopScheduleViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BusStopScheduleRepositoryInteface> busStopScheduleRepositoryProvider;

  public BusStopScheduleViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BusStopScheduleRepositoryInteface> busStopScheduleRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.busStopScheduleRepositoryProvider = busStopScheduleRepositoryProvider;
  }

  @Override
  public BusStopScheduleViewModel get() {
    // Nothing is cached here. Whether two view models share a repository is decided by the scoping
    // of busStopScheduleRepositoryProvider.
    return newInstance(savedStateHandleProvider.get(), busStopScheduleRepositoryProvider.get());
  }

  public static BusStopScheduleViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BusStopScheduleRepositoryInteface> busStopScheduleRepositoryProvider) {
    return new BusStopScheduleViewModel_Factory(savedStateHandleProvider, busStopScheduleRepositoryProvider);
  }

  // The parameter order follows the BusStopScheduleViewModel constructor, and get() supplies the
  // values in that order.
  public static BusStopScheduleViewModel newInstance(SavedStateHandle savedStateHandle,
      BusStopScheduleRepositoryInteface busStopScheduleRepository) {
    return new BusStopScheduleViewModel(savedStateHandle, busStopScheduleRepository);
  }
}
