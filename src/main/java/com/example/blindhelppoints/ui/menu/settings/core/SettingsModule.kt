/*
 * Hilt module that supplies one SettingsDataStore for the whole app. It is built from the
 * application context rather than from an activity.
 */
package com.example.blindhelppoints.ui.menu.settings.core

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object SettingsModule {
    @Provides
    @Singleton
    fun provideSettingsDatastore(
        @ApplicationContext context: Context,
    ) = SettingsDataStore(context)
}
