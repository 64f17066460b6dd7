/*
 * Declares listing and creating complaints as suspend calls wrapped in Result, plus a
 * cancelDownload call that does not suspend.
 */
package com.example.blindhelppoints.domain.repositoy

import com.example.blindhelppoints.data.remote.dto.ComplaintResponse

interface MyComplaintsRepositoryInterface {

    suspend fun getComplaints(): Result<List<ComplaintResponse>>

    /**
     * On success this yields a String, not the created complaint object.
     */
    suspend fun createComplaint(
        type: String,
        description: String,
        informatorMacAddress: String,
    ): Result<String>

    fun cancelDownload()


}
