/*
 * Receives Firebase Cloud Messaging token refreshes and only logs that one arrived, leaving the
 * token out of the log.
 */
package com.example.blindhelppoints

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Log.d("FCM", "Refreshed token received")
    }
}
