/*
 * Declares the login steps as suspend calls. Each one reports only success or failure through a
 * Result that carries no value.
 */
package com.example.blindhelppoints.domain.repositoy

interface AuthRepositoryInterface{
    suspend fun requestCode(email: String): Result<Unit>
    suspend fun login(email: String, code: String): Result<Unit>
    suspend fun loginWithToken(): Result<Unit>
}
