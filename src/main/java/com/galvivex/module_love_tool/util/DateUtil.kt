package com.galvivex.module_love_tool.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateUtil {

    private const val DAY = 24 * 60 * 60 * 1000L

    /** "yyyy年MM月dd日" to "yyyy-MM-dd"; other text stays as it is. */
    fun replaceDateFormat(text: String): String = runCatching {
        format("yyyy-MM-dd").format(format("yyyy年MM月dd日").parse(text)!!)
    }.getOrDefault(text)

    /** Whole days from from to to, both "yyyy-MM-dd"; negative when to is earlier. */
    fun countDayBetween(from: String, to: String): Int {
        val format = format("yyyy-MM-dd")
        return ((format.parse(to)!!.time - format.parse(from)!!.time) / DAY).toInt()
    }

    private fun format(pattern: String) =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
}
