/*
 * Publishes two lists of BluetoothPointDomain as StateFlows, which always hold a current list, and
 * single points through a SharedFlow.
 */
package com.example.blindhelppoints.domain

import com.example.blindhelppoints.domain.model.BluetoothPointDomain
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface DeviceProcessorInterface {
    val userBltDevices: StateFlow<List<BluetoothPointDomain>>
    val serviceBltDevices: StateFlow<List<BluetoothPointDomain>>
    val newPointEvent: SharedFlow<BluetoothPointDomain>
}
