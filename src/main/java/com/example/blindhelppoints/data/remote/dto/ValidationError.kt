package com.example.blindhelppoints.data.remote.dto

/**
 * Error body of a rejected request, {"details":[{"message":"..."}]}, read by parseValidationError.
 */
data class ValidationError(
    val details: List<ValidationErrorDetail>?
)

data class ValidationErrorDetail(
    val message: String?
)
