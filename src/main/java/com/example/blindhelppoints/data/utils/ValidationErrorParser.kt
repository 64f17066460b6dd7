/*
 * Turns an HTTP error body into a ValidationError with Moshi and Kotlin reflection, returning null
 * when the body is absent or cannot be read or parsed.
 */
package com.example.blindhelppoints.data.utils

import com.example.blindhelppoints.data.remote.dto.ValidationError
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody

fun parseValidationError(errorBody: ResponseBody?): ValidationError? {
    return try {
        // string() consumes the body, so an error body can be parsed only once per response.
        val json = errorBody?.string() ?: return null
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter(ValidationError::class.java)
        adapter.fromJson(json)
    } catch (e: Exception) {
        null
    }
}

/**
 * The JVM name is changed because this extension and the top-level function would otherwise
 * compile to the same static signature.
 */
@JvmName("parseValidationErrorOf")
fun ResponseBody.parseValidationError(): ValidationError? = parseValidationError(this)
