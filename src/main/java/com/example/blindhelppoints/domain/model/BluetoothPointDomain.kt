/*
 * Pairs a PointDomain with a DeviceItem and two Long timestamps as one immutable value.
 */
package com.example.blindhelppoints.domain.model

import com.bignerdranch.android.domain.DeviceItem

data class BluetoothPointDomain(
    val pointDomain: PointDomain,
    val deviceItem: DeviceItem,
    val lastUpdatedTime: Long,
    val appearTime: Long
)
