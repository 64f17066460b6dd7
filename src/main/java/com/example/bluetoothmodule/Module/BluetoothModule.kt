/*
 * Binds BluetoothManagerInterface in Hilt's singleton component to a BluetoothManagerKotlin built
 * from the application context and an injected BluetoothUpdateManager.
 */
package com.example.bluetoothmodule.Module

import android.content.Context

import com.bignerdranch.android.domain.BluetoothManagerInterface
import com.example.bluetoothmodule.Base.BluetoothManagerKotlin
import com.example.bluetoothmodule.Base.BluetoothUpdateManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object BluetoothModule {

    @Provides
    @Singleton
    fun provideBluetoothManager(
        @ApplicationContext context: Context,
        bluetoothUpdateManager: BluetoothUpdateManager
    ): BluetoothManagerInterface {
        return BluetoothManagerKotlin(context, bluetoothUpdateManager)
    }
}
