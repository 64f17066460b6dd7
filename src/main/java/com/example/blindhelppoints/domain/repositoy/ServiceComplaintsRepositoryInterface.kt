/*
 * Declares fetching complaints that match a name and full address, and switching one complaint's
 * active flag by id.
 */
package com.example.blindhelppoints.domain.repositoy

import com.example.blindhelppoints.data.remote.dto.AdminComplaintResponse

interface ServiceComplaintsRepositoryInterface {
    suspend fun getServiceComplaints(
        name: String,
        fullAddress: String,
    ): Result<List<AdminComplaintResponse>>

    suspend fun updateComplaintStatus(
        complaintId: String,
        isActive: Boolean,
    ): Result<Unit>

    /**
     * This does not suspend, unlike the two calls above.
     */
    fun cancelDownload()
}
