package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Filter for the companies list; category carries the search text, and an empty one filters nothing.
 */
data class CompaniesRequest(
    @SerializedName("category")
    val category: String
)
