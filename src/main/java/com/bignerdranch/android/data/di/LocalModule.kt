/*
 * Builds the Room persistence stack once per application and hands its DAO to the search and local
 * point repositories, with the locale manager also held app-wide. Hilt resolves the database
 * before the DAO and the DAO before the repositories, because each provider takes the previous one
 * as a parameter. All of these share one database instance.
 */
package com.bignerdranch.android.data.di

import android.content.Context
import androidx.room.Room
import com.example.blindhelppoints.data.local.dao.PointDao
import com.example.blindhelppoints.data.local.database.PointDatabase
import com.example.blindhelppoints.data.repo.PointLocalRepositoryImpl
import com.example.blindhelppoints.data.repo.SearchRepositoryImpl
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.SearchRepositoryInterface
import com.example.blindhelppoints.ui.menu.settings.core.LocaleManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object LocalModule {
    @Singleton
    @Provides
    fun provideAppDatabase(
        @ApplicationContext context: Context
    ): PointDatabase {
        // Opens or creates the "point_database" file through the application context. Singleton
        // scope keeps a single RoomDatabase instance over that file.
        return Room.databaseBuilder(
            context, PointDatabase::class.java, "point_database"
        ).build()
    }

    @Singleton
    @Provides
    fun providePointDao(appDatabase: PointDatabase): PointDao {
        return appDatabase.pointDao()
    }

    /**
     * It is given the application context, so this app-wide instance keeps no reference to an
     * activity.
     */
    @Provides
    @Singleton
    fun provideLocaleManager(
        @ApplicationContext context: Context
    ): LocaleManager {
        return LocaleManager(context)
    }


    /**
     * Search queries go through the shared singleton PointDao.
     */
    @Provides
    @Singleton
    fun provideSearchRepository(pointDao: PointDao): SearchRepositoryInterface {
        return SearchRepositoryImpl(pointDao)
    }

    /**
     * It uses the same DAO instance as search, so both repositories read and write one database.
     */
    @Provides
    @Singleton
    fun provideLocalRepository(pointDao: PointDao): PointLocalRepositoryInterface {
        return PointLocalRepositoryImpl(pointDao)
    }
}
