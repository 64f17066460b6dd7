/*
 * Reads and updates stored points through the DAO, keyed by MAC address, and holds one selected
 * device in memory. The point flow maps each emitted entity to the domain model and passes null
 * through when no row matches. Each toggle reads the current row, flips one flag on a copy and
 * writes the copy back with insert. If no row has that MAC, the toggle does nothing.
 */
package com.example.blindhelppoints.data.repo

import com.bignerdranch.android.domain.DeviceItem
import com.example.blindhelppoints.data.local.toPointDomain
import com.example.blindhelppoints.data.local.dao.PointDao
import com.example.blindhelppoints.domain.model.PointDomain
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PointLocalRepositoryImpl @Inject constructor(
    private val pointDao: PointDao
) : PointLocalRepositoryInterface {

    /**
     * Kept only in this instance's memory, not in the database. It is null until setSelectedPoint
     * gives it a device, and null again after setSelectedPoint(null).
     */
    private var sharedPointDevice: DeviceItem? = null
    override fun getPointFlow(mac: String): Flow<PointDomain?> =
        pointDao.getPointByMacFLOW(mac)
            .map { entity ->
                entity?.let { (it.toPointDomain()) }
            }

    override suspend fun toggleFavorite(mac: String) {
        val point = pointDao.getPointByMac(mac)
        if (point != null) {

            pointDao.insert(point.copy(isFavorite = !point.isFavorite))
        }
    }

    override suspend fun toggleActivateOnApproach(pointMac: String) {
        val point = pointDao.getPointByMac(pointMac)
        if (point != null) {
            pointDao.insert(point.copy(isActivateOnApproach = !point.isActivateOnApproach))
        }
    }

    override fun setSelectedPoint(data: DeviceItem?) {
        sharedPointDevice = data
    }

    override fun getSelectedPoint(): DeviceItem? {
        return sharedPointDevice
    }


}
