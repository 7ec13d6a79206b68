package com.galvivex.module_love_tool.room

import android.content.Context
import androidx.room.Room
import androidx.room.withTransaction
import kotlinx.coroutines.flow.Flow

/**
 * The module's database; the Application opens it with init.
 */
object DataUtil {

    private lateinit var db: LoveToolDatabase

    fun init(context: Context) {
        db = Room.databaseBuilder(context.applicationContext, LoveToolDatabase::class.java, "love_tool.db").build()
    }

    fun diaryDao(): DiaryDao = db.diaryDao()

    /** All memorial days in id order, again after every change. */
    fun queryAllMemorialDayBean(): Flow<List<MemorialDayBean>> = db.memorialDayDao().queryAll()

    /** A null id adds a row; an id replaces that row. */
    suspend fun insertMemorialDay(bean: MemorialDayBean) = db.memorialDayDao().insert(bean)

    suspend fun deleteMemorialDay(bean: MemorialDayBean) = db.memorialDayDao().delete(bean)

    /** Saves the list in its order: the ids become the list positions, so its first entry comes first. */
    suspend fun updateMemorialDayBean(list: List<MemorialDayBean>) = db.withTransaction {
        db.memorialDayDao().clean()
        list.forEachIndexed { index, bean ->
            bean.id = index
            db.memorialDayDao().insert(bean)
        }
    }
}
