package com.lansadex.module_jiZhang.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One record of a book: billType is a BillMode type, type the record type's text, date the day's
 * time in ms.
 */
@Entity(tableName = "bill")
data class BillEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val billType: String,
    val type: String,
    val amount: Double,
    val date: Long,
    val updateTime: Long,
) : Serializable
