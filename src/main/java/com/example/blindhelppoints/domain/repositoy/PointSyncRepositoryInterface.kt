/*
 * Declares a suspend fetch-and-sync that yields an Int in Result, plus a cancelDownload call that
 * does not suspend.
 */
package com.example.blindhelppoints.domain.repositoy

interface PointSyncRepositoryInterface {
    suspend fun fetchAndSyncPoints(): Result<Int>
    fun cancelDownload()
}
