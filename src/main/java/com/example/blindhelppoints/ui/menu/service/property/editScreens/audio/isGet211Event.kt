package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent

// The point sends the code with a trailing NUL character
fun isGet211Event(it: ConnectionEvent): Boolean {
    // A plain "211" without the NUL does not match.
    return it is ConnectionEvent.PointAnswer && it.code == "211\u0000"
}
