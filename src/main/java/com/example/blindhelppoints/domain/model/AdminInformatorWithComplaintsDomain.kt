/*
 * Groups one required point with its complaints list, which may be empty.
 */
package com.example.blindhelppoints.domain.model

data class AdminInformatorWithComplaintsDomain(
    val pointDomain: PointDomain,
    val serviceComplaintDomainList: List<AdminComplaintDomain>
)
