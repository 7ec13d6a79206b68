// Stand-in (no registry serves it) for AndroidPicker's DateEntity.
package com.github.gzuliyujiang.wheelpicker.entity

import java.io.Serializable
import java.util.Calendar

/** A day; month is 1-12. */
class DateEntity(var year: Int = 0, var month: Int = 0, var day: Int = 0) : Serializable {
    fun toTimeInMillis() = Calendar.getInstance().apply { clear(); set(year, month - 1, day) }.timeInMillis

    companion object {
        fun target(year: Int, month: Int, day: Int) = DateEntity(year, month, day)

        fun today() = yearOnFuture(0)

        /** Today's date, [years] years ahead. */
        fun yearOnFuture(years: Int): DateEntity {
            val c = Calendar.getInstance().apply { add(Calendar.YEAR, years) }
            return DateEntity(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        }
    }
}
