// Stand-in (no registry serves it) for com.haibin:calendarview: a month grid of TextViews.
package com.haibin.calendarview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.io.Serializable
import java.util.Locale
import java.util.Calendar as JCalendar

/** A day; month is 1-12. toString() gives the "yyyyMMdd" key of setSchemeDate maps. */
class Calendar(var year: Int = 0, var month: Int = 0, var day: Int = 0) : Serializable {
    var scheme: String? = null
    var schemeColor: Int = 0

    override fun toString() = String.format(Locale.ROOT, "%04d%02d%02d", year, month, day)
}

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar?)
        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean)
    }

    fun interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    val curYear get() = JCalendar.getInstance().get(JCalendar.YEAR)
    val curMonth get() = JCalendar.getInstance().get(JCalendar.MONTH) + 1
    val curDay get() = JCalendar.getInstance().get(JCalendar.DAY_OF_MONTH)

    private var year = curYear
    private var month = curMonth
    private var selected = Calendar(curYear, curMonth, curDay).toString()
    private var range = 19000101..21001231
    private var schemes: Map<String, Calendar> = emptyMap()
    private var itemHeight = (46 * resources.displayMetrics.density).toInt()
    private var selectListener: OnCalendarSelectListener? = null
    private var monthListener: OnMonthChangeListener? = null
    private val title = cell("")
    private val grid = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            addView(cell("<").apply { setOnClickListener { moveMonth(-1) } }, LayoutParams(0, -2, 1f))
            addView(title, LayoutParams(0, -2, 5f))
            addView(cell(">").apply { setOnClickListener { moveMonth(1) } }, LayoutParams(0, -2, 1f))
        })
        addView(grid)
        redraw()
    }

    /**
     * Empty in this stub, so selection behaves as before the call; in com.haibin:calendarview this
     * switches the view to single-selection mode.
     */
    fun setSelectSingleMode() {}

    fun setCalendarItemHeight(height: Int) {
        itemHeight = height
        redraw()
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        selectListener = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) {
        monthListener = listener
    }

    fun setRange(minYear: Int, minMonth: Int, minDay: Int, maxYear: Int, maxMonth: Int, maxDay: Int) {
        range = key(minYear, minMonth, minDay)..key(maxYear, maxMonth, maxDay)
        redraw()
    }

    /** Marks the days whose "yyyyMMdd" keys are in the map; each call redraws. */
    fun setSchemeDate(map: Map<String, Calendar>?) {
        schemes = map ?: emptyMap()
        redraw()
    }

    fun scrollToCurrent() = select(curYear, curMonth, curDay, false)

    fun scrollToCalendar(year: Int, month: Int, day: Int) = select(year, month, day, false)

    private fun select(year: Int, month: Int, day: Int, isClick: Boolean) {
        val calendar = Calendar(year, month, day)
        if (key(year, month, day) !in range) {
            selectListener?.onCalendarOutOfRange(calendar)
            return
        }
        selected = calendar.toString()
        showMonth(year, month)
        selectListener?.onCalendarSelect(calendar, isClick)
    }

    private fun moveMonth(delta: Int) {
        val months = year * 12 + month - 1 + delta
        val (y, m) = months / 12 to months % 12 + 1
        // Stays put when the whole month lies outside the range.
        if (key(y, m, 31) >= range.first && key(y, m, 1) <= range.last) showMonth(y, m)
    }

    private fun showMonth(year: Int, month: Int) {
        val changed = year != this.year || month != this.month
        this.year = year
        this.month = month
        redraw()
        if (changed) monthListener?.onMonthChange(year, month)
    }

    private fun redraw() {
        title.text = "${year}年${month}月"
        grid.removeAllViews()
        val first = JCalendar.getInstance().apply { clear(); set(year, month - 1, 1) }
        val lead = first.get(JCalendar.DAY_OF_WEEK) - JCalendar.SUNDAY
        val days = first.getActualMaximum(JCalendar.DAY_OF_MONTH)
        var row = LinearLayout(context)
        for (i in 0 until (lead + days + 6) / 7 * 7) {
            if (i % 7 == 0) row = LinearLayout(context).also { grid.addView(it, LayoutParams(-1, itemHeight)) }
            val day = i - lead + 1
            row.addView(if (day in 1..days) dayCell(day) else cell(""), LayoutParams(0, -1, 1f))
        }
    }

    private fun dayCell(day: Int) = cell(day.toString()).apply {
        val calendar = Calendar(year, month, day)
        val mark = schemes[calendar.toString()]
        when {
            calendar.toString() == selected -> {
                setBackgroundColor(0xFF5B8FF9.toInt())
                setTextColor(Color.WHITE)
            }
            mark != null -> setTextColor(if (mark.schemeColor != 0) mark.schemeColor else 0xFFFF5A5F.toInt())
            key(year, month, day) !in range -> setTextColor(Color.LTGRAY)
        }
        setOnClickListener { select(calendar.year, calendar.month, day, true) }
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
    }

    private fun key(year: Int, month: Int, day: Int) = year * 10000 + month * 100 + day
}
