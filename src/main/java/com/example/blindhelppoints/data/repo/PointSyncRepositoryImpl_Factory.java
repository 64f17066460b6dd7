/*
 * Builds PointSyncRepositoryImpl objects for Dagger, combining a remote PointApi and a local
 * PointDao with a NetworkPropertyManager and a NetworkHelper. get() reads the four providers in
 * declaration order and passes the values to newInstance, which calls the constructor. create
 * wraps the factory constructor. Each get() call yields a new repository.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.local.dao.PointDao;
import com.example.blindhelppoints.data.remote.api.PointApi;
import com.example.blindhelppoints.data.utils.NetworkHelper;
import com.example.blindhelppoints.data.utils.NetworkPropertyManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PointSyncRepositoryImpl_Factory implements Factory<PointSyncRepositoryImpl> {
  private final Provider<PointApi> pointApiProvider;

  /**
   * The DeviceProcessor, PointLocalRepositoryImpl and SearchRepositoryImpl factories also inject
   * the PointDao type. Whether they all get one instance depends on the provider bound to it.
   */
  private final Provider<PointDao> pointDaoProvider;

  private final Provider<NetworkPropertyManager> propertyManagerProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public PointSyncRepositoryImpl_Factory(Provider<PointApi> pointApiProvider,
      Provider<PointDao> pointDaoProvider, Provider<NetworkPropertyManager> propertyManagerProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    this.pointApiProvider = pointApiProvider;
    this.pointDaoProvider = pointDaoProvider;
    this.propertyManagerProvider = propertyManagerProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public PointSyncRepositoryImpl get() {
    // If a provider throws, the exception leaves get() and no repository is built.
    return newInstance(pointApiProvider.get(), pointDaoProvider.get(), propertyManagerProvider.get(), networkHelperProvider.get());
  }

  public static PointSyncRepositoryImpl_Factory create(Provider<PointApi> pointApiProvider,
      Provider<PointDao> pointDaoProvider, Provider<NetworkPropertyManager> propertyManagerProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    return new PointSyncRepositoryImpl_Factory(pointApiProvider, pointDaoProvider, propertyManagerProvider, networkHelperProvider);
  }

  public static PointSyncRepositoryImpl newInstance(PointApi pointApi, PointDao pointDao,
      NetworkPropertyManager propertyManager, NetworkHelper networkHelper) {
    return new PointSyncRepositoryImpl(pointApi, pointDao, propertyManager, networkHelper);
  }
}
