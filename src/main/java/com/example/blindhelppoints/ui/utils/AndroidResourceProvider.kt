package com.example.blindhelppoints.ui.utils

import android.content.Context

class AndroidResourceProvider(private val context: Context) : ResourceProvider {
    /**
     * The mes argument is ignored; only the resource string is returned.
     */
    override fun getString(resId: Int, mes: String?): String {
        return context.getString(resId)
    }
}
