package com.lansadex.lib_base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeUtils {

    fun toDateTime(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /** The time in ms of the text read with the pattern, 0 when it can't be read. */
    fun toTimestamp(text: String, pattern: String): Long =
        runCatching { SimpleDateFormat(pattern, Locale.getDefault()).parse(text)?.time }.getOrNull() ?: 0L

    fun toYear(time: Long): Int = calendar(time).get(Calendar.YEAR)

    /** 1 to 12. */
    fun toMonth(time: Long): Int = calendar(time).get(Calendar.MONTH) + 1

    fun toDay(time: Long): Int = calendar(time).get(Calendar.DAY_OF_MONTH)

    private fun calendar(time: Long) = Calendar.getInstance().apply { timeInMillis = time }
}
