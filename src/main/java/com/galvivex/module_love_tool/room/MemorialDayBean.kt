package com.galvivex.module_love_tool.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 重要日子类
 */
@Entity(tableName = "memorial_day")
data class MemorialDayBean(@PrimaryKey(autoGenerate = true) var id: Int? = null, var memorialDay: String, var date: String)
