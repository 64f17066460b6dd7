/*
 * Builds PointLocalRepositoryImpl objects for Dagger from a single PointDao provider. get() reads
 * the provider and passes the DAO through newInstance to the constructor, and create wraps the
 * factory constructor.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.local.dao.PointDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PointLocalRepositoryImpl_Factory implements Factory<PointLocalRepositoryImpl> {
  private final Provider<PointDao> pointDaoProvider;

  public PointLocalRepositoryImpl_Factory(Provider<PointDao> pointDaoProvider) {
    this.pointDaoProvider = pointDaoProvider;
  }

  @Override
  public PointLocalRepositoryImpl get() {
    // A new repository is built on every call. Whether the DAO is shared depends on its provider.
    return newInstance(pointDaoProvider.get());
  }

  public static PointLocalRepositoryImpl_Factory create(Provider<PointDao> pointDaoProvider) {
    return new PointLocalRepositoryImpl_Factory(pointDaoProvider);
  }

  public static PointLocalRepositoryImpl newInstance(PointDao pointDao) {
    return new PointLocalRepositoryImpl(pointDao);
  }
}
