/*
 * Declares the Room database with two tables and the queries each DAO runs; Room generates the
 * implementations. DiaryDao's queryYearMonths and insert are plain blocking calls, so callers run
 * them on a background dispatcher.
 */
package com.galvivex.module_love_tool.room

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

@Dao
interface MemorialDayDao {
    /**
     * Id order is display order, since the memorial list is saved with ids set to list positions.
     */
    @Query("SELECT * FROM memorial_day ORDER BY id")
    fun queryAll(): Flow<List<MemorialDayBean>>

    /** A bean with an id replaces that row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bean: MemorialDayBean)

    @Delete
    suspend fun delete(bean: MemorialDayBean)

    @Query("DELETE FROM memorial_day")
    suspend fun clean()
}

@Dao
interface DiaryDao {
    @Query("SELECT * FROM diary2 ORDER BY dateLong DESC")
    fun queryAll(): Flow<List<DiaryBean2>>

    /**
     * One row per month label, ordered by that label's latest diary time; e.g. labels with diaries
     * last on March and January put March first.
     */
    @Query("SELECT yearMonth FROM diary2 GROUP BY yearMonth ORDER BY MAX(dateLong) DESC")
    fun queryYearMonths(): List<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: DiaryBean2)
}

/**
 * exportSchema = false keeps Room from writing schema JSON files at build time.
 */
@Database(entities = [MemorialDayBean::class, DiaryBean2::class], version = 1, exportSchema = false)
abstract class LoveToolDatabase : RoomDatabase() {
    abstract fun memorialDayDao(): MemorialDayDao

    abstract fun diaryDao(): DiaryDao
}
