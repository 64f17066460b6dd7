/*
 * Delegates to awaitConnectEvent211; a null result reaches checkAudio211 the same way a timeout
 * does.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent

suspend fun ServiceAudioViewModel.awaitWait211(): ConnectionEvent? =
    awaitConnectEvent211()
