/*
 * Lambda predicate that is true only for a point answer whose code is UPLOAD_END_OK.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent

internal val isUploadEndOk = { event: ConnectionEvent ->
    event is ConnectionEvent.PointAnswer && event.code == "UPLOAD_END_OK"
}
