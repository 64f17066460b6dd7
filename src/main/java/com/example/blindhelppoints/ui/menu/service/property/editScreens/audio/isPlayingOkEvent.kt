/*
 * True only for a PointAnswer coded AUDIO_START_OK; awaitPlayingOkEvent applies it to
 * connectEventFlow.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent

fun isPlayingOkEvent(it: ConnectionEvent): Boolean {
    return it is ConnectionEvent.PointAnswer &&
            it.code == "AUDIO_START_OK"
}
