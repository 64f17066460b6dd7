/*
 * Fetches all informators from the repository and converts each record into an
 * AdminInformatorWithComplaintsDomain, keeping the list order. On success the mapped list is
 * wrapped in a new Result. On failure the repository's error is passed through.
 */
package com.example.blindhelppoints.domain.usecase

import com.example.blindhelppoints.data.mapper.toServiceInformatorWithComplaintsDomain
import com.example.blindhelppoints.domain.model.AdminInformatorWithComplaintsDomain
import com.example.blindhelppoints.domain.repositoy.ServiceInformatorsRepositoryInterface
import java.io.IOException
import javax.inject.Inject

class GetServiceAllInformatorsUseCase @Inject constructor(
    private val informatorRepository: ServiceInformatorsRepositoryInterface,
) {
    suspend operator fun invoke(): Result<List<AdminInformatorWithComplaintsDomain>>{
        val res = informatorRepository.getAllInformators()
        return if( res.isSuccess){
            // getOrThrow cannot throw here because the isSuccess check above has already passed.
            val informevenResponse = res.getOrThrow()
            val informeven = informevenResponse.map { it.toServiceInformatorWithComplaintsDomain() }
            Result.success(informeven)
        } else {
            Result.failure(res.exceptionOrNull()?: IOException("Error"))
        }

    }
}
