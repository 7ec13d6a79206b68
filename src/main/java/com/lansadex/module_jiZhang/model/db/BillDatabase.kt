/*
 * Room storage for books and records: bill_name keeps each book even when it has no records, and
 * bill holds the records linked by book name. One DAO, created by init, serves the app through the
 * companion's dao field.
 */
package com.lansadex.module_jiZhang.model.db

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.Transaction
import androidx.room.Update
import com.lansadex.module_jiZhang.model.data.BillCount
import com.lansadex.module_jiZhang.model.entity.BillEntity
import kotlinx.coroutines.flow.Flow

/** A book, kept so that an empty book exists. */
@Entity(tableName = "bill_name")
data class BillName(@PrimaryKey val name: String)

@Dao
interface BillDao {
    /**
     * LEFT JOIN with COUNT(b.id) gives 0 for a book without records, and ordering by rowid keeps
     * insertion order.
     */
    @Query(
        "SELECT n.name AS name, COUNT(b.id) AS count FROM bill_name n LEFT JOIN bill b ON b.name = n.name " +
            "GROUP BY n.name ORDER BY n.rowid"
    )
    /**
     * Room emits again whenever bill or bill_name changes.
     */
    fun namesWithCount(): Flow<List<BillCount>>

    /**
     * A name that already exists is left as it is.
     */
    @Query("INSERT OR IGNORE INTO bill_name (name) VALUES (:name)")
    fun addName(name: String)

    /**
     * Runs in one transaction, so the book and its records are renamed together or not at all.
     */
    @Transaction
    fun rename(oldName: String, newName: String) {
        renameBook(oldName, newName)
        moveRecords(oldName, newName)
    }

    /**
     * If newName already exists, REPLACE deletes that row, so the two books merge and the renamed
     * row keeps its place in the order.
     */
    @Query("UPDATE OR REPLACE bill_name SET name = :newName WHERE name = :oldName")
    fun renameBook(oldName: String, newName: String)

    @Query("UPDATE bill SET name = :newName WHERE name = :oldName")
    fun moveRecords(oldName: String, newName: String)

    @Transaction
    fun remove(name: String) {
        removeBook(name)
        removeRecords(name)
    }

    @Query("DELETE FROM bill_name WHERE name = :name")
    fun removeBook(name: String)

    @Query("DELETE FROM bill WHERE name = :name")
    fun removeRecords(name: String)

    /** The book's records from start (inclusive) to end (exclusive), in ms. */
    @Query("SELECT * FROM bill WHERE name = :name AND date >= :start AND date < :end ORDER BY date DESC, id DESC")
    fun records(name: String, start: Long, end: Long): List<BillEntity>

    /**
     * Returns 0 instead of null when no records match.
     */
    @Query("SELECT IFNULL(SUM(amount), 0) FROM bill WHERE name = :name AND billType = :billType AND date >= :start AND date < :end")
    fun sum(name: String, billType: String, start: Long, end: Long): Long

    @Insert
    fun insert(bill: BillEntity)

    @Update
    fun update(bill: BillEntity)

    @Delete
    fun delete(bill: BillEntity)
}

@Database(entities = [BillEntity::class, BillName::class], version = 1, exportSchema = false)
abstract class BillDatabase : RoomDatabase() {
    abstract fun billDao(): BillDao

    companion object {
        /**
         * Reading this before init throws.
         */
        lateinit var dao: BillDao
            private set

        /** Opened by the Application. */
        fun init(context: Context) {
            // Using applicationContext keeps the database from holding an Activity.
            dao = Room.databaseBuilder(context.applicationContext, BillDatabase::class.java, "bill.db").build().billDao()
        }
    }
}
