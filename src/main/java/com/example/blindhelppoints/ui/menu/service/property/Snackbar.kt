package com.example.blindhelppoints.ui.menu.service.property

import android.content.Context
import android.widget.Toast

/**
 * Shows a short message over whatever screen is open; it needs no host in the layout.
 */
fun snackbar(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
