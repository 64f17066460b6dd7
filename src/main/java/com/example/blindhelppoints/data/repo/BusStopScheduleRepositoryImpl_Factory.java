/*
 * Builds BusStopScheduleRepositoryImpl objects for Dagger. It reads the API, network helper and
 * resource providers in turn and passes their values through newInstance to the constructor.
 * create is a static shortcut for the constructor, and newInstance builds the repository from
 * plain values without providers.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.remote.api.BusStopScheduleApi;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.ui.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BusStopScheduleRepositoryImpl_Factory implements Factory<BusStopScheduleRepositoryImpl> {
  private final Provider<BusStopScheduleApi> apiProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public BusStopScheduleRepositoryImpl_Factory(Provider<BusStopScheduleApi> apiProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    this.apiProvider = apiProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public BusStopScheduleRepositoryImpl get() {
    // Each call goes through newInstance and so constructs a new repository. The three providers
    // are queried in the order api, networkHelper, resources.
    return newInstance(apiProvider.get(), networkHelperProvider.get(), resourcesProvider.get());
  }

  public static BusStopScheduleRepositoryImpl_Factory create(Provider<BusStopScheduleApi> apiProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<ResourceProvider> resourcesProvider) {
    return new BusStopScheduleRepositoryImpl_Factory(apiProvider, networkHelperProvider, resourcesProvider);
  }

  public static BusStopScheduleRepositoryImpl newInstance(BusStopScheduleApi api,
      NetworkHelper networkHelper, ResourceProvider resources) {
    return new BusStopScheduleRepositoryImpl(api, networkHelper, resources);
  }
}
