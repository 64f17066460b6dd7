/*
 * Runs a point search through the DAO, passing the text, favorites flag and type on unchanged.
 * Each matching entity is turned into the domain model, and no matches gives an empty list.
 */
package com.example.blindhelppoints.data.repo

import com.example.blindhelppoints.data.local.toPointDomain
import com.example.blindhelppoints.data.local.dao.PointDao
import com.example.blindhelppoints.domain.model.PointDomain
import com.example.blindhelppoints.domain.repositoy.SearchRepositoryInterface
import javax.inject.Inject

class SearchRepositoryImpl @Inject constructor(
    private val pointDao: PointDao
) : SearchRepositoryInterface {
    override suspend fun searchPoint(
        query: String,
        searchFromFavorite: Boolean,
        searchType: String
    ): List<PointDomain> {
        return pointDao.search(query,searchFromFavorite, searchType).map { it.toPointDomain() }
    }
}
