/*
 * Binds domain-layer interfaces to their data-layer implementations in Hilt's application-wide
 * component. Each provider receives the Room PointDao and the application context from the graph.
 * The device processor and location repository are shared single instances, while the resource
 * provider is built anew for each injection.
 */
package com.bignerdranch.android.data.di

import android.content.Context
import com.bignerdranch.android.domain.BluetoothManagerInterface
import com.example.blindhelppoints.data.blt.DeviceProcessor
import com.example.blindhelppoints.data.local.dao.PointDao
import com.example.blindhelppoints.data.repo.LocationRepositoryImpl
import com.example.blindhelppoints.domain.DeviceProcessorInterface
import com.example.blindhelppoints.domain.repositoy.LocationRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.TransportRepositoryInterface
import com.example.blindhelppoints.ui.utils.AndroidResourceProvider
import com.example.blindhelppoints.ui.utils.ResourceProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataModule {
    /**
     * With no scope, each injection point gets its own AndroidResourceProvider, all wrapping the
     * same application context.
     */
    @Provides
    fun provideResourceProvider(
        @ApplicationContext context: Context
    ): ResourceProvider {
        return AndroidResourceProvider(context)
    }

    /**
     * As a singleton, every consumer shares one DeviceProcessor over the same DAO, Bluetooth
     * manager and transport repository.
     */
    @Singleton
    @Provides
    fun provideDeviceProcessor(
        pointDao: PointDao,
        bluetoothManagerInterface: BluetoothManagerInterface,
        transportRepository: TransportRepositoryInterface,
        @ApplicationContext context: Context
    ): DeviceProcessorInterface {
        return DeviceProcessor(pointDao, bluetoothManagerInterface, transportRepository, context)
    }

    /**
     * One LocationRepositoryImpl is shared, reading points through the same DAO as the other
     * repositories.
     */
    @Singleton
    @Provides
    fun provideLocationRepository(
        pointDao: PointDao,
        @ApplicationContext context: Context,
    ): LocationRepositoryInterface {
        return LocationRepositoryImpl(pointDao, context)
    }
}
