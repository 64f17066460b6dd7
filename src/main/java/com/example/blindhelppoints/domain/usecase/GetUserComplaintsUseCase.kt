/*
 * Loads the user's complaints from the complaint repository and attaches to each one the locally
 * stored point for its informator MAC address. The result is a list of ComplaintDomain objects in
 * the order the repository returned them. Lookups run one after another inside the suspend call. A
 * repository failure is returned as a failed Result without any local lookups.
 */
package com.example.blindhelppoints.domain.usecase

import com.example.blindhelppoints.domain.model.ComplaintDomain
import com.example.blindhelppoints.domain.repositoy.MyComplaintsRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class GetUserComplaintsUseCase @Inject constructor(
    private val localRepository: PointLocalRepositoryInterface,
    private val complaintRepository: MyComplaintsRepositoryInterface
    ) {
    suspend operator fun invoke(): Result<List<ComplaintDomain>> {
        val res = complaintRepository.getComplaints()
        if (res.isSuccess) {
            val complaintsResponse = res.getOrThrow()
            val complaints = mutableListOf<ComplaintDomain>()

            // The loop runs sequentially, so N complaints cost N separate local point lookups.
            complaintsResponse.forEach{
                // first() suspends until the flow emits once and then stops collecting. If the
                // flow completes without emitting, the exception it throws escapes invoke instead
                // of becoming a failed Result.
                val point = localRepository.getPointFlow(it.informatorMacAddress).first()
                complaints.add(
                    ComplaintDomain(
                        isActive = it.isActive,
                        id = it.id,
                        deviceUuid = it.deviceUuid,
                        description = it.description,
                        informatorMacAddress = it.informatorMacAddress,
                        createdAt = it.createdAt,
                        updatedAt = it.updatedAt,
                        pointDomain = point,
                    )
                )
            }
            return Result.success(complaints)
        } else {
            return Result.failure(res.exceptionOrNull() ?: IOException("Error"))
        }

    }
}
