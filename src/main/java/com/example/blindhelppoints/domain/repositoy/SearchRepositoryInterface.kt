/*
 * Declares a point search by query string. By default it uses the "all" type and does not limit
 * itself to favorites.
 */
package com.example.blindhelppoints.domain.repositoy

import com.example.blindhelppoints.domain.model.PointDomain

interface SearchRepositoryInterface {
    suspend fun searchPoint(query: String, searchFromFavorite: Boolean = false, searchType: String = "all" ): List<PointDomain>
}
