/*
 * Maps a domain service to the UI Service; ticket stays null unless passed.
 */
@file:JvmName("ServiceKt")

package com.example.blindhelppoints.ui.pointAction

import com.example.blindhelppoints.domain.model.ServiceDomain

fun ServiceDomain.toUi(ticket: String? = null) = Service(
    id = id,
    defaultName = defaultName,
    ticket = ticket
)
