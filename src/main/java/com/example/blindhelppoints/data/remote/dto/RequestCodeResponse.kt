/*
 * Gson reads the reply's single JSON key, detail, into a string.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class RequestCodeResponse(
    @SerializedName("detail") val detail: String
)
