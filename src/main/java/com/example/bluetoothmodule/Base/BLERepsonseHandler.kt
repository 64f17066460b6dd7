/*
 * Turns the text responses a device sends back into symbolic status names. The input must match a
 * known code exactly, including the trailing NUL character, and then a fixed name is returned in
 * its place. Anything else, such as a code without the NUL or an unknown number, is returned
 * unchanged. Every call logs its result under one tag. Callers compare the returned name, or
 * forward it as a PointAnswer event.
 */
package com.example.bluetoothmodule.Base

import android.util.Log

object BLERepsonseHandler {

    // Maps a NUL-terminated numeric device response code to its symbolic name
    fun handleResponse(response: String): String {
        var result = response

        when (result) {
            "200\u0000"->{
                result = "CONNECT_OK"
                Log.d("BLERepsonseHandler", result)
            }
            "201\u0000"->{
                result = "DISCONNECT_OK"
                Log.d("BLERepsonseHandler", result)
            }
            "202\u0000"->{
                result = "AUDIO_START_OK"
                Log.d("BLERepsonseHandler", result)
            }
            "203\u0000"->{
                result = "AUDIO_STOP_OK"
                Log.d("BLERepsonseHandler", result)
            }
            "204\u0000"->{
                result = "AUDIO_PAUSE_OK"
                Log.d("BLERepsonseHandler", result)
            }
            "205\u0000"->{
                result = "AUDIO_LOUDER_OK"
                Log.d("BLERepsonseHandler", result)
            }
            "206\u0000"->{
                result = "AUDIO_QUIET_OK"
                Log.d("BLERepsonseHandler", result)
            }
            "207\u0000"->{
                result = "UPLOAD_START_OK"
                Log.d("BLERepsonseHandler", result)
            }
            "208\u0000"->{
                result = "UPLOAD_END_OK"
                Log.d("BLERepsonseHandler", result)
            }
            "209\u0000"->{
                result = "DELETE_OK"
                Log.d("BLERepsonseHandler", result)
            }
            "213\u0000"->{
                result = "SOUND_UP"
                Log.d("BLERepsonseHandler", result)
            }
            "214\u0000"->{
                result = "SOUND_BOOST"
                Log.d("BLERepsonseHandler", result)
            }
            "300\u0000"->{
                result = "READY"
                Log.d("BLERepsonseHandler", result)
            }
            "400\u0000"->{
                result = "DEVICE_BUSY_ERR"
                Log.d("BLERepsonseHandler", result)
            }
            "401\u0000"->{
                result = "INVALID_MAC_ERR"
                Log.d("BLERepsonseHandler", result)
            }
            "402\u0000"->{
                result = "CONNECT_ERR"
                Log.d("BLERepsonseHandler", result)
            }
            "403\u0000"->{
                result = "DISCONNECT_ERR"
                Log.d("BLERepsonseHandler", result)
            }
            "404\u0000"->{
                result = "AUDIO_ALREADY_START"
                Log.d("BLERepsonseHandler", result)
            }
            "405\u0000"->{
                result = "AUDIO_START_ERR"
                Log.d("BLERepsonseHandler", result)
            }
            "406\u0000"->{
                result = "AUDIO_ALREADY_STOP"
                Log.d("BLERepsonseHandler", result)
            }
            "407\u0000"->{
                result = "AUDIO_STOP_ERR"
                Log.d("BLERepsonseHandler", result)
            }
            "408\u0000"->{
                result = "AUDIO_ALREADY_PAUSE"
                Log.d("BLERepsonseHandler", result)
            }
            "409\u0000"->{
                result = "AUDIO_PAUSE_ERR"
                Log.d("BLERepsonseHandler", result)
            }
            "410\u0000"->{
                result = "WRONG_MESSAGE"
                Log.d("BLERepsonseHandler", result)
            }
            "411\u0000"->{
                result = "DEVICE_ISNT_CONNECTED"
                Log.d("BLERepsonseHandler", result)
            }
            "412\u0000"->{
                result = "DEVICE_ALREADY_CONNECTED"
                Log.d("BLERepsonseHandler", result)
            }
            "415\u0000"->{
                result = "DEVICE_fail"
                Log.d("BLERepsonseHandler", result)
            }
            "416\u0000"->{
                result = "DELETE_ERROR"
                Log.d("BLERepsonseHandler", result)
            }
            "422\u0000"->{
                result = "NOT_ENOUGH_MEMORY"
                Log.d("BLERepsonseHandler", result)
            }
            "500\u0000"->{
                result = "DISCONNECT_REQ"
                Log.d("BLERepsonseHandler", result)
            }
            "501\u0000"->{
                result = "CONTINUE_SESSION_SUC"
                Log.d("BLERepsonseHandler", result)
            }
            "502\u0000"->{
                result = "SESSION_TIMEOUT_DISK"
                Log.d("BLERepsonseHandler", result)
            }
            "100\u0000"->{
                result = "DEFAULT"
                Log.d("BLERepsonseHandler", result)
            }
            "0\u0000"->{
                result = "BLE_CON"
                Log.d("BLERepsonseHandler", result)
            }
            else -> Log.d("BLERepsonseHandler", result)
        }

        // The result is always non-null: either one of the names above or the original input.
        return result
    }
}
