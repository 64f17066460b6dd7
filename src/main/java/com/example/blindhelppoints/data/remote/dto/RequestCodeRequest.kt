package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to send a login code to this e-mail address.
 */
data class RequestCodeRequest(
    @SerializedName("email") val email: String
)
