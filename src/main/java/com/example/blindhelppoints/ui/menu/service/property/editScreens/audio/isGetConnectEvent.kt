/*
 * Same test as isConnectedEvent: a PointAnswer whose code equals CONNECT_OK exactly.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent

fun isGetConnectEvent(it: ConnectionEvent): Boolean {
    return it is ConnectionEvent.PointAnswer && it.code == "CONNECT_OK"
}
