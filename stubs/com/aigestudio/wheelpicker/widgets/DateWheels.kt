// Stand-in (no registry serves it) for aigestudio WheelPicker's year, month (1-12) and day wheels.
package com.aigestudio.wheelpicker.widgets

import android.content.Context
import android.util.AttributeSet
import com.aigestudio.wheelpicker.WheelPicker
import java.time.YearMonth
import java.util.Calendar

class WheelYearPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WheelPicker(context, attrs) {

    init {
        setYearFrame(1900, 2100)
        select(Calendar.getInstance().get(Calendar.YEAR))
    }

    val currentYear: Int get() = value

    fun setYearFrame(start: Int, end: Int) {
        minValue = start
        maxValue = end
    }

    /** Position 0 is the frame's start year. */
    fun setSelectedItemPosition(position: Int, animated: Boolean = false) = select(minValue + position)
}

class WheelMonthPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WheelPicker(context, attrs) {

    init {
        minValue = 1
        maxValue = 12
        select(Calendar.getInstance().get(Calendar.MONTH) + 1)
    }

    val currentMonth: Int get() = value

    fun setSelectedMonth(month: Int) = select(month)
}

class WheelDayPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WheelPicker(context, attrs) {

    private val today = Calendar.getInstance()

    /** Setting year or month resizes the wheel to that month's days, clamping the selected day. */
    var year = today.get(Calendar.YEAR)
        set(value) {
            field = value
            updateDays()
        }

    var month = today.get(Calendar.MONTH) + 1
        set(value) {
            field = value
            updateDays()
        }

    init {
        minValue = 1
        updateDays()
        select(today.get(Calendar.DAY_OF_MONTH))
    }

    val currentDay: Int get() = value

    fun setYearAndMonth(year: Int, month: Int) {
        this.year = year
        this.month = month
    }

    fun setSelectedDay(day: Int) = select(day)

    private fun updateDays() {
        maxValue = YearMonth.of(year, month.coerceIn(1, 12)).lengthOfMonth()
    }
}
