/*
 * Builds SearchRepositoryImpl objects for Dagger from one PointDao provider. get() reads it and
 * passes the DAO through newInstance to the constructor, and create wraps the factory constructor.
 */
package com.example.blindhelppoints.data.repo;

import com.example.blindhelppoints.data.local.dao.PointDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchRepositoryImpl_Factory implements Factory<SearchRepositoryImpl> {
  private final Provider<PointDao> pointDaoProvider;

  public SearchRepositoryImpl_Factory(Provider<PointDao> pointDaoProvider) {
    this.pointDaoProvider = pointDaoProvider;
  }

  @Override
  public SearchRepositoryImpl get() {
    // No instance is kept, so each call constructs a new SearchRepositoryImpl.
    return newInstance(pointDaoProvider.get());
  }

  public static SearchRepositoryImpl_Factory create(Provider<PointDao> pointDaoProvider) {
    return new SearchRepositoryImpl_Factory(pointDaoProvider);
  }

  public static SearchRepositoryImpl newInstance(PointDao pointDao) {
    return new SearchRepositoryImpl(pointDao);
  }
}
