/*
 * Abstracts string lookup by resource id, with an optional format argument that defaults to null.
 */
package com.example.blindhelppoints.ui.utils

interface ResourceProvider {
    fun getString(resId: Int, mes: String? = null): String
}
