/*
 * Pairs a language with the name written in it; name may be null.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LocalizedNameNetwork (
    @SerializedName("language") val language: String,
    @SerializedName("name") val name: String?
)
