/*
 * Declares suspend lookups of companies by category and of one company's branches. Both branch
 * flags default to false, and each result comes wrapped in Result.
 */
package com.example.blindhelppoints.domain.repositoy

import com.example.blindhelppoints.domain.model.BranchDomain
import com.example.blindhelppoints.domain.model.CompanyDomain

interface ServiceCompaniesRepositoryInterface {
    suspend fun getCompanies(category: String): Result<List<CompanyDomain>>

    suspend fun getBranches(
        companyId: String,
        showQueueServices: Boolean = false,
        onlyOnline: Boolean = false,
    ): Result<List<BranchDomain>>
}
