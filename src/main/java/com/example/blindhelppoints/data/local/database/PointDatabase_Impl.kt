package com.example.blindhelppoints.data.local.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.example.blindhelppoints.data.local.dao.PointDao
import com.example.blindhelppoints.data.local.dao.PointDao_Impl
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
public class PointDatabase_Impl : PointDatabase() {
  private val _pointDao: Lazy<PointDao> = lazy {
    PointDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "13756cd6c190f9ffa78036fb647b748b", "fa004a2d0818428551c0cf9e8dac1838") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `points` (`mac_address` TEXT NOT NULL, `serial_number` TEXT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `floor` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `name_eng` TEXT, `name_bel` TEXT, `full_name` TEXT, `full_name_eng` TEXT, `full_name_bel` TEXT, `description` TEXT, `queue_company_id` TEXT, `queue_branch_id` TEXT, `queue_operator_workplace_id` TEXT, `bus_stop_id` TEXT, `bus_id` TEXT, `city` TEXT, `region` TEXT, `full_address` TEXT, `id` TEXT NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `is_activate_on_approach` INTEGER NOT NULL, `custom_description` TEXT, `description_eng` TEXT, `description_bel` TEXT, `city_eng` TEXT, `city_bel` TEXT, `region_eng` TEXT, `region_bel` TEXT, `full_address_eng` TEXT, `full_address_bel` TEXT, PRIMARY KEY(`mac_address`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '13756cd6c190f9ffa78036fb647b748b')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `points`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsPoints: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPoints.put("mac_address", TableInfo.Column("mac_address", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("serial_number", TableInfo.Column("serial_number", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("floor", TableInfo.Column("floor", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("name_eng", TableInfo.Column("name_eng", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("name_bel", TableInfo.Column("name_bel", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("full_name", TableInfo.Column("full_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("full_name_eng", TableInfo.Column("full_name_eng", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("full_name_bel", TableInfo.Column("full_name_bel", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("description", TableInfo.Column("description", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("queue_company_id", TableInfo.Column("queue_company_id", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("queue_branch_id", TableInfo.Column("queue_branch_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("queue_operator_workplace_id",
            TableInfo.Column("queue_operator_workplace_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("bus_stop_id", TableInfo.Column("bus_stop_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("bus_id", TableInfo.Column("bus_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("city", TableInfo.Column("city", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("region", TableInfo.Column("region", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("full_address", TableInfo.Column("full_address", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("id", TableInfo.Column("id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("created_at", TableInfo.Column("created_at", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("updated_at", TableInfo.Column("updated_at", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("is_activate_on_approach",
            TableInfo.Column("is_activate_on_approach", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("custom_description", TableInfo.Column("custom_description", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("description_eng", TableInfo.Column("description_eng", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("description_bel", TableInfo.Column("description_bel", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("city_eng", TableInfo.Column("city_eng", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("city_bel", TableInfo.Column("city_bel", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("region_eng", TableInfo.Column("region_eng", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("region_bel", TableInfo.Column("region_bel", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("full_address_eng", TableInfo.Column("full_address_eng", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoints.put("full_address_bel", TableInfo.Column("full_address_bel", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPoints: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPoints: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPoints: TableInfo = TableInfo("points", _columnsPoints, _foreignKeysPoints,
            _indicesPoints)
        val _existingPoints: TableInfo = TableInfo.read(connection, "points")
        if (!_infoPoints.equals(_existingPoints)) {
          return ValidationResult(false, """
              |points(com.example.blindhelppoints.data.local.PointDboEntity).
              | Expected:
              |""".trimMargin() + _infoPoints + """
              |
              | Found:
              |""".trimMargin() + _existingPoints)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "points")
  }

  public override fun clearAllTables() {
    super.performClear(false, "points")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(PointDao::class, PointDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun pointDao(): PointDao = _pointDao.value
}
