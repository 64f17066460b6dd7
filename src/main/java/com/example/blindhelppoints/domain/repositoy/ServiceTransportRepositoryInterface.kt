/*
 * Declares a paged vehicle query. By default page is 1 and size is 50, and both filters are null.
 */
package com.example.blindhelppoints.domain.repositoy

import com.example.blindhelppoints.domain.model.AdminTransportDomain

interface ServiceTransportRepositoryInterface {
    suspend fun getVehicles(page: Int = 1, size: Int = 50, gosnum: String? = null, vehicleId: String? = null): Result<AdminTransportDomain>
}
