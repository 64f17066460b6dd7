/*
 * Room builds this database over the single points entity at schema version 1; pointDao hands out
 * one lazily created PointDao_Impl.
 */
package com.example.blindhelppoints.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.example.blindhelppoints.data.local.PointDboEntity
import com.example.blindhelppoints.data.local.dao.PointDao

@Database(
    entities = [PointDboEntity::class],
    exportSchema = false,
    version = 1
)

abstract class PointDatabase: RoomDatabase() {

    abstract fun pointDao(): PointDao
}
