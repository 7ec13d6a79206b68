/*
 * Formats epoch milliseconds as date-only text in the default locale and time zone.
 */
package com.lansadex.lib_base.utils

object TimeUtils {

    /** "yyyy-MM-dd" */
    fun dateString(time: Long): String = DateTimeUtils.toDateTime(time, "yyyy-MM-dd")

    /** "yyyy年MM月dd日" */
    fun dateChineseString(time: Long): String = DateTimeUtils.toDateTime(time, "yyyy年MM月dd日")
}
