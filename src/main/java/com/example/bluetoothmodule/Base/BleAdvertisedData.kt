/*
 * Immutable value that pairs a list of UUIDs with a nullable name; data-class equality compares
 * both.
 */
package com.example.bluetoothmodule.Base

import java.util.UUID

data class BleAdvertisedData(
    val uuids: List<UUID>,
    val name: String?
)
