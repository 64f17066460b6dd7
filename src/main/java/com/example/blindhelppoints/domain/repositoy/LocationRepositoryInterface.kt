/*
 * Declares a suspend query for points within a radius given in meters, filtered by a types string.
 */
package com.example.blindhelppoints.domain.repositoy

import com.example.blindhelppoints.domain.model.PointDomain

interface LocationRepositoryInterface {
    suspend fun getNearbyPoints(radiusMeters: Double, types: String): List<PointDomain>
}
