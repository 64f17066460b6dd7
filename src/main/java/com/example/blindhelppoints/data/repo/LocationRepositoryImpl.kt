package com.example.blindhelppoints.data.repo

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.example.blindhelppoints.data.local.toPointDomain
import com.example.blindhelppoints.data.local.dao.PointDao
import com.example.blindhelppoints.domain.model.PointDomain
import com.example.blindhelppoints.domain.repositoy.LocationRepositoryInterface
import kotlin.math.cos

/**
 * Finds stored points of one type around the device. The position is the newest last known fix of
 * the enabled location providers; without one there is nothing to search around.
 */
class LocationRepositoryImpl(
    private val pointDao: PointDao,
    private val context: Context
) : LocationRepositoryInterface {

    @SuppressLint("MissingPermission")
    override suspend fun getNearbyPoints(radiusMeters: Double, types: String): List<PointDomain> {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time } ?: return emptyList()

        // The square around the position is cut by the DAO; one degree of latitude is about
        // 111 320 m, and a degree of longitude shrinks with the cosine of the latitude.
        val latDelta = radiusMeters / 111_320.0
        val lonDelta = radiusMeters / (111_320.0 * cos(Math.toRadians(location.latitude)))
        val distance = FloatArray(1)
        return pointDao.getPointsInSquare(
            minLat = location.latitude - latDelta,
            maxLat = location.latitude + latDelta,
            minLon = location.longitude - lonDelta,
            maxLon = location.longitude + lonDelta,
            filterType = types
        ).map { entity ->
            Location.distanceBetween(location.latitude, location.longitude, entity.latitude, entity.longitude, distance)
            entity.toPointDomain(distance[0].toDouble())
        }.filter { it.distance <= radiusMeters }
    }
}
