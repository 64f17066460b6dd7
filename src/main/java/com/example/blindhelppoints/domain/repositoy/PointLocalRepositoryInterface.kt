/*
 * Declares local point state: favorite and approach toggles keyed by a MAC string, and an
 * observable Flow for one point.
 */
package com.example.blindhelppoints.domain.repositoy

import com.bignerdranch.android.domain.DeviceItem
import com.example.blindhelppoints.domain.model.PointDomain
import kotlinx.coroutines.flow.Flow

interface PointLocalRepositoryInterface {
    suspend fun toggleFavorite(mac: String)
    suspend fun toggleActivateOnApproach(pointMac: String)

    fun getPointFlow(mac: String): Flow<PointDomain?>

    /**
     * The argument is nullable, so getSelectedPoint may return null.
     */
    fun setSelectedPoint(data: DeviceItem?)
    fun getSelectedPoint(): DeviceItem?
}
