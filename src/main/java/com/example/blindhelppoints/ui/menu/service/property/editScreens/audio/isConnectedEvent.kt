/*
 * True only for a PointAnswer whose code is exactly CONNECT_OK; awaitConnectEvent filters
 * connectEventFlow with it.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent

fun isConnectedEvent(it: ConnectionEvent): Boolean {
    if (it is ConnectionEvent.PointAnswer && it.code == "CONNECT_OK") {
        return true
    } else {
        return false
    }
}
