/*
 * Application class that makes Hilt build and hold the app-wide dependency container.
 */
package com.example.blindhelppoints

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MyApp : Hilt_MyApp() {
    override fun onCreate() {
        super.onCreate()
    }
}
