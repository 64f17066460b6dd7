package com.example.blindhelppoints.ui.utils

import android.content.Context

class AndroidResourceProvider(private val context: Context) : ResourceProvider {
    /**
     * mes fills the string's format argument; a string without one ignores it.
     */
    override fun getString(resId: Int, mes: String?): String {
        return context.getString(resId, mes)
    }
}
