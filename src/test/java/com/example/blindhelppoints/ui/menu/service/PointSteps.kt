package com.example.blindhelppoints.ui.menu.service

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.JobTestBase
import stubs.blepoint.BluetoothPointStub

/**
 * [point] on air; the technician logs in and taps it in the informers list (the points heard nearby): its edit
 * menu. The caller stops the advertising.
 */
fun JobTestBase.openPointOverBluetooth(point: BluetoothPointStub) {
    BluetoothPointStub.advertise(host.app, point)
    tap(R.string.later)
    waitForSync()
    openServiceSection()
    logIn()
    tap(R.string.informators)
    val card = says(host.point(point.name).name.uppercase())
    waitFor(card)
    host.bluetoothSettled(compose)
    tap(card)
    waitFor(says(text(R.string.volume)))
}

/** An MP3 file of [size] bytes: an MPEG-1 Layer III frame header (128 kbit/s, 44.1 kHz), then varied bytes. */
fun mp3(size: Int) = ByteArray(size) { (it * 31 + size).toByte() }.also { byteArrayOf(-1, -5, -112, 100).copyInto(it) }
