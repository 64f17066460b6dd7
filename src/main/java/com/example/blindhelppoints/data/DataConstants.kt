/*
 * Shared data-layer settings: the remote API base URL, the local database name and its two table
 * names.
 */
package com.example.blindhelppoints.data

public object DataConstants{
    internal const val BASE_URL = "https://points-api.example/api/"
    internal const val DATABASE_NAME = "point_database"
    internal const val POINTS_TABLE_NAME = "points"
    internal const val POINTS_FTS_TABLE_NAME = "points_fts"
}
