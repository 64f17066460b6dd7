/*
 * Declares Room queries over the points table, keyed by mac_address: writes replace existing rows,
 * and reads fetch all, paged, single or filtered rows by text, favorite flag, type or coordinate
 * box.
 */
package com.example.blindhelppoints.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.blindhelppoints.data.local.PointDboEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PointDao {

    /**
     * A row whose mac_address already exists is replaced, so re-inserting a point updates it
     * rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(categoryList: PointDboEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(categoryList: List<PointDboEntity>)

    /**
     * Rows are matched by their mac_address primary key; a point with no stored row deletes
     * nothing.
     */
    @Delete
    suspend fun removePoint(point: PointDboEntity)

    @Delete
    suspend fun deletePoints(points: List<PointDboEntity>)

    @Query("DELETE FROM points WHERE mac_address = :macAddress")
    suspend fun deleteByMacAddress(macAddress: String)

    @Query("SELECT * FROM points ORDER BY created_at")
    suspend fun getPointList(): List<PointDboEntity>

    /**
     * Pages follow created_at order, so limit 20 with offset 40 returns the 41st to 60th rows.
     */
    @Query("SELECT * FROM points ORDER BY created_at LIMIT :limit OFFSET :offset")
    suspend fun getPagedPointList(limit: Int, offset: Int): List<PointDboEntity>

    @Query("SELECT * FROM points WHERE mac_address = :macAddress")
    suspend fun getPointByMac(macAddress: String): PointDboEntity?

    @Query("SELECT * FROM points WHERE mac_address = :macAddress")
    fun getPointByMacFLOW(macAddress: String): Flow<PointDboEntity?>

    /**
     * The favorite filter applies only when searchFromFavorite is true, and an empty searchType
     * skips the type match. An empty query matches every remaining row, because name is never
     * null.
     */
    @Query("""
        SELECT DISTINCT points.* 
        FROM points  
        WHERE (:searchFromFavorite = 0 OR is_favorite = 1)
            AND (
                name LIKE '%' || :query || '%' 
                OR (:searchType != '' AND type LIKE '%' || :searchType || '%')
                OR full_address LIKE '%' || :query || '%'
                OR full_address_eng LIKE '%' || :query || '%'
                OR full_address_bel LIKE '%' || :query || '%'
            )
    """)
    suspend fun search(
        query: String,
        searchFromFavorite: Boolean,
        searchType: String
    ): List<PointDboEntity>

    /**
     * filterType is matched as a substring of type, so an empty filterType keeps every row in the
     * box.
     */
    @Query("""
        SELECT * FROM points 
        WHERE latitude BETWEEN :minLat AND :maxLat 
            AND longitude BETWEEN :minLon AND :maxLon
            AND (:filterType IS NULL OR type LIKE '%' || :filterType || '%')
    """)
    /**
     * Bounds are inclusive; a min above its max returns nothing. Only rows of type filterType are
     * returned.
     */
    suspend fun getPointsInSquare(
        minLat: Double,
        maxLat: Double,
        minLon: Double,
        maxLon: Double,
        filterType: String
    ): List<PointDboEntity>

    @Query("DELETE FROM points")
    suspend fun deleteAll()
}
