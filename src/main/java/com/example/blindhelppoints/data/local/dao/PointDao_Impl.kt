/*
 * Stores, looks up, searches and deletes rows of the points table as PointDboEntity objects,
 * working through Room's SQLite connection API. Writes go through two adapters built once in init.
 * One deletes by mac_address. The other inserts all 35 columns and, on a key conflict, updates the
 * row with the same mac_address instead. Every read prepares a SELECT, binds its arguments by
 * 1-based position, finds column positions by name, steps through the rows copying each column
 * into a new entity, and closes the statement in a finally block. Suspending calls run through
 * performSuspending on the shared RoomDatabase, while getPointByMacFLOW returns a Flow that runs
 * its query again whenever the points table changes.
 */
package com.example.blindhelppoints.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.example.blindhelppoints.data.local.PointDboEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements PointDao over the one RoomDatabase passed to the constructor. The adapters hold only
 * SQL text and binding code and keep no connection of their own: each method passes them the
 * connection that performSuspending hands to its block for that call.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName", "UNUSED_VARIABLE")
public class PointDao_Impl(
  __db: RoomDatabase,
) : PointDao {
  /**
   * Database behind every method: the suspending reads and writes open their connections through
   * it, and createFlow uses it to watch the points table for changes.
   */
  private val __db: RoomDatabase

  /**
   * Shared by deletePoints and removePoint. Its statement matches on mac_address alone, so only
   * that field of the entities passed in matters for deletion.
   */
  private val __deleteAdapterOfPointDboEntity: EntityDeleteOrUpdateAdapter<PointDboEntity>

  /**
   * Shared by insertList and insert. It pairs a full-row insert with a full-row update keyed on
   * mac_address, so callers never need to know whether a point is already stored.
   */
  private val __upsertAdapterOfPointDboEntity: EntityUpsertAdapter<PointDboEntity>
  /**
   * Fields are assigned in the order they are declared. Building the adapters only captures SQL
   * text and binding code, and nothing in this block touches the database, so constructing the
   * class runs no query.
   */
  init {
    // The constructor parameter shadows the field of the same name, so this.__db is needed to tell
    // the property apart from the argument.
    this.__db = __db
    // The anonymous subclass supplies the query and the binding. The base adapter prepares the
    // statement on the connection it is given, calls bind, and steps once per entity.
    this.__deleteAdapterOfPointDboEntity = object : EntityDeleteOrUpdateAdapter<PointDboEntity>() {
      // Only the key column is in the WHERE clause. An entity whose other fields are out of date
      // still deletes the stored row with the same mac_address, and an entity whose mac_address is
      // not stored deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `points` WHERE `mac_address` = ?"

      // Called once per entity. For a list, the same prepared statement is bound again for each
      // element before it is stepped.
      protected override fun bind(statement: SQLiteStatement, entity: PointDboEntity) {
        // macAddress fills the only placeholder. The property is non-null, so there is no null
        // branch here, unlike the optional columns in the upsert binds.
        statement.bindText(1, entity.macAddress)
      }
    }
    // EntityUpsertAdapter runs the insert first. If the insert fails with a unique-key conflict,
    // it runs the update below for the same entity, so an existing row is overwritten column by
    // column instead of being deleted and inserted again.
    this.__upsertAdapterOfPointDboEntity = EntityUpsertAdapter<PointDboEntity>(object :
        EntityInsertAdapter<PointDboEntity>() {
      // Names all 35 columns in the order bind() fills them: placeholder n receives the nth
      // column. For example, placeholder 22 is id and placeholder 25 is is_favorite. A new column
      // has to be added to this list, to the count of question marks, and to both bind methods
      // together.
      protected override fun createQuery(): String =
          "INSERT INTO `points` (`mac_address`,`serial_number`,`longitude`,`latitude`,`floor`,`type`,`name`,`name_eng`,`name_bel`,`full_name`,`full_name_eng`,`full_name_bel`,`description`,`queue_company_id`,`queue_branch_id`,`queue_operator_workplace_id`,`bus_stop_id`,`bus_id`,`city`,`region`,`full_address`,`id`,`created_at`,`updated_at`,`is_favorite`,`is_activate_on_approach`,`custom_description`,`description_eng`,`description_bel`,`city_eng`,`city_bel`,`region_eng`,`region_bel`,`full_address_eng`,`full_address_bel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills all 35 placeholders from one entity. Non-null properties are bound directly. Each
      // nullable String is read once into a local and sent as SQL NULL when absent, so an absent
      // value is stored as NULL and reads back as null.
      protected override fun bind(statement: SQLiteStatement, entity: PointDboEntity) {
        // Positions 1 to 7 come from non-null properties and are bound without a null check.
        // mac_address at position 1 is also the value the update statement later uses to find the
        // row.
        statement.bindText(1, entity.macAddress)
        statement.bindText(2, entity.serialNumber)
        // Coordinates are bound as doubles, longitude before latitude, following the column list
        // rather than the usual latitude-first order.
        statement.bindDouble(3, entity.longitude)
        statement.bindDouble(4, entity.latitude)
        // floor is widened to Long for bindLong. The readers narrow it back with toInt(), so any
        // Int floor round-trips unchanged: for example, -1 is stored as -1 and read back as -1.
        statement.bindLong(5, entity.floor.toLong())
        statement.bindText(6, entity.type)
        statement.bindText(7, entity.name)
        // The same null-or-text pattern repeats for positions 8 to 21 and 27 to 35. Each nullable
        // property is copied to a local first, so the null check and the bind use one value.
        val _tmpNameEn: String? = entity.nameEng
        if (_tmpNameEn == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpNameEn)
        }
        val _tmpNameBe: String? = entity.nameBel
        if (_tmpNameBe == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpNameBe)
        }
        val _tmpFullName: String? = entity.fullName
        if (_tmpFullName == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFullName)
        }
        val _tmpFullNameEn: String? = entity.fullNameEng
        if (_tmpFullNameEn == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpFullNameEn)
        }
        val _tmpFullNameBe: String? = entity.fullNameBel
        if (_tmpFullNameBe == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpFullNameBe)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpDescription)
        }
        // The property companyId fills the column queue_company_id, and branchId fills
        // queue_branch_id on the next bind. Column names come from the query text, not from the
        // property names.
        val _tmpQueueCompanyId: String? = entity.companyId
        if (_tmpQueueCompanyId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpQueueCompanyId)
        }
        val _tmpQueueBranchId: String? = entity.branchId
        if (_tmpQueueBranchId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpQueueBranchId)
        }
        val _tmpQueueOperatorWorkplaceId: String? = entity.queueOperatorWorkplaceId
        if (_tmpQueueOperatorWorkplaceId == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpQueueOperatorWorkplaceId)
        }
        val _tmpBusStopId: String? = entity.busStopId
        if (_tmpBusStopId == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpBusStopId)
        }
        val _tmpBusId: String? = entity.busId
        if (_tmpBusId == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpBusId)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpCity)
        }
        val _tmpRegion: String? = entity.region
        if (_tmpRegion == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpRegion)
        }
        val _tmpFullAddress: String? = entity.fullAddress
        if (_tmpFullAddress == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpFullAddress)
        }
        // id, created_at and updated_at come from non-null Strings and are stored as text. No date
        // parsing or conversion happens, so the stored value is exactly the string the entity
        // held.
        statement.bindText(22, entity.id)
        statement.bindText(23, entity.createdAt)
        statement.bindText(24, entity.updatedAt)
        // true is stored as 1 and false as 0. The readers treat any non-zero value as true, so
        // true is written as 1 and read back as true.
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(25, _tmp.toLong())
        val _tmp_1: Int = if (entity.isActivateOnApproach) 1 else 0
        statement.bindLong(26, _tmp_1.toLong())
        // The localized columns from position 27 on follow the two booleans, matching the column
        // list rather than sitting beside their base columns. For example, description is at 13
        // but description_eng is at 28.
        val _tmpCustomDescription: String? = entity.customDescription
        if (_tmpCustomDescription == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpCustomDescription)
        }
        val _tmpDescriptionEn: String? = entity.descriptionEng
        if (_tmpDescriptionEn == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmpDescriptionEn)
        }
        val _tmpDescriptionBe: String? = entity.descriptionBel
        if (_tmpDescriptionBe == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpDescriptionBe)
        }
        val _tmpCityEn: String? = entity.cityEng
        if (_tmpCityEn == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, _tmpCityEn)
        }
        val _tmpCityBe: String? = entity.cityBel
        if (_tmpCityBe == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpCityBe)
        }
        val _tmpRegionEn: String? = entity.regionEng
        if (_tmpRegionEn == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpRegionEn)
        }
        val _tmpRegionBe: String? = entity.regionBel
        if (_tmpRegionBe == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpRegionBe)
        }
        val _tmpFullAddressEn: String? = entity.fullAddressEng
        if (_tmpFullAddressEn == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpFullAddressEn)
        }
        val _tmpFullAddressBe: String? = entity.fullAddressBel
        if (_tmpFullAddressBe == null) {
          statement.bindNull(35)
        } else {
          statement.bindText(35, _tmpFullAddressBe)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<PointDboEntity>() {
      // Sets every column, mac_address included, and finds the row with the 36th placeholder. Both
      // receive entity.macAddress, so the key value itself never changes through this update.
      protected override fun createQuery(): String =
          "UPDATE `points` SET `mac_address` = ?,`serial_number` = ?,`longitude` = ?,`latitude` = ?,`floor` = ?,`type` = ?,`name` = ?,`name_eng` = ?,`name_bel` = ?,`full_name` = ?,`full_name_eng` = ?,`full_name_bel` = ?,`description` = ?,`queue_company_id` = ?,`queue_branch_id` = ?,`queue_operator_workplace_id` = ?,`bus_stop_id` = ?,`bus_id` = ?,`city` = ?,`region` = ?,`full_address` = ?,`id` = ?,`created_at` = ?,`updated_at` = ?,`is_favorite` = ?,`is_activate_on_approach` = ?,`custom_description` = ?,`description_eng` = ?,`description_bel` = ?,`city_eng` = ?,`city_bel` = ?,`region_eng` = ?,`region_bel` = ?,`full_address_eng` = ?,`full_address_bel` = ? WHERE `mac_address` = ?"

      // Positions 1 to 35 are bound exactly as in the insert bind above. The two must be kept in
      // step when columns change, because a mismatch would write one field into another column on
      // updates only.
      protected override fun bind(statement: SQLiteStatement, entity: PointDboEntity) {
        statement.bindText(1, entity.macAddress)
        statement.bindText(2, entity.serialNumber)
        statement.bindDouble(3, entity.longitude)
        statement.bindDouble(4, entity.latitude)
        statement.bindLong(5, entity.floor.toLong())
        statement.bindText(6, entity.type)
        statement.bindText(7, entity.name)
        val _tmpNameEn: String? = entity.nameEng
        if (_tmpNameEn == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpNameEn)
        }
        val _tmpNameBe: String? = entity.nameBel
        if (_tmpNameBe == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpNameBe)
        }
        val _tmpFullName: String? = entity.fullName
        if (_tmpFullName == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFullName)
        }
        val _tmpFullNameEn: String? = entity.fullNameEng
        if (_tmpFullNameEn == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpFullNameEn)
        }
        val _tmpFullNameBe: String? = entity.fullNameBel
        if (_tmpFullNameBe == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpFullNameBe)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpDescription)
        }
        val _tmpQueueCompanyId: String? = entity.companyId
        if (_tmpQueueCompanyId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpQueueCompanyId)
        }
        val _tmpQueueBranchId: String? = entity.branchId
        if (_tmpQueueBranchId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpQueueBranchId)
        }
        val _tmpQueueOperatorWorkplaceId: String? = entity.queueOperatorWorkplaceId
        if (_tmpQueueOperatorWorkplaceId == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpQueueOperatorWorkplaceId)
        }
        val _tmpBusStopId: String? = entity.busStopId
        if (_tmpBusStopId == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpBusStopId)
        }
        val _tmpBusId: String? = entity.busId
        if (_tmpBusId == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpBusId)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpCity)
        }
        val _tmpRegion: String? = entity.region
        if (_tmpRegion == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpRegion)
        }
        val _tmpFullAddress: String? = entity.fullAddress
        if (_tmpFullAddress == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpFullAddress)
        }
        // As in the insert: text identifiers and timestamps are bound without conversion. Here
        // they overwrite whatever the existing row held.
        statement.bindText(22, entity.id)
        statement.bindText(23, entity.createdAt)
        statement.bindText(24, entity.updatedAt)
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(25, _tmp.toLong())
        val _tmp_1: Int = if (entity.isActivateOnApproach) 1 else 0
        statement.bindLong(26, _tmp_1.toLong())
        val _tmpCustomDescription: String? = entity.customDescription
        if (_tmpCustomDescription == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpCustomDescription)
        }
        val _tmpDescriptionEn: String? = entity.descriptionEng
        if (_tmpDescriptionEn == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmpDescriptionEn)
        }
        val _tmpDescriptionBe: String? = entity.descriptionBel
        if (_tmpDescriptionBe == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpDescriptionBe)
        }
        val _tmpCityEn: String? = entity.cityEng
        if (_tmpCityEn == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, _tmpCityEn)
        }
        val _tmpCityBe: String? = entity.cityBel
        if (_tmpCityBe == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpCityBe)
        }
        val _tmpRegionEn: String? = entity.regionEng
        if (_tmpRegionEn == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpRegionEn)
        }
        val _tmpRegionBe: String? = entity.regionBel
        if (_tmpRegionBe == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpRegionBe)
        }
        val _tmpFullAddressEn: String? = entity.fullAddressEng
        if (_tmpFullAddressEn == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpFullAddressEn)
        }
        val _tmpFullAddressBe: String? = entity.fullAddressBel
        if (_tmpFullAddressBe == null) {
          statement.bindNull(35)
        } else {
          statement.bindText(35, _tmpFullAddressBe)
        }
        // Binds the WHERE key. SQLite treats an unbound parameter as NULL, and mac_address = NULL
        // matches no row, so without this bind the update would change nothing.
        statement.bindText(36, entity.macAddress)
      }
    })
  }

  /**
   * Runs as a write (isReadOnly false) inside one transaction (inTransaction true), so every
   * entity in the list is deleted under a single commit. handleMultiple binds and steps the same
   * statement for each element. An empty list executes no DELETE.
   */
  public override suspend fun deletePoints(points: List<PointDboEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfPointDboEntity.handleMultiple(_connection, points)
  }

  /**
   * Deletes one entity through the same adapter. A point that is not in the table leaves the table
   * unchanged. The count of deleted rows that the adapter computes is discarded, since the
   * function returns Unit.
   */
  public override suspend fun removePoint(point: PointDboEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfPointDboEntity.handle(_connection, point)
  }

  /**
   * All upserts in the list share one transaction, so new and existing mac_address values become
   * inserts and updates that are committed together. If two entries share a mac_address, the later
   * entry's values are what stay stored, because its insert conflicts and falls through to the
   * update.
   */
  public override suspend fun insertList(categoryList: List<PointDboEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPointDboEntity.upsert(_connection, categoryList)
  }

  /**
   * Upserts a single entity through the same adapter. Calling it twice with the same mac_address
   * leaves one row that holds the second call's values.
   */
  public override suspend fun insert(categoryList: PointDboEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __upsertAdapterOfPointDboEntity.upsert(_connection, categoryList)
  }

  /**
   * Returns the row whose mac_address equals the argument, or null when no row matches. Only the
   * first row stepped is read, so any further match would be ignored.
   */
  public override suspend fun getPointByMac(macAddress: String): PointDboEntity? {
    // SELECT * returns columns in table order. Every column position is therefore looked up by
    // name below rather than assumed from the order of the entity's fields.
    val _sql: String = "SELECT * FROM points WHERE mac_address = ?"
    // isReadOnly true and inTransaction false: the lookup needs no write access and, being a
    // single statement, no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try starts right after prepare, so the statement is closed even if binding, a column
      // lookup, or reading a value throws.
      try {
        var _argIndex: Int = 1
        // The address is compared with = exactly as passed. No trimming or case folding is
        // applied, so text that differs only in case does not match.
        _stmt.bindText(_argIndex, macAddress)
        // Each lookup throws if the named column is missing from the result. A renamed or dropped
        // column therefore fails here, before any row is read, rather than producing a half-filled
        // entity.
        val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
        val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "serial_number")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfFloor: Int = getColumnIndexOrThrow(_stmt, "floor")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "name_eng")
        val _columnIndexOfNameBe: Int = getColumnIndexOrThrow(_stmt, "name_bel")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
        val _columnIndexOfFullNameEn: Int = getColumnIndexOrThrow(_stmt, "full_name_eng")
        val _columnIndexOfFullNameBe: Int = getColumnIndexOrThrow(_stmt, "full_name_bel")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfQueueCompanyId: Int = getColumnIndexOrThrow(_stmt, "queue_company_id")
        val _columnIndexOfQueueBranchId: Int = getColumnIndexOrThrow(_stmt, "queue_branch_id")
        val _columnIndexOfQueueOperatorWorkplaceId: Int =
            getColumnIndexOrThrow(_stmt, "queue_operator_workplace_id")
        val _columnIndexOfBusStopId: Int = getColumnIndexOrThrow(_stmt, "bus_stop_id")
        val _columnIndexOfBusId: Int = getColumnIndexOrThrow(_stmt, "bus_id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
        val _columnIndexOfFullAddress: Int = getColumnIndexOrThrow(_stmt, "full_address")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAtDateAvtUax: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAtDateAvtUx: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _columnIndexOfIsActivateOnApproach: Int =
            getColumnIndexOrThrow(_stmt, "is_activate_on_approach")
        val _columnIndexOfCustomDescription: Int = getColumnIndexOrThrow(_stmt, "custom_description")
        val _columnIndexOfDescriptionEn: Int = getColumnIndexOrThrow(_stmt, "description_eng")
        val _columnIndexOfDescriptionBe: Int = getColumnIndexOrThrow(_stmt, "description_bel")
        val _columnIndexOfCityEn: Int = getColumnIndexOrThrow(_stmt, "city_eng")
        val _columnIndexOfCityBe: Int = getColumnIndexOrThrow(_stmt, "city_bel")
        val _columnIndexOfRegionEn: Int = getColumnIndexOrThrow(_stmt, "region_eng")
        val _columnIndexOfRegionBe: Int = getColumnIndexOrThrow(_stmt, "region_bel")
        val _columnIndexOfFullAddressEn: Int = getColumnIndexOrThrow(_stmt, "full_address_eng")
        val _columnIndexOfFullAddressBe: Int = getColumnIndexOrThrow(_stmt, "full_address_bel")
        // A single step() decides the result: true means a row is now readable, false means
        // nothing matched and null is returned.
        val _result: PointDboEntity?
        if (_stmt.step()) {
          // Columns that back non-null properties are read directly with getText, getDouble or
          // getLong. No isNull check guards them, unlike the optional columns further down.
          val _tmpMacAddress: String
          _tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
          val _tmpSerialNumber: String
          _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpFloor: Int
          // toInt() keeps the low 32 bits of the stored integer. Values written through the upsert
          // came from an Int, so they come back unchanged.
          _tmpFloor = _stmt.getLong(_columnIndexOfFloor).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          // Optional columns are tested with isNull first, so a NULL in the table becomes null in
          // the entity rather than being read through getText.
          val _tmpNameEn: String?
          if (_stmt.isNull(_columnIndexOfNameEn)) {
            _tmpNameEn = null
          } else {
            _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          }
          val _tmpNameBe: String?
          if (_stmt.isNull(_columnIndexOfNameBe)) {
            _tmpNameBe = null
          } else {
            _tmpNameBe = _stmt.getText(_columnIndexOfNameBe)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpFullNameEn: String?
          if (_stmt.isNull(_columnIndexOfFullNameEn)) {
            _tmpFullNameEn = null
          } else {
            _tmpFullNameEn = _stmt.getText(_columnIndexOfFullNameEn)
          }
          val _tmpFullNameBe: String?
          if (_stmt.isNull(_columnIndexOfFullNameBe)) {
            _tmpFullNameBe = null
          } else {
            _tmpFullNameBe = _stmt.getText(_columnIndexOfFullNameBe)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpQueueCompanyId: String?
          if (_stmt.isNull(_columnIndexOfQueueCompanyId)) {
            _tmpQueueCompanyId = null
          } else {
            _tmpQueueCompanyId = _stmt.getText(_columnIndexOfQueueCompanyId)
          }
          val _tmpQueueBranchId: String?
          if (_stmt.isNull(_columnIndexOfQueueBranchId)) {
            _tmpQueueBranchId = null
          } else {
            _tmpQueueBranchId = _stmt.getText(_columnIndexOfQueueBranchId)
          }
          val _tmpQueueOperatorWorkplaceId: String?
          if (_stmt.isNull(_columnIndexOfQueueOperatorWorkplaceId)) {
            _tmpQueueOperatorWorkplaceId = null
          } else {
            _tmpQueueOperatorWorkplaceId = _stmt.getText(_columnIndexOfQueueOperatorWorkplaceId)
          }
          val _tmpBusStopId: String?
          if (_stmt.isNull(_columnIndexOfBusStopId)) {
            _tmpBusStopId = null
          } else {
            _tmpBusStopId = _stmt.getText(_columnIndexOfBusStopId)
          }
          val _tmpBusId: String?
          if (_stmt.isNull(_columnIndexOfBusId)) {
            _tmpBusId = null
          } else {
            _tmpBusId = _stmt.getText(_columnIndexOfBusId)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpRegion: String?
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion)
          }
          val _tmpFullAddress: String?
          if (_stmt.isNull(_columnIndexOfFullAddress)) {
            _tmpFullAddress = null
          } else {
            _tmpFullAddress = _stmt.getText(_columnIndexOfFullAddress)
          }
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCreatedAtDateAvtUax: String
          _tmpCreatedAtDateAvtUax = _stmt.getText(_columnIndexOfCreatedAtDateAvtUax)
          val _tmpUpdatedAtDateAvtUx: String
          _tmpUpdatedAtDateAvtUx = _stmt.getText(_columnIndexOfUpdatedAtDateAvtUx)
          // Reads the flag as an integer and compares it with 0: 0 becomes false and any other
          // value true, mirroring the 1 or 0 written by the upsert bind.
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsActivateOnApproach: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActivateOnApproach).toInt()
          _tmpIsActivateOnApproach = _tmp_1 != 0
          val _tmpCustomDescription: String?
          if (_stmt.isNull(_columnIndexOfCustomDescription)) {
            _tmpCustomDescription = null
          } else {
            _tmpCustomDescription = _stmt.getText(_columnIndexOfCustomDescription)
          }
          val _tmpDescriptionEn: String?
          if (_stmt.isNull(_columnIndexOfDescriptionEn)) {
            _tmpDescriptionEn = null
          } else {
            _tmpDescriptionEn = _stmt.getText(_columnIndexOfDescriptionEn)
          }
          val _tmpDescriptionBe: String?
          if (_stmt.isNull(_columnIndexOfDescriptionBe)) {
            _tmpDescriptionBe = null
          } else {
            _tmpDescriptionBe = _stmt.getText(_columnIndexOfDescriptionBe)
          }
          val _tmpCityEn: String?
          if (_stmt.isNull(_columnIndexOfCityEn)) {
            _tmpCityEn = null
          } else {
            _tmpCityEn = _stmt.getText(_columnIndexOfCityEn)
          }
          val _tmpCityBe: String?
          if (_stmt.isNull(_columnIndexOfCityBe)) {
            _tmpCityBe = null
          } else {
            _tmpCityBe = _stmt.getText(_columnIndexOfCityBe)
          }
          val _tmpRegionEn: String?
          if (_stmt.isNull(_columnIndexOfRegionEn)) {
            _tmpRegionEn = null
          } else {
            _tmpRegionEn = _stmt.getText(_columnIndexOfRegionEn)
          }
          val _tmpRegionBe: String?
          if (_stmt.isNull(_columnIndexOfRegionBe)) {
            _tmpRegionBe = null
          } else {
            _tmpRegionBe = _stmt.getText(_columnIndexOfRegionBe)
          }
          val _tmpFullAddressEn: String?
          if (_stmt.isNull(_columnIndexOfFullAddressEn)) {
            _tmpFullAddressEn = null
          } else {
            _tmpFullAddressEn = _stmt.getText(_columnIndexOfFullAddressEn)
          }
          val _tmpFullAddressBe: String?
          if (_stmt.isNull(_columnIndexOfFullAddressBe)) {
            _tmpFullAddressBe = null
          } else {
            _tmpFullAddressBe = _stmt.getText(_columnIndexOfFullAddressBe)
          }
          // Constructor arguments are positional, so their order must follow PointDboEntity's
          // parameter order. Unlike the binds above, this call names no columns, so reordering the
          // constructor's parameters would silently swap values of the same type.
          _result =
              PointDboEntity(_tmpMacAddress,_tmpSerialNumber,_tmpLongitude,_tmpLatitude,_tmpFloor,_tmpType,_tmpName,_tmpNameEn,_tmpNameBe,_tmpFullName,_tmpFullNameEn,_tmpFullNameBe,_tmpDescription,_tmpQueueCompanyId,_tmpQueueBranchId,_tmpQueueOperatorWorkplaceId,_tmpBusStopId,_tmpBusId,_tmpCity,_tmpRegion,_tmpFullAddress,_tmpId,_tmpCreatedAtDateAvtUax,_tmpUpdatedAtDateAvtUx,_tmpIsFavorite,_tmpIsActivateOnApproach,_tmpCustomDescription,_tmpDescriptionEn,_tmpDescriptionBe,_tmpCityEn,_tmpCityBe,_tmpRegionEn,_tmpRegionBe,_tmpFullAddressEn,_tmpFullAddressBe)
        } else {
          _result = null
        }
        // The block's last expression is the lambda's value, which performSuspending returns to
        // the caller.
        _result
      } finally {
        // Releases the prepared statement on both the success path and the exception path.
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flow instead of suspending. createFlow runs the query when the Flow is collected and
   * again each time Room reports a change to the points table, emitting the matching entity or
   * null each time. A change to any row triggers a new run, so a collector may receive an
   * unchanged value again.
   */
  public override fun getPointByMacFLOW(macAddress: String): Flow<PointDboEntity?> {
    // Same query text as getPointByMac, so both return the same row for the same address.
    val _sql: String = "SELECT * FROM points WHERE mac_address = ?"
    // inTransaction is false, and only the table named in the array is watched, so changes to
    // other tables never cause a new emission.
    return createFlow(__db, false, arrayOf("points")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Each run of the block prepares and closes its own statement, because the block is invoked
      // again for every change to points.
      try {
        var _argIndex: Int = 1
        // The address is bound into each new statement. The macAddress captured when the Flow was
        // created is reused for every emission.
        _stmt.bindText(_argIndex, macAddress)
        val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
        val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "serial_number")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfFloor: Int = getColumnIndexOrThrow(_stmt, "floor")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "name_eng")
        val _columnIndexOfNameBe: Int = getColumnIndexOrThrow(_stmt, "name_bel")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
        val _columnIndexOfFullNameEn: Int = getColumnIndexOrThrow(_stmt, "full_name_eng")
        val _columnIndexOfFullNameBe: Int = getColumnIndexOrThrow(_stmt, "full_name_bel")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfQueueCompanyId: Int = getColumnIndexOrThrow(_stmt, "queue_company_id")
        val _columnIndexOfQueueBranchId: Int = getColumnIndexOrThrow(_stmt, "queue_branch_id")
        val _columnIndexOfQueueOperatorWorkplaceId: Int =
            getColumnIndexOrThrow(_stmt, "queue_operator_workplace_id")
        val _columnIndexOfBusStopId: Int = getColumnIndexOrThrow(_stmt, "bus_stop_id")
        val _columnIndexOfBusId: Int = getColumnIndexOrThrow(_stmt, "bus_id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
        val _columnIndexOfFullAddress: Int = getColumnIndexOrThrow(_stmt, "full_address")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAtDateAvtUax: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAtDateAvtUx: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _columnIndexOfIsActivateOnApproach: Int =
            getColumnIndexOrThrow(_stmt, "is_activate_on_approach")
        val _columnIndexOfCustomDescription: Int = getColumnIndexOrThrow(_stmt, "custom_description")
        val _columnIndexOfDescriptionEn: Int = getColumnIndexOrThrow(_stmt, "description_eng")
        val _columnIndexOfDescriptionBe: Int = getColumnIndexOrThrow(_stmt, "description_bel")
        val _columnIndexOfCityEn: Int = getColumnIndexOrThrow(_stmt, "city_eng")
        val _columnIndexOfCityBe: Int = getColumnIndexOrThrow(_stmt, "city_bel")
        val _columnIndexOfRegionEn: Int = getColumnIndexOrThrow(_stmt, "region_eng")
        val _columnIndexOfRegionBe: Int = getColumnIndexOrThrow(_stmt, "region_bel")
        val _columnIndexOfFullAddressEn: Int = getColumnIndexOrThrow(_stmt, "full_address_eng")
        val _columnIndexOfFullAddressBe: Int = getColumnIndexOrThrow(_stmt, "full_address_bel")
        // The row mapping below repeats the one in getPointByMac. A change in one reader's mapping
        // has to be made in every reader, or the readers will disagree about the same row.
        val _result: PointDboEntity?
        if (_stmt.step()) {
          val _tmpMacAddress: String
          _tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
          val _tmpSerialNumber: String
          _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpFloor: Int
          // Same narrowing as the other readers. The floor comes back as an Int even though SQLite
          // stores it as a 64-bit integer.
          _tmpFloor = _stmt.getLong(_columnIndexOfFloor).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameEn: String?
          if (_stmt.isNull(_columnIndexOfNameEn)) {
            _tmpNameEn = null
          } else {
            _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          }
          val _tmpNameBe: String?
          if (_stmt.isNull(_columnIndexOfNameBe)) {
            _tmpNameBe = null
          } else {
            _tmpNameBe = _stmt.getText(_columnIndexOfNameBe)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpFullNameEn: String?
          if (_stmt.isNull(_columnIndexOfFullNameEn)) {
            _tmpFullNameEn = null
          } else {
            _tmpFullNameEn = _stmt.getText(_columnIndexOfFullNameEn)
          }
          val _tmpFullNameBe: String?
          if (_stmt.isNull(_columnIndexOfFullNameBe)) {
            _tmpFullNameBe = null
          } else {
            _tmpFullNameBe = _stmt.getText(_columnIndexOfFullNameBe)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpQueueCompanyId: String?
          if (_stmt.isNull(_columnIndexOfQueueCompanyId)) {
            _tmpQueueCompanyId = null
          } else {
            _tmpQueueCompanyId = _stmt.getText(_columnIndexOfQueueCompanyId)
          }
          val _tmpQueueBranchId: String?
          if (_stmt.isNull(_columnIndexOfQueueBranchId)) {
            _tmpQueueBranchId = null
          } else {
            _tmpQueueBranchId = _stmt.getText(_columnIndexOfQueueBranchId)
          }
          val _tmpQueueOperatorWorkplaceId: String?
          if (_stmt.isNull(_columnIndexOfQueueOperatorWorkplaceId)) {
            _tmpQueueOperatorWorkplaceId = null
          } else {
            _tmpQueueOperatorWorkplaceId = _stmt.getText(_columnIndexOfQueueOperatorWorkplaceId)
          }
          val _tmpBusStopId: String?
          if (_stmt.isNull(_columnIndexOfBusStopId)) {
            _tmpBusStopId = null
          } else {
            _tmpBusStopId = _stmt.getText(_columnIndexOfBusStopId)
          }
          val _tmpBusId: String?
          if (_stmt.isNull(_columnIndexOfBusId)) {
            _tmpBusId = null
          } else {
            _tmpBusId = _stmt.getText(_columnIndexOfBusId)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpRegion: String?
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion)
          }
          val _tmpFullAddress: String?
          if (_stmt.isNull(_columnIndexOfFullAddress)) {
            _tmpFullAddress = null
          } else {
            _tmpFullAddress = _stmt.getText(_columnIndexOfFullAddress)
          }
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCreatedAtDateAvtUax: String
          _tmpCreatedAtDateAvtUax = _stmt.getText(_columnIndexOfCreatedAtDateAvtUax)
          val _tmpUpdatedAtDateAvtUx: String
          _tmpUpdatedAtDateAvtUx = _stmt.getText(_columnIndexOfUpdatedAtDateAvtUx)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsActivateOnApproach: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActivateOnApproach).toInt()
          _tmpIsActivateOnApproach = _tmp_1 != 0
          val _tmpCustomDescription: String?
          if (_stmt.isNull(_columnIndexOfCustomDescription)) {
            _tmpCustomDescription = null
          } else {
            _tmpCustomDescription = _stmt.getText(_columnIndexOfCustomDescription)
          }
          val _tmpDescriptionEn: String?
          if (_stmt.isNull(_columnIndexOfDescriptionEn)) {
            _tmpDescriptionEn = null
          } else {
            _tmpDescriptionEn = _stmt.getText(_columnIndexOfDescriptionEn)
          }
          val _tmpDescriptionBe: String?
          if (_stmt.isNull(_columnIndexOfDescriptionBe)) {
            _tmpDescriptionBe = null
          } else {
            _tmpDescriptionBe = _stmt.getText(_columnIndexOfDescriptionBe)
          }
          val _tmpCityEn: String?
          if (_stmt.isNull(_columnIndexOfCityEn)) {
            _tmpCityEn = null
          } else {
            _tmpCityEn = _stmt.getText(_columnIndexOfCityEn)
          }
          val _tmpCityBe: String?
          if (_stmt.isNull(_columnIndexOfCityBe)) {
            _tmpCityBe = null
          } else {
            _tmpCityBe = _stmt.getText(_columnIndexOfCityBe)
          }
          val _tmpRegionEn: String?
          if (_stmt.isNull(_columnIndexOfRegionEn)) {
            _tmpRegionEn = null
          } else {
            _tmpRegionEn = _stmt.getText(_columnIndexOfRegionEn)
          }
          val _tmpRegionBe: String?
          if (_stmt.isNull(_columnIndexOfRegionBe)) {
            _tmpRegionBe = null
          } else {
            _tmpRegionBe = _stmt.getText(_columnIndexOfRegionBe)
          }
          val _tmpFullAddressEn: String?
          if (_stmt.isNull(_columnIndexOfFullAddressEn)) {
            _tmpFullAddressEn = null
          } else {
            _tmpFullAddressEn = _stmt.getText(_columnIndexOfFullAddressEn)
          }
          val _tmpFullAddressBe: String?
          if (_stmt.isNull(_columnIndexOfFullAddressBe)) {
            _tmpFullAddressBe = null
          } else {
            _tmpFullAddressBe = _stmt.getText(_columnIndexOfFullAddressBe)
          }
          // Same positional constructor call as the other readers. A missing row leads to the else
          // branch and a null emission instead of an exception.
          _result =
              PointDboEntity(_tmpMacAddress,_tmpSerialNumber,_tmpLongitude,_tmpLatitude,_tmpFloor,_tmpType,_tmpName,_tmpNameEn,_tmpNameBe,_tmpFullName,_tmpFullNameEn,_tmpFullNameBe,_tmpDescription,_tmpQueueCompanyId,_tmpQueueBranchId,_tmpQueueOperatorWorkplaceId,_tmpBusStopId,_tmpBusId,_tmpCity,_tmpRegion,_tmpFullAddress,_tmpId,_tmpCreatedAtDateAvtUax,_tmpUpdatedAtDateAvtUx,_tmpIsFavorite,_tmpIsActivateOnApproach,_tmpCustomDescription,_tmpDescriptionEn,_tmpDescriptionBe,_tmpCityEn,_tmpCityBe,_tmpRegionEn,_tmpRegionBe,_tmpFullAddressEn,_tmpFullAddressBe)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing per run matters here because the block may run many times over the Flow's
        // lifetime, and every run prepares a new statement.
        _stmt.close()
      }
    }
  }

  /**
   * Reads every row with no WHERE or ORDER BY, so the list follows whatever order SQLite scans the
   * table in. An empty table gives an empty list, never null.
   */
  public override suspend fun getPointList(): List<PointDboEntity> {
    val _sql: String = "SELECT * FROM points"
    // Read-only and outside a transaction: the whole table is read by one statement, and the list
    // is built before the statement is closed.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are found once, before the loop, and reused for every row instead of
        // being looked up again per row.
        val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
        val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "serial_number")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfFloor: Int = getColumnIndexOrThrow(_stmt, "floor")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "name_eng")
        val _columnIndexOfNameBe: Int = getColumnIndexOrThrow(_stmt, "name_bel")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
        val _columnIndexOfFullNameEn: Int = getColumnIndexOrThrow(_stmt, "full_name_eng")
        val _columnIndexOfFullNameBe: Int = getColumnIndexOrThrow(_stmt, "full_name_bel")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfQueueCompanyId: Int = getColumnIndexOrThrow(_stmt, "queue_company_id")
        val _columnIndexOfQueueBranchId: Int = getColumnIndexOrThrow(_stmt, "queue_branch_id")
        val _columnIndexOfQueueOperatorWorkplaceId: Int =
            getColumnIndexOrThrow(_stmt, "queue_operator_workplace_id")
        val _columnIndexOfBusStopId: Int = getColumnIndexOrThrow(_stmt, "bus_stop_id")
        val _columnIndexOfBusId: Int = getColumnIndexOrThrow(_stmt, "bus_id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
        val _columnIndexOfFullAddress: Int = getColumnIndexOrThrow(_stmt, "full_address")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAtDateAvtUax: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAtDateAvtUx: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _columnIndexOfIsActivateOnApproach: Int =
            getColumnIndexOrThrow(_stmt, "is_activate_on_approach")
        val _columnIndexOfCustomDescription: Int = getColumnIndexOrThrow(_stmt, "custom_description")
        val _columnIndexOfDescriptionEn: Int = getColumnIndexOrThrow(_stmt, "description_eng")
        val _columnIndexOfDescriptionBe: Int = getColumnIndexOrThrow(_stmt, "description_bel")
        val _columnIndexOfCityEn: Int = getColumnIndexOrThrow(_stmt, "city_eng")
        val _columnIndexOfCityBe: Int = getColumnIndexOrThrow(_stmt, "city_bel")
        val _columnIndexOfRegionEn: Int = getColumnIndexOrThrow(_stmt, "region_eng")
        val _columnIndexOfRegionBe: Int = getColumnIndexOrThrow(_stmt, "region_bel")
        val _columnIndexOfFullAddressEn: Int = getColumnIndexOrThrow(_stmt, "full_address_eng")
        val _columnIndexOfFullAddressBe: Int = getColumnIndexOrThrow(_stmt, "full_address_bel")
        // Starts empty and is returned as built. No rows means the caller gets this empty list.
        val _result: MutableList<PointDboEntity> = mutableListOf()
        // Steps until step() returns false and adds one entity per row. For 3 stored points the
        // loop runs 3 times and the list holds 3 entries in scan order.
        while (_stmt.step()) {
          val _item: PointDboEntity
          val _tmpMacAddress: String
          _tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
          val _tmpSerialNumber: String
          _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpFloor: Int
          _tmpFloor = _stmt.getLong(_columnIndexOfFloor).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameEn: String?
          if (_stmt.isNull(_columnIndexOfNameEn)) {
            _tmpNameEn = null
          } else {
            _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          }
          val _tmpNameBe: String?
          if (_stmt.isNull(_columnIndexOfNameBe)) {
            _tmpNameBe = null
          } else {
            _tmpNameBe = _stmt.getText(_columnIndexOfNameBe)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpFullNameEn: String?
          if (_stmt.isNull(_columnIndexOfFullNameEn)) {
            _tmpFullNameEn = null
          } else {
            _tmpFullNameEn = _stmt.getText(_columnIndexOfFullNameEn)
          }
          val _tmpFullNameBe: String?
          if (_stmt.isNull(_columnIndexOfFullNameBe)) {
            _tmpFullNameBe = null
          } else {
            _tmpFullNameBe = _stmt.getText(_columnIndexOfFullNameBe)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpQueueCompanyId: String?
          if (_stmt.isNull(_columnIndexOfQueueCompanyId)) {
            _tmpQueueCompanyId = null
          } else {
            _tmpQueueCompanyId = _stmt.getText(_columnIndexOfQueueCompanyId)
          }
          val _tmpQueueBranchId: String?
          if (_stmt.isNull(_columnIndexOfQueueBranchId)) {
            _tmpQueueBranchId = null
          } else {
            _tmpQueueBranchId = _stmt.getText(_columnIndexOfQueueBranchId)
          }
          val _tmpQueueOperatorWorkplaceId: String?
          if (_stmt.isNull(_columnIndexOfQueueOperatorWorkplaceId)) {
            _tmpQueueOperatorWorkplaceId = null
          } else {
            _tmpQueueOperatorWorkplaceId = _stmt.getText(_columnIndexOfQueueOperatorWorkplaceId)
          }
          val _tmpBusStopId: String?
          if (_stmt.isNull(_columnIndexOfBusStopId)) {
            _tmpBusStopId = null
          } else {
            _tmpBusStopId = _stmt.getText(_columnIndexOfBusStopId)
          }
          val _tmpBusId: String?
          if (_stmt.isNull(_columnIndexOfBusId)) {
            _tmpBusId = null
          } else {
            _tmpBusId = _stmt.getText(_columnIndexOfBusId)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpRegion: String?
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion)
          }
          val _tmpFullAddress: String?
          if (_stmt.isNull(_columnIndexOfFullAddress)) {
            _tmpFullAddress = null
          } else {
            _tmpFullAddress = _stmt.getText(_columnIndexOfFullAddress)
          }
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCreatedAtDateAvtUax: String
          _tmpCreatedAtDateAvtUax = _stmt.getText(_columnIndexOfCreatedAtDateAvtUax)
          val _tmpUpdatedAtDateAvtUx: String
          _tmpUpdatedAtDateAvtUx = _stmt.getText(_columnIndexOfUpdatedAtDateAvtUx)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsActivateOnApproach: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActivateOnApproach).toInt()
          _tmpIsActivateOnApproach = _tmp_1 != 0
          val _tmpCustomDescription: String?
          if (_stmt.isNull(_columnIndexOfCustomDescription)) {
            _tmpCustomDescription = null
          } else {
            _tmpCustomDescription = _stmt.getText(_columnIndexOfCustomDescription)
          }
          val _tmpDescriptionEn: String?
          if (_stmt.isNull(_columnIndexOfDescriptionEn)) {
            _tmpDescriptionEn = null
          } else {
            _tmpDescriptionEn = _stmt.getText(_columnIndexOfDescriptionEn)
          }
          val _tmpDescriptionBe: String?
          if (_stmt.isNull(_columnIndexOfDescriptionBe)) {
            _tmpDescriptionBe = null
          } else {
            _tmpDescriptionBe = _stmt.getText(_columnIndexOfDescriptionBe)
          }
          val _tmpCityEn: String?
          if (_stmt.isNull(_columnIndexOfCityEn)) {
            _tmpCityEn = null
          } else {
            _tmpCityEn = _stmt.getText(_columnIndexOfCityEn)
          }
          val _tmpCityBe: String?
          if (_stmt.isNull(_columnIndexOfCityBe)) {
            _tmpCityBe = null
          } else {
            _tmpCityBe = _stmt.getText(_columnIndexOfCityBe)
          }
          val _tmpRegionEn: String?
          if (_stmt.isNull(_columnIndexOfRegionEn)) {
            _tmpRegionEn = null
          } else {
            _tmpRegionEn = _stmt.getText(_columnIndexOfRegionEn)
          }
          val _tmpRegionBe: String?
          if (_stmt.isNull(_columnIndexOfRegionBe)) {
            _tmpRegionBe = null
          } else {
            _tmpRegionBe = _stmt.getText(_columnIndexOfRegionBe)
          }
          val _tmpFullAddressEn: String?
          if (_stmt.isNull(_columnIndexOfFullAddressEn)) {
            _tmpFullAddressEn = null
          } else {
            _tmpFullAddressEn = _stmt.getText(_columnIndexOfFullAddressEn)
          }
          val _tmpFullAddressBe: String?
          if (_stmt.isNull(_columnIndexOfFullAddressBe)) {
            _tmpFullAddressBe = null
          } else {
            _tmpFullAddressBe = _stmt.getText(_columnIndexOfFullAddressBe)
          }
          _item =
              PointDboEntity(_tmpMacAddress,_tmpSerialNumber,_tmpLongitude,_tmpLatitude,_tmpFloor,_tmpType,_tmpName,_tmpNameEn,_tmpNameBe,_tmpFullName,_tmpFullNameEn,_tmpFullNameBe,_tmpDescription,_tmpQueueCompanyId,_tmpQueueBranchId,_tmpQueueOperatorWorkplaceId,_tmpBusStopId,_tmpBusId,_tmpCity,_tmpRegion,_tmpFullAddress,_tmpId,_tmpCreatedAtDateAvtUax,_tmpUpdatedAtDateAvtUx,_tmpIsFavorite,_tmpIsActivateOnApproach,_tmpCustomDescription,_tmpDescriptionEn,_tmpDescriptionBe,_tmpCityEn,_tmpCityBe,_tmpRegionEn,_tmpRegionBe,_tmpFullAddressEn,_tmpFullAddressBe)
          // Rows are appended in the order they are stepped, so the list keeps the statement's row
          // order.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one page of points. With limit 20 and offset 40, the call skips the first 40 rows of
   * the scan order and returns at most the next 20, which is fewer near the end of the table.
   * Without an ORDER BY, page boundaries follow SQLite's scan order. SQLite treats a negative
   * LIMIT as no limit.
   */
  public override suspend fun getPagedPointList(limit: Int, offset: Int): List<PointDboEntity> {
    // LIMIT and OFFSET take placeholders, so the page size and start position are bound as values
    // and never pasted into the SQL text.
    val _sql: String = "SELECT * FROM points LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Position 1 is LIMIT and position 2 is OFFSET. Swapping these two binds would swap the
        // page size and the page start.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        // From here on the column lookups and row mapping match getPointList. Only the two bound
        // arguments differ.
        val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
        val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "serial_number")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfFloor: Int = getColumnIndexOrThrow(_stmt, "floor")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "name_eng")
        val _columnIndexOfNameBe: Int = getColumnIndexOrThrow(_stmt, "name_bel")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
        val _columnIndexOfFullNameEn: Int = getColumnIndexOrThrow(_stmt, "full_name_eng")
        val _columnIndexOfFullNameBe: Int = getColumnIndexOrThrow(_stmt, "full_name_bel")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfQueueCompanyId: Int = getColumnIndexOrThrow(_stmt, "queue_company_id")
        val _columnIndexOfQueueBranchId: Int = getColumnIndexOrThrow(_stmt, "queue_branch_id")
        val _columnIndexOfQueueOperatorWorkplaceId: Int =
            getColumnIndexOrThrow(_stmt, "queue_operator_workplace_id")
        val _columnIndexOfBusStopId: Int = getColumnIndexOrThrow(_stmt, "bus_stop_id")
        val _columnIndexOfBusId: Int = getColumnIndexOrThrow(_stmt, "bus_id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
        val _columnIndexOfFullAddress: Int = getColumnIndexOrThrow(_stmt, "full_address")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAtDateAvtUax: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAtDateAvtUx: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _columnIndexOfIsActivateOnApproach: Int =
            getColumnIndexOrThrow(_stmt, "is_activate_on_approach")
        val _columnIndexOfCustomDescription: Int = getColumnIndexOrThrow(_stmt, "custom_description")
        val _columnIndexOfDescriptionEn: Int = getColumnIndexOrThrow(_stmt, "description_eng")
        val _columnIndexOfDescriptionBe: Int = getColumnIndexOrThrow(_stmt, "description_bel")
        val _columnIndexOfCityEn: Int = getColumnIndexOrThrow(_stmt, "city_eng")
        val _columnIndexOfCityBe: Int = getColumnIndexOrThrow(_stmt, "city_bel")
        val _columnIndexOfRegionEn: Int = getColumnIndexOrThrow(_stmt, "region_eng")
        val _columnIndexOfRegionBe: Int = getColumnIndexOrThrow(_stmt, "region_bel")
        val _columnIndexOfFullAddressEn: Int = getColumnIndexOrThrow(_stmt, "full_address_eng")
        val _columnIndexOfFullAddressBe: Int = getColumnIndexOrThrow(_stmt, "full_address_bel")
        val _result: MutableList<PointDboEntity> = mutableListOf()
        // An offset past the last row makes the first step() return false, so the result is an
        // empty list rather than an error.
        while (_stmt.step()) {
          val _item: PointDboEntity
          val _tmpMacAddress: String
          _tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
          val _tmpSerialNumber: String
          _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpFloor: Int
          _tmpFloor = _stmt.getLong(_columnIndexOfFloor).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameEn: String?
          if (_stmt.isNull(_columnIndexOfNameEn)) {
            _tmpNameEn = null
          } else {
            _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          }
          val _tmpNameBe: String?
          if (_stmt.isNull(_columnIndexOfNameBe)) {
            _tmpNameBe = null
          } else {
            _tmpNameBe = _stmt.getText(_columnIndexOfNameBe)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpFullNameEn: String?
          if (_stmt.isNull(_columnIndexOfFullNameEn)) {
            _tmpFullNameEn = null
          } else {
            _tmpFullNameEn = _stmt.getText(_columnIndexOfFullNameEn)
          }
          val _tmpFullNameBe: String?
          if (_stmt.isNull(_columnIndexOfFullNameBe)) {
            _tmpFullNameBe = null
          } else {
            _tmpFullNameBe = _stmt.getText(_columnIndexOfFullNameBe)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpQueueCompanyId: String?
          if (_stmt.isNull(_columnIndexOfQueueCompanyId)) {
            _tmpQueueCompanyId = null
          } else {
            _tmpQueueCompanyId = _stmt.getText(_columnIndexOfQueueCompanyId)
          }
          val _tmpQueueBranchId: String?
          if (_stmt.isNull(_columnIndexOfQueueBranchId)) {
            _tmpQueueBranchId = null
          } else {
            _tmpQueueBranchId = _stmt.getText(_columnIndexOfQueueBranchId)
          }
          val _tmpQueueOperatorWorkplaceId: String?
          if (_stmt.isNull(_columnIndexOfQueueOperatorWorkplaceId)) {
            _tmpQueueOperatorWorkplaceId = null
          } else {
            _tmpQueueOperatorWorkplaceId = _stmt.getText(_columnIndexOfQueueOperatorWorkplaceId)
          }
          val _tmpBusStopId: String?
          if (_stmt.isNull(_columnIndexOfBusStopId)) {
            _tmpBusStopId = null
          } else {
            _tmpBusStopId = _stmt.getText(_columnIndexOfBusStopId)
          }
          val _tmpBusId: String?
          if (_stmt.isNull(_columnIndexOfBusId)) {
            _tmpBusId = null
          } else {
            _tmpBusId = _stmt.getText(_columnIndexOfBusId)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpRegion: String?
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion)
          }
          val _tmpFullAddress: String?
          if (_stmt.isNull(_columnIndexOfFullAddress)) {
            _tmpFullAddress = null
          } else {
            _tmpFullAddress = _stmt.getText(_columnIndexOfFullAddress)
          }
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCreatedAtDateAvtUax: String
          _tmpCreatedAtDateAvtUax = _stmt.getText(_columnIndexOfCreatedAtDateAvtUax)
          val _tmpUpdatedAtDateAvtUx: String
          _tmpUpdatedAtDateAvtUx = _stmt.getText(_columnIndexOfUpdatedAtDateAvtUx)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsActivateOnApproach: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActivateOnApproach).toInt()
          _tmpIsActivateOnApproach = _tmp_1 != 0
          val _tmpCustomDescription: String?
          if (_stmt.isNull(_columnIndexOfCustomDescription)) {
            _tmpCustomDescription = null
          } else {
            _tmpCustomDescription = _stmt.getText(_columnIndexOfCustomDescription)
          }
          val _tmpDescriptionEn: String?
          if (_stmt.isNull(_columnIndexOfDescriptionEn)) {
            _tmpDescriptionEn = null
          } else {
            _tmpDescriptionEn = _stmt.getText(_columnIndexOfDescriptionEn)
          }
          val _tmpDescriptionBe: String?
          if (_stmt.isNull(_columnIndexOfDescriptionBe)) {
            _tmpDescriptionBe = null
          } else {
            _tmpDescriptionBe = _stmt.getText(_columnIndexOfDescriptionBe)
          }
          val _tmpCityEn: String?
          if (_stmt.isNull(_columnIndexOfCityEn)) {
            _tmpCityEn = null
          } else {
            _tmpCityEn = _stmt.getText(_columnIndexOfCityEn)
          }
          val _tmpCityBe: String?
          if (_stmt.isNull(_columnIndexOfCityBe)) {
            _tmpCityBe = null
          } else {
            _tmpCityBe = _stmt.getText(_columnIndexOfCityBe)
          }
          val _tmpRegionEn: String?
          if (_stmt.isNull(_columnIndexOfRegionEn)) {
            _tmpRegionEn = null
          } else {
            _tmpRegionEn = _stmt.getText(_columnIndexOfRegionEn)
          }
          val _tmpRegionBe: String?
          if (_stmt.isNull(_columnIndexOfRegionBe)) {
            _tmpRegionBe = null
          } else {
            _tmpRegionBe = _stmt.getText(_columnIndexOfRegionBe)
          }
          val _tmpFullAddressEn: String?
          if (_stmt.isNull(_columnIndexOfFullAddressEn)) {
            _tmpFullAddressEn = null
          } else {
            _tmpFullAddressEn = _stmt.getText(_columnIndexOfFullAddressEn)
          }
          val _tmpFullAddressBe: String?
          if (_stmt.isNull(_columnIndexOfFullAddressBe)) {
            _tmpFullAddressBe = null
          } else {
            _tmpFullAddressBe = _stmt.getText(_columnIndexOfFullAddressBe)
          }
          _item =
              PointDboEntity(_tmpMacAddress,_tmpSerialNumber,_tmpLongitude,_tmpLatitude,_tmpFloor,_tmpType,_tmpName,_tmpNameEn,_tmpNameBe,_tmpFullName,_tmpFullNameEn,_tmpFullNameBe,_tmpDescription,_tmpQueueCompanyId,_tmpQueueBranchId,_tmpQueueOperatorWorkplaceId,_tmpBusStopId,_tmpBusId,_tmpCity,_tmpRegion,_tmpFullAddress,_tmpId,_tmpCreatedAtDateAvtUax,_tmpUpdatedAtDateAvtUx,_tmpIsFavorite,_tmpIsActivateOnApproach,_tmpCustomDescription,_tmpDescriptionEn,_tmpDescriptionBe,_tmpCityEn,_tmpCityBe,_tmpRegionEn,_tmpRegionBe,_tmpFullAddressEn,_tmpFullAddressBe)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Filters points by a text query, an optional favourites-only switch, and a type. The three
   * parameters fill 17 placeholders in a fixed order: the switch first, then searchType twice,
   * then the query fourteen times.
   */
  public override suspend fun search(
    query: String,
    searchFromFavorite: Boolean,
    searchType: String,
  ): List<PointDboEntity> {
    // Three conditions are ANDed: the favourite switch, the type switch, and a substring match
    // over fourteen text columns. Each '%' || LOWER(?) || '%' wraps the lowered query in
    // wildcards, so 'ab' matches any of those columns containing 'ab' once both sides are lowered.
    // A NULL column makes its own LIKE yield NULL, which the OR chain treats as no match for that
    // column only. city, region and custom_description are not searched.
    val _sql: String = """
        |
        |        SELECT 
        |           *
        |        FROM points p
        |        WHERE (? = 0 OR p.is_favorite = 1)
        |        AND (? = 'all' OR p.type = ?)
        |        AND (
        |            LOWER(p.name) LIKE '%' || LOWER(?) || '%' 
        |            OR LOWER(p.name_eng) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(p.name_bel) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(p.full_name) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(p.full_name_eng) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(p.full_name_bel) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(p.description) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(p.description_eng) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(p.description_bel) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(p.full_address) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(p.full_address_eng) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(p.full_address_bel) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(p.serial_number) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(p.mac_address) LIKE '%' || LOWER(?) || '%'
        |        )
        |    
        """.trimMargin()
    // The query string is built once per call, before the connection is opened. trimMargin strips
    // the leading bars, and the remaining line breaks and indentation are whitespace that SQLite
    // ignores.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered by where they appear in the text, so the binds below must
        // follow the SQL from top to bottom.
        var _argIndex: Int = 1
        // false binds 0, which makes ? = 0 true and lets every row through the favourite filter.
        // true binds 1, which turns the first condition into p.is_favorite = 1.
        val _tmp: Int = if (searchFromFavorite) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        // searchType fills placeholders 2 and 3. The value 'all' satisfies ? = 'all' and switches
        // the type filter off. Any other value must equal p.type for a row to pass.
        _argIndex = 2
        _stmt.bindText(_argIndex, searchType)
        _argIndex = 3
        _stmt.bindText(_argIndex, searchType)
        // Placeholders 4 to 17 all receive the same query, one for each LIKE, in the order the
        // columns appear in the SQL. Adding a searched column means adding another LOWER(?) term
        // and another bind here, or every later placeholder is left unbound.
        _argIndex = 4
        _stmt.bindText(_argIndex, query)
        _argIndex = 5
        _stmt.bindText(_argIndex, query)
        _argIndex = 6
        _stmt.bindText(_argIndex, query)
        _argIndex = 7
        _stmt.bindText(_argIndex, query)
        _argIndex = 8
        _stmt.bindText(_argIndex, query)
        _argIndex = 9
        _stmt.bindText(_argIndex, query)
        _argIndex = 10
        _stmt.bindText(_argIndex, query)
        _argIndex = 11
        _stmt.bindText(_argIndex, query)
        _argIndex = 12
        _stmt.bindText(_argIndex, query)
        _argIndex = 13
        _stmt.bindText(_argIndex, query)
        _argIndex = 14
        _stmt.bindText(_argIndex, query)
        _argIndex = 15
        _stmt.bindText(_argIndex, query)
        _argIndex = 16
        _stmt.bindText(_argIndex, query)
        _argIndex = 17
        _stmt.bindText(_argIndex, query)
        // Column lookups and row mapping follow the other list readers. Only the WHERE clause and
        // its binds make this method different.
        val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
        val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "serial_number")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfFloor: Int = getColumnIndexOrThrow(_stmt, "floor")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "name_eng")
        val _columnIndexOfNameBe: Int = getColumnIndexOrThrow(_stmt, "name_bel")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
        val _columnIndexOfFullNameEn: Int = getColumnIndexOrThrow(_stmt, "full_name_eng")
        val _columnIndexOfFullNameBe: Int = getColumnIndexOrThrow(_stmt, "full_name_bel")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfQueueCompanyId: Int = getColumnIndexOrThrow(_stmt, "queue_company_id")
        val _columnIndexOfQueueBranchId: Int = getColumnIndexOrThrow(_stmt, "queue_branch_id")
        val _columnIndexOfQueueOperatorWorkplaceId: Int =
            getColumnIndexOrThrow(_stmt, "queue_operator_workplace_id")
        val _columnIndexOfBusStopId: Int = getColumnIndexOrThrow(_stmt, "bus_stop_id")
        val _columnIndexOfBusId: Int = getColumnIndexOrThrow(_stmt, "bus_id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
        val _columnIndexOfFullAddress: Int = getColumnIndexOrThrow(_stmt, "full_address")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAtDateAvtUax: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAtDateAvtUx: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _columnIndexOfIsActivateOnApproach: Int =
            getColumnIndexOrThrow(_stmt, "is_activate_on_approach")
        val _columnIndexOfCustomDescription: Int = getColumnIndexOrThrow(_stmt, "custom_description")
        val _columnIndexOfDescriptionEn: Int = getColumnIndexOrThrow(_stmt, "description_eng")
        val _columnIndexOfDescriptionBe: Int = getColumnIndexOrThrow(_stmt, "description_bel")
        val _columnIndexOfCityEn: Int = getColumnIndexOrThrow(_stmt, "city_eng")
        val _columnIndexOfCityBe: Int = getColumnIndexOrThrow(_stmt, "city_bel")
        val _columnIndexOfRegionEn: Int = getColumnIndexOrThrow(_stmt, "region_eng")
        val _columnIndexOfRegionBe: Int = getColumnIndexOrThrow(_stmt, "region_bel")
        val _columnIndexOfFullAddressEn: Int = getColumnIndexOrThrow(_stmt, "full_address_eng")
        val _columnIndexOfFullAddressBe: Int = getColumnIndexOrThrow(_stmt, "full_address_bel")
        val _result: MutableList<PointDboEntity> = mutableListOf()
        // Rows are returned in scan order. The query does not rank or sort rows by how many
        // columns matched or where the text was found.
        while (_stmt.step()) {
          val _item: PointDboEntity
          val _tmpMacAddress: String
          _tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
          val _tmpSerialNumber: String
          _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpFloor: Int
          _tmpFloor = _stmt.getLong(_columnIndexOfFloor).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameEn: String?
          if (_stmt.isNull(_columnIndexOfNameEn)) {
            _tmpNameEn = null
          } else {
            _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          }
          val _tmpNameBe: String?
          if (_stmt.isNull(_columnIndexOfNameBe)) {
            _tmpNameBe = null
          } else {
            _tmpNameBe = _stmt.getText(_columnIndexOfNameBe)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpFullNameEn: String?
          if (_stmt.isNull(_columnIndexOfFullNameEn)) {
            _tmpFullNameEn = null
          } else {
            _tmpFullNameEn = _stmt.getText(_columnIndexOfFullNameEn)
          }
          val _tmpFullNameBe: String?
          if (_stmt.isNull(_columnIndexOfFullNameBe)) {
            _tmpFullNameBe = null
          } else {
            _tmpFullNameBe = _stmt.getText(_columnIndexOfFullNameBe)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpQueueCompanyId: String?
          if (_stmt.isNull(_columnIndexOfQueueCompanyId)) {
            _tmpQueueCompanyId = null
          } else {
            _tmpQueueCompanyId = _stmt.getText(_columnIndexOfQueueCompanyId)
          }
          val _tmpQueueBranchId: String?
          if (_stmt.isNull(_columnIndexOfQueueBranchId)) {
            _tmpQueueBranchId = null
          } else {
            _tmpQueueBranchId = _stmt.getText(_columnIndexOfQueueBranchId)
          }
          val _tmpQueueOperatorWorkplaceId: String?
          if (_stmt.isNull(_columnIndexOfQueueOperatorWorkplaceId)) {
            _tmpQueueOperatorWorkplaceId = null
          } else {
            _tmpQueueOperatorWorkplaceId = _stmt.getText(_columnIndexOfQueueOperatorWorkplaceId)
          }
          val _tmpBusStopId: String?
          if (_stmt.isNull(_columnIndexOfBusStopId)) {
            _tmpBusStopId = null
          } else {
            _tmpBusStopId = _stmt.getText(_columnIndexOfBusStopId)
          }
          val _tmpBusId: String?
          if (_stmt.isNull(_columnIndexOfBusId)) {
            _tmpBusId = null
          } else {
            _tmpBusId = _stmt.getText(_columnIndexOfBusId)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpRegion: String?
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion)
          }
          val _tmpFullAddress: String?
          if (_stmt.isNull(_columnIndexOfFullAddress)) {
            _tmpFullAddress = null
          } else {
            _tmpFullAddress = _stmt.getText(_columnIndexOfFullAddress)
          }
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCreatedAtDateAvtUax: String
          _tmpCreatedAtDateAvtUax = _stmt.getText(_columnIndexOfCreatedAtDateAvtUax)
          val _tmpUpdatedAtDateAvtUx: String
          _tmpUpdatedAtDateAvtUx = _stmt.getText(_columnIndexOfUpdatedAtDateAvtUx)
          // The temporaries are numbered _tmp_1 and _tmp_2 here because _tmp already holds the
          // bound favourite flag. The decoding itself is the same 0-or-not test as elsewhere.
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          val _tmpIsActivateOnApproach: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsActivateOnApproach).toInt()
          _tmpIsActivateOnApproach = _tmp_2 != 0
          val _tmpCustomDescription: String?
          if (_stmt.isNull(_columnIndexOfCustomDescription)) {
            _tmpCustomDescription = null
          } else {
            _tmpCustomDescription = _stmt.getText(_columnIndexOfCustomDescription)
          }
          val _tmpDescriptionEn: String?
          if (_stmt.isNull(_columnIndexOfDescriptionEn)) {
            _tmpDescriptionEn = null
          } else {
            _tmpDescriptionEn = _stmt.getText(_columnIndexOfDescriptionEn)
          }
          val _tmpDescriptionBe: String?
          if (_stmt.isNull(_columnIndexOfDescriptionBe)) {
            _tmpDescriptionBe = null
          } else {
            _tmpDescriptionBe = _stmt.getText(_columnIndexOfDescriptionBe)
          }
          val _tmpCityEn: String?
          if (_stmt.isNull(_columnIndexOfCityEn)) {
            _tmpCityEn = null
          } else {
            _tmpCityEn = _stmt.getText(_columnIndexOfCityEn)
          }
          val _tmpCityBe: String?
          if (_stmt.isNull(_columnIndexOfCityBe)) {
            _tmpCityBe = null
          } else {
            _tmpCityBe = _stmt.getText(_columnIndexOfCityBe)
          }
          val _tmpRegionEn: String?
          if (_stmt.isNull(_columnIndexOfRegionEn)) {
            _tmpRegionEn = null
          } else {
            _tmpRegionEn = _stmt.getText(_columnIndexOfRegionEn)
          }
          val _tmpRegionBe: String?
          if (_stmt.isNull(_columnIndexOfRegionBe)) {
            _tmpRegionBe = null
          } else {
            _tmpRegionBe = _stmt.getText(_columnIndexOfRegionBe)
          }
          val _tmpFullAddressEn: String?
          if (_stmt.isNull(_columnIndexOfFullAddressEn)) {
            _tmpFullAddressEn = null
          } else {
            _tmpFullAddressEn = _stmt.getText(_columnIndexOfFullAddressEn)
          }
          val _tmpFullAddressBe: String?
          if (_stmt.isNull(_columnIndexOfFullAddressBe)) {
            _tmpFullAddressBe = null
          } else {
            _tmpFullAddressBe = _stmt.getText(_columnIndexOfFullAddressBe)
          }
          _item =
              PointDboEntity(_tmpMacAddress,_tmpSerialNumber,_tmpLongitude,_tmpLatitude,_tmpFloor,_tmpType,_tmpName,_tmpNameEn,_tmpNameBe,_tmpFullName,_tmpFullNameEn,_tmpFullNameBe,_tmpDescription,_tmpQueueCompanyId,_tmpQueueBranchId,_tmpQueueOperatorWorkplaceId,_tmpBusStopId,_tmpBusId,_tmpCity,_tmpRegion,_tmpFullAddress,_tmpId,_tmpCreatedAtDateAvtUax,_tmpUpdatedAtDateAvtUx,_tmpIsFavorite,_tmpIsActivateOnApproach,_tmpCustomDescription,_tmpDescriptionEn,_tmpDescriptionBe,_tmpCityEn,_tmpCityBe,_tmpRegionEn,_tmpRegionBe,_tmpFullAddressEn,_tmpFullAddressBe)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns points of one type inside a latitude/longitude box. BETWEEN includes both ends, so a
   * point lying exactly on minLat or maxLat is kept. If the minimum exceeds the maximum on either
   * axis, that BETWEEN matches nothing and the list is empty. For example, minLon 170 and maxLon
   * -170 does not wrap across ±180.
   */
  public override suspend fun getPointsInSquare(
    minLat: Double,
    maxLat: Double,
    minLon: Double,
    maxLon: Double,
    filterType: String,
  ): List<PointDboEntity> {
    // type IN (?) has one placeholder, so filterType is compared as one whole string, the same as
    // type = ?. A value such as 'a,b' matches only a type stored as exactly that text.
    val _sql: String = """
        |
        |        SELECT * FROM points
        |        WHERE 
        |          type IN (?)
        |          AND latitude BETWEEN ? AND ?
        |          AND longitude BETWEEN ? AND ?
        |    
        """.trimMargin()
    // Read-only and outside a transaction, like the other queries. The box filter runs entirely in
    // SQL, so only matching rows are mapped into entities.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binds follow the placeholders: type first, then latitude min and max, then longitude min
        // and max. For example, (53.85, 53.95, 27.50, 27.60) keeps a point at latitude 53.90,
        // longitude 27.55, and drops one at longitude 27.61.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, filterType)
        _argIndex = 2
        _stmt.bindDouble(_argIndex, minLat)
        _argIndex = 3
        _stmt.bindDouble(_argIndex, maxLat)
        _argIndex = 4
        _stmt.bindDouble(_argIndex, minLon)
        _argIndex = 5
        _stmt.bindDouble(_argIndex, maxLon)
        // Same column lookups as the other readers. All five filter values are bound before these
        // lookups, and none of them affects which columns come back.
        val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
        val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "serial_number")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfFloor: Int = getColumnIndexOrThrow(_stmt, "floor")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "name_eng")
        val _columnIndexOfNameBe: Int = getColumnIndexOrThrow(_stmt, "name_bel")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
        val _columnIndexOfFullNameEn: Int = getColumnIndexOrThrow(_stmt, "full_name_eng")
        val _columnIndexOfFullNameBe: Int = getColumnIndexOrThrow(_stmt, "full_name_bel")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfQueueCompanyId: Int = getColumnIndexOrThrow(_stmt, "queue_company_id")
        val _columnIndexOfQueueBranchId: Int = getColumnIndexOrThrow(_stmt, "queue_branch_id")
        val _columnIndexOfQueueOperatorWorkplaceId: Int =
            getColumnIndexOrThrow(_stmt, "queue_operator_workplace_id")
        val _columnIndexOfBusStopId: Int = getColumnIndexOrThrow(_stmt, "bus_stop_id")
        val _columnIndexOfBusId: Int = getColumnIndexOrThrow(_stmt, "bus_id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
        val _columnIndexOfFullAddress: Int = getColumnIndexOrThrow(_stmt, "full_address")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAtDateAvtUax: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAtDateAvtUx: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _columnIndexOfIsActivateOnApproach: Int =
            getColumnIndexOrThrow(_stmt, "is_activate_on_approach")
        val _columnIndexOfCustomDescription: Int = getColumnIndexOrThrow(_stmt, "custom_description")
        val _columnIndexOfDescriptionEn: Int = getColumnIndexOrThrow(_stmt, "description_eng")
        val _columnIndexOfDescriptionBe: Int = getColumnIndexOrThrow(_stmt, "description_bel")
        val _columnIndexOfCityEn: Int = getColumnIndexOrThrow(_stmt, "city_eng")
        val _columnIndexOfCityBe: Int = getColumnIndexOrThrow(_stmt, "city_bel")
        val _columnIndexOfRegionEn: Int = getColumnIndexOrThrow(_stmt, "region_eng")
        val _columnIndexOfRegionBe: Int = getColumnIndexOrThrow(_stmt, "region_bel")
        val _columnIndexOfFullAddressEn: Int = getColumnIndexOrThrow(_stmt, "full_address_eng")
        val _columnIndexOfFullAddressBe: Int = getColumnIndexOrThrow(_stmt, "full_address_bel")
        val _result: MutableList<PointDboEntity> = mutableListOf()
        // One entity is added per row that passes all three conditions. A type with no stored
        // points gives an empty list whatever the box.
        while (_stmt.step()) {
          val _item: PointDboEntity
          val _tmpMacAddress: String
          _tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
          val _tmpSerialNumber: String
          _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpFloor: Int
          _tmpFloor = _stmt.getLong(_columnIndexOfFloor).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameEn: String?
          if (_stmt.isNull(_columnIndexOfNameEn)) {
            _tmpNameEn = null
          } else {
            _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          }
          val _tmpNameBe: String?
          if (_stmt.isNull(_columnIndexOfNameBe)) {
            _tmpNameBe = null
          } else {
            _tmpNameBe = _stmt.getText(_columnIndexOfNameBe)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpFullNameEn: String?
          if (_stmt.isNull(_columnIndexOfFullNameEn)) {
            _tmpFullNameEn = null
          } else {
            _tmpFullNameEn = _stmt.getText(_columnIndexOfFullNameEn)
          }
          val _tmpFullNameBe: String?
          if (_stmt.isNull(_columnIndexOfFullNameBe)) {
            _tmpFullNameBe = null
          } else {
            _tmpFullNameBe = _stmt.getText(_columnIndexOfFullNameBe)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpQueueCompanyId: String?
          if (_stmt.isNull(_columnIndexOfQueueCompanyId)) {
            _tmpQueueCompanyId = null
          } else {
            _tmpQueueCompanyId = _stmt.getText(_columnIndexOfQueueCompanyId)
          }
          val _tmpQueueBranchId: String?
          if (_stmt.isNull(_columnIndexOfQueueBranchId)) {
            _tmpQueueBranchId = null
          } else {
            _tmpQueueBranchId = _stmt.getText(_columnIndexOfQueueBranchId)
          }
          val _tmpQueueOperatorWorkplaceId: String?
          if (_stmt.isNull(_columnIndexOfQueueOperatorWorkplaceId)) {
            _tmpQueueOperatorWorkplaceId = null
          } else {
            _tmpQueueOperatorWorkplaceId = _stmt.getText(_columnIndexOfQueueOperatorWorkplaceId)
          }
          val _tmpBusStopId: String?
          if (_stmt.isNull(_columnIndexOfBusStopId)) {
            _tmpBusStopId = null
          } else {
            _tmpBusStopId = _stmt.getText(_columnIndexOfBusStopId)
          }
          val _tmpBusId: String?
          if (_stmt.isNull(_columnIndexOfBusId)) {
            _tmpBusId = null
          } else {
            _tmpBusId = _stmt.getText(_columnIndexOfBusId)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpRegion: String?
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion)
          }
          val _tmpFullAddress: String?
          if (_stmt.isNull(_columnIndexOfFullAddress)) {
            _tmpFullAddress = null
          } else {
            _tmpFullAddress = _stmt.getText(_columnIndexOfFullAddress)
          }
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCreatedAtDateAvtUax: String
          _tmpCreatedAtDateAvtUax = _stmt.getText(_columnIndexOfCreatedAtDateAvtUax)
          val _tmpUpdatedAtDateAvtUx: String
          _tmpUpdatedAtDateAvtUx = _stmt.getText(_columnIndexOfUpdatedAtDateAvtUx)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsActivateOnApproach: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActivateOnApproach).toInt()
          _tmpIsActivateOnApproach = _tmp_1 != 0
          val _tmpCustomDescription: String?
          if (_stmt.isNull(_columnIndexOfCustomDescription)) {
            _tmpCustomDescription = null
          } else {
            _tmpCustomDescription = _stmt.getText(_columnIndexOfCustomDescription)
          }
          val _tmpDescriptionEn: String?
          if (_stmt.isNull(_columnIndexOfDescriptionEn)) {
            _tmpDescriptionEn = null
          } else {
            _tmpDescriptionEn = _stmt.getText(_columnIndexOfDescriptionEn)
          }
          val _tmpDescriptionBe: String?
          if (_stmt.isNull(_columnIndexOfDescriptionBe)) {
            _tmpDescriptionBe = null
          } else {
            _tmpDescriptionBe = _stmt.getText(_columnIndexOfDescriptionBe)
          }
          val _tmpCityEn: String?
          if (_stmt.isNull(_columnIndexOfCityEn)) {
            _tmpCityEn = null
          } else {
            _tmpCityEn = _stmt.getText(_columnIndexOfCityEn)
          }
          val _tmpCityBe: String?
          if (_stmt.isNull(_columnIndexOfCityBe)) {
            _tmpCityBe = null
          } else {
            _tmpCityBe = _stmt.getText(_columnIndexOfCityBe)
          }
          val _tmpRegionEn: String?
          if (_stmt.isNull(_columnIndexOfRegionEn)) {
            _tmpRegionEn = null
          } else {
            _tmpRegionEn = _stmt.getText(_columnIndexOfRegionEn)
          }
          val _tmpRegionBe: String?
          if (_stmt.isNull(_columnIndexOfRegionBe)) {
            _tmpRegionBe = null
          } else {
            _tmpRegionBe = _stmt.getText(_columnIndexOfRegionBe)
          }
          val _tmpFullAddressEn: String?
          if (_stmt.isNull(_columnIndexOfFullAddressEn)) {
            _tmpFullAddressEn = null
          } else {
            _tmpFullAddressEn = _stmt.getText(_columnIndexOfFullAddressEn)
          }
          val _tmpFullAddressBe: String?
          if (_stmt.isNull(_columnIndexOfFullAddressBe)) {
            _tmpFullAddressBe = null
          } else {
            _tmpFullAddressBe = _stmt.getText(_columnIndexOfFullAddressBe)
          }
          _item =
              PointDboEntity(_tmpMacAddress,_tmpSerialNumber,_tmpLongitude,_tmpLatitude,_tmpFloor,_tmpType,_tmpName,_tmpNameEn,_tmpNameBe,_tmpFullName,_tmpFullNameEn,_tmpFullNameBe,_tmpDescription,_tmpQueueCompanyId,_tmpQueueBranchId,_tmpQueueOperatorWorkplaceId,_tmpBusStopId,_tmpBusId,_tmpCity,_tmpRegion,_tmpFullAddress,_tmpId,_tmpCreatedAtDateAvtUax,_tmpUpdatedAtDateAvtUx,_tmpIsFavorite,_tmpIsActivateOnApproach,_tmpCustomDescription,_tmpDescriptionEn,_tmpDescriptionBe,_tmpCityEn,_tmpCityBe,_tmpRegionEn,_tmpRegionBe,_tmpFullAddressEn,_tmpFullAddressBe)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in one write transaction. A single step() runs the DELETE, which produces no
   * rows. Because points changes, any collector of getPointByMacFLOW is re-run and receives null.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM points"
    // The statement has no placeholders, so nothing is bound before stepping.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // The return value of step() is ignored. A DELETE finishes in one step whether it removes
      // many rows or none.
      _stmt.step()
    } finally {
      // The statement is closed even if the DELETE throws, and the exception then leaves the
      // transaction uncommitted.
      _stmt.close()
    }
  }

  /**
   * Deletes by key without needing an entity. It has the same effect on the table as removePoint
   * with an entity carrying this mac_address. An unknown address deletes nothing and raises no
   * error.
   */
  public override suspend fun deleteByMacAddress(macAddress: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM points WHERE mac_address = ?"
    // The statement is prepared inside the write transaction that performSuspending opened for
    // this call.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The address fills the only placeholder and is compared exactly as given, with no case
      // folding.
      _stmt.bindText(_argIndex, macAddress)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The companion holds only the converter list, and no instance state is involved.
   */
  public companion object {
    /**
     * Returns an empty list because no type converters are used. Every column maps straight to
     * String, Double, Int or Boolean, as the binds and reads above show.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
