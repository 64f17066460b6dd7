package com.example.bluetoothmodule.Base

/**
 * Process-wide mutable state, false or null until something assigns it.
 */
var isNosound: Boolean = false
var currentCrc: String? = null
var crc1: String? = null
