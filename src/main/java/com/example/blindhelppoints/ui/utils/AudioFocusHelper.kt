/*
 * Interface for requesting audio focus, with a Boolean result, and abandoning it.
 */
package com.example.blindhelppoints.ui.utils

interface AudioFocusHelper {
    fun requestFocus(): Boolean
    fun abandonFocus()
}
