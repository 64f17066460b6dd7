/*
 * Keeps the local point database in step with the server. With no stored update time, it downloads
 * every point in pages; otherwise it runs a paged delete pass and then a paged refresh pass since
 * that time. fetchAndSyncPoints is the entry point and records a new update time only when the
 * chosen passes succeed. The three paging helpers share currentOffset and isDownloadActive and
 * reset both on entry, so they must run one after another. cancelDownload stops whichever loop is
 * running before its next request.
 */
package com.example.blindhelppoints.data.repo

import com.example.blindhelppoints.data.local.PointDboEntity
import com.example.blindhelppoints.data.local.dao.PointDao
import com.example.blindhelppoints.data.mapper.toDboEntity
import com.example.blindhelppoints.data.remote.api.PointApi
import com.example.blindhelppoints.data.remote.dto.Pagination
import com.example.blindhelppoints.data.remote.dto.PointAllRequest
import com.example.blindhelppoints.data.remote.dto.PointRefreshRequest
import com.example.blindhelppoints.data.remote.dto.PointResponse
import com.example.blindhelppoints.data.remote.dto.PointToDeleteResponse
import com.example.blindhelppoints.data.utils.NetworkHelper
import com.example.blindhelppoints.data.utils.NetworkPropertyManager
import com.example.blindhelppoints.data.utils.parseValidationError
import com.example.blindhelppoints.domain.repositoy.PointSyncRepositoryInterface

import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class PointSyncRepositoryImpl @Inject constructor(
    private val pointApi: PointApi,
    private val pointDao: PointDao,
    private val propertyManager: NetworkPropertyManager,
    private val networkHelper: NetworkHelper
): PointSyncRepositoryInterface {
    /**
     * Used both as each request's limit and as the offset step; a page with fewer than 50 items is
     * taken as the last one.
     */
    private val pageSize = 50
    /**
     * Shared by all three paging loops; each helper resets it to 0 before its first request.
     */
    private var currentOffset = 0
    /**
     * Cleared by cancelDownload and set to true again by each helper on entry, so a cancel made
     * before a helper starts has no effect on that helper.
     */
    private var isDownloadActive = true


    override suspend fun fetchAndSyncPoints(): Result<Int> {
        try {
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception("No internet connection"))
            }

            val lastUpdate = propertyManager.getLastTimeUpdate()

            // A null time means no sync has been recorded yet, so the full download path is taken.
            if (lastUpdate == null) {
                val allPointsResult = fetchAllPoints()
                // A cancelled download still returns success with the partial count, but the time
                // is not saved, so the next call repeats the full download.
                if (allPointsResult.isFailure || !isDownloadActive) {
                    return allPointsResult
                }

                propertyManager.saveLastTimeUpdate()

                return allPointsResult
            }
            else {
                // Both passes run before either result is checked; a failure in either skips
                // saving the time, so the next call reuses the same lastUpdate.
                val pointsToDeleteResult = fetchAndDeletePoints(lastUpdate)
                val refreshPointsResult = fetchAndUpdatePoints(lastUpdate)

                if(pointsToDeleteResult.isFailure) {
                    return pointsToDeleteResult
                }

                if(refreshPointsResult.isFailure) {
                    return refreshPointsResult
                }

                propertyManager.saveLastTimeUpdate()

                // Only the refresh count is reported; the number of deletions is dropped.
                return refreshPointsResult
            }
        }
        catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into a failure
            // Result.
            throw e
        }
        catch (e: Exception) {
            // Any other exception from the API, the DAO or a null page body becomes a failure
            // Result here.
            return Result.failure(e)
        }
    }

    override fun cancelDownload() {
        isDownloadActive = false
    }

    /**
     * The optional type is passed through in the request; the call in this class leaves it null.
     */
    private suspend fun fetchAllPoints(type: String? = null): Result<Int> {
        if (!networkHelper.isNetworkAvailable()) {
            return Result.failure(Exception("No internet connection"))
        }

        currentOffset = 0
        isDownloadActive = true

        var totalDownloaded = 0

        // Example: 120 points give pages of 50, 50 and 20, and the third page returns
        // success(120). With exactly 100 points, a third request returns an empty page and ends
        // the loop.
        while (isDownloadActive) {
            val pagination = Pagination(limit = pageSize, offset = currentOffset)
            val allRequest = PointAllRequest(pagination, type)
            val response = pointApi.getInformators(allRequest)

            if (response.isSuccessful) {
                // A null body throws here, and fetchAndSyncPoints turns that into a failure.
                val pointList = response.body()!!
                insertUpdatedPointsToDB(pointList)

                currentOffset += pageSize
                totalDownloaded += pointList.size

                if (pointList.size < pageSize) {
                    return Result.success(totalDownloaded)
                }
            } else {
                // For a 422 response, the message takes the first validation detail; if nothing
                // can be parsed, the text reads "null".
                if (response.code() == 422) {
                    val errorBody = response.errorBody()
                    val errorResponse = errorBody?.let { parseValidationError(it) }
                    return Result.failure(Exception("Validation Error: ${errorResponse?.details?.firstOrNull()?.message}"))
                } else {
                    return Result.failure(Exception("Server error: ${response.code()}"))
                }
            }
        }

        // Reached only when the loop stops through cancelDownload; returns the count written so
        // far.
        return Result.success(totalDownloaded)
    }

    /**
     * Pages through points the server reports as deleted since lastUpdate and removes the matching
     * local rows.
     */
    private suspend fun fetchAndDeletePoints(lastUpdate: String): Result<Int> {
        if (!networkHelper.isNetworkAvailable()) {
            return Result.failure(Exception("No internet connection"))
        }

        currentOffset = 0
        isDownloadActive = true

        var totalDeleted = 0

        while (isDownloadActive) {
            val pagination = Pagination(limit = pageSize, offset = currentOffset)
            val deleteRequest = PointRefreshRequest(pagination, lastUpdate)
            val response = pointApi.getPointsToDelete(deleteRequest)

            if (response.isSuccessful) {
                // A null body is treated as an empty page, which ends the loop.
                val pointsToDelete = response.body() ?: emptyList()
                deleteOutdatedPointsFromDB(pointsToDelete)

                currentOffset += pageSize
                totalDeleted += pointsToDelete.size

                if (pointsToDelete.size < pageSize) {
                    return Result.success(totalDeleted)
                }
            } else {
                if (response.code() == 422) {
                    val errorBody = response.errorBody()
                    val errorResponse = errorBody?.let { parseValidationError(it) }
                    return Result.failure(Exception("Validation Error: ${errorResponse?.details?.firstOrNull()?.message}"))
                } else {
                    return Result.failure(Exception("Server error: ${response.code()}"))
                }
            }
        }

        return Result.success(totalDeleted)
    }

    /**
     * Pages through points changed since lastUpdate and merges them through
     * insertUpdatedPointsToDB.
     */
    private suspend fun fetchAndUpdatePoints(lastUpdate: String): Result<Int> {
        if (!networkHelper.isNetworkAvailable()) {
            return Result.failure(Exception("No internet connection"))
        }

        currentOffset = 0
        isDownloadActive = true

        var totalUpdated = 0

        while (isDownloadActive) {
            val pagination = Pagination(limit = pageSize, offset = currentOffset)
            val refreshRequest = PointRefreshRequest(pagination, lastUpdate)
            val response = pointApi.getRefreshInformers(refreshRequest)

            if (response.isSuccessful) {
                val updatedPoints = response.body() ?: emptyList()
                insertUpdatedPointsToDB(updatedPoints)

                currentOffset += pageSize
                totalUpdated += updatedPoints.size

                if (updatedPoints.size < pageSize) {
                    return Result.success(totalUpdated)
                }
            } else {
                if (response.code() == 422) {
                    val errorBody = response.errorBody()
                    val errorResponse = errorBody?.let { parseValidationError(it) }
                    return Result.failure(Exception("Validation Error: ${errorResponse?.details?.firstOrNull()?.message}"))
                } else {
                    return Result.failure(Exception("Server Error: ${response.code()}"))
                }
            }
        }

        return Result.success(totalUpdated)
    }

    /**
     * A point is removed only if it exists locally and the server's updatedAt is greater; a local
     * row with an equal or newer time is kept.
     */
    private suspend fun deleteOutdatedPointsFromDB(pointsToDelete: List<PointToDeleteResponse>) {
        pointsToDelete.forEach { deleteDto ->
            val localPoint = pointDao.getPointByMac(deleteDto.macAddress)
            if (localPoint != null && deleteDto.updatedAt > localPoint.updatedAt) {
                pointDao.deleteByMacAddress(deleteDto.macAddress)
            }
        }
    }

    /**
     * Builds one batch per page; a known point is rewritten only when the server copy is newer,
     * and a stale or equal copy is skipped.
     */
    private suspend fun insertUpdatedPointsToDB(serverPoints: List<PointResponse>) {
        val pointsToInsert = mutableListOf<PointDboEntity>()

        serverPoints.forEach { dto ->
            val localPoint = pointDao.getPointByMac(dto.macAddress)
            if(localPoint != null) {
                // Keep the user's local settings when the server copy is newer
                if(dto.updatedAt > localPoint.updatedAt) {
                    val dboEntity = dto.toDboEntity(localPoint.isFavorite, localPoint.isActivateOnApproach, localPoint.customDescription)
                    pointsToInsert.add(dboEntity)
                }
            }
            else {
                // Points not yet stored start as not favourite, not activated on approach, and
                // with no custom description.
                val dboEntity = dto.toDboEntity(false, false, null)
                pointsToInsert.add(dboEntity)
            }
        }

        // Skips the DAO call when every point in the page was stale.
        if(pointsToInsert.isEmpty()) {
            return
        }

        pointDao.insertList(pointsToInsert)
    }
}
