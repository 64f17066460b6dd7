/*
 * Holds the access_token value that Gson reads from a login response body.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LoginResponse(@SerializedName("access_token")val accessToken: String)
