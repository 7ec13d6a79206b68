package com.galvivex.module_love_tool.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 日记: the picture's path, the text, the date label, its "yyyy年MM月" and its time in ms.
 */
@Entity(tableName = "diary2")
data class DiaryBean2(
    @PrimaryKey(autoGenerate = true) var id: Int?,
    var img: String,
    var content: String,
    var date: String,
    var yearMonth: String,
    var dateLong: Long
)
