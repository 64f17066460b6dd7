/*
 * Carries a limit and an offset, serialized under keys of the same names.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class Pagination(
    @SerializedName("limit") val limit: Int,
    @SerializedName("offset") val offset: Int)
