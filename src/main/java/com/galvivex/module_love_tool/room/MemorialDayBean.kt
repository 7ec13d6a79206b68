package com.galvivex.module_love_tool.room

/**
 * 重要日子类
 */
data class MemorialDayBean(var id: Int? = null, var memorialDay: String, var date: String)
