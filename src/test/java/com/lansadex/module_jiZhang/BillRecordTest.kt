/*
 * Drives the record editor and the bill calendar that the 记账 tab starts: adding, editing and
 * deleting a record, then browsing records by day. Each flow builds BillEditingActivity or
 * BillCalendarActivity from the Intent MainActivity started and works through that activity's
 * binding. After a save or delete, MainActivity is paused and resumed so the tab shows the change.
 * Records fall on today or otherDay of the current month, so every expected label is built at run
 * time.
 */
package com.lansadex.module_jiZhang

import android.widget.DatePicker
import com.aigestudio.wheelpicker.widgets.WheelDayPicker
import com.lansadex.baseproject.allViews
import com.lansadex.baseproject.click
import com.lansadex.baseproject.idle
import com.lansadex.baseproject.toast
import com.lansadex.baseproject.text
import com.lansadex.baseproject.waitUntil
import com.lansadex.module_jiZhang.type.BillMode.ShouRu
import com.lansadex.module_jiZhang.type.BillMode.ZhiChu
import com.lansadex.module_jiZhang.ui.BillCalendarActivity
import com.lansadex.module_jiZhang.ui.BillEditingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BillRecordTest {

    @Test
    fun j6AddRecord() {
        val c = launch()
        c.jz.binding.root.click("记一笔")
        val e = c.get().started<BillEditingActivity>()
        val b = e.binding
        // A new record starts as an expense, with the first type selected and today's date.
        assertEquals(listOf("true -¥ 餐饮", "$ym${today}日"),
            listOf("${b.tvZhichu.isSelected} ${b.tvAmountType.text} ${b.rv.selected}", b.tvDate.text.toString()))
        b.root.click("收入")
        // Switching to income changes the sign, the amount hint and the type list, whose first
        // entry becomes 工资.
        assertEquals("¥ 请输入收入 工资", "${b.tvAmountType.text} ${b.etvAmount.hint} ${b.rv.rows()[0].texts}")
        b.rv.row("奖金").performClick()
        b.etvAmount.setText("12.5")
        b.lDate.performClick()
        idle()
        e.window.decorView.run {
            // The day wheel is set directly; it is the only WheelDayPicker in the editor's window.
            allViews().filterIsInstance<WheelDayPicker>().single().value = otherDay
            click("确定")
        }
        b.root.click("保存")
        // Saving finishes the editor immediately.
        assertTrue(e.isFinishing)
        c.pause().resume()
        // The amount 12.5 shows as 12 in the income total but as +12.50 in the row.
        waitUntil { c.jz.binding.tvShouRu.text == "12" }
        assertEquals(listOf(fmt("奖金 %1\$tm月%1\$td日 +12.50", otherDay)), c.jz.binding.rv.lines())
    }

    @Test
    fun j7EditRecord() {
        db { insert(bill("我的", ShouRu, "奖金", 20.0, at(otherDay))) }
        val c = launch()
        waitUntil { c.jz.binding.rv.lines().first().startsWith("奖金") }
        c.jz.binding.rv.rows()[0].performClick()
        val b = c.get().started<BillEditingActivity>().binding
        // text() throws if 记录详情 is missing, so this checks that the editor opened on an existing
        // record.
        b.root.text("记录详情")
        assertEquals(listOf("true 20.0 奖金", "$ym${otherDay}日"),
            listOf("${b.tvShouru.isSelected} ${b.etvAmount.text} ${b.rv.selected}", b.tvDate.text.toString()))
        b.root.click("支出")
        b.rv.row("交通").performClick()
        b.etvAmount.setText("25")
        b.root.click("保存")
        c.pause().resume()
        waitUntil { c.jz.binding.rv.lines() == listOf(fmt("交通 %1\$tm月%1\$td日 -25.00", otherDay)) }
        // Editing keeps a single record instead of adding a second one.
        assertEquals(1, all().size)
    }

    @Test
    fun j8DeleteRecord() {
        db { insert(bill("我的", ZhiChu, "购物", 20.0)) }
        val c = launch()
        waitUntil { c.jz.binding.tvZhiChu.text == "20" }
        c.jz.binding.rv.rows()[0].performClick()
        val e = c.get().started<BillEditingActivity>()
        e.binding.root.click("删除")
        // Deleting shows a toast and finishes the editor.
        assertEquals(listOf("删除成功", "true"), listOf(toast(), "${e.isFinishing}"))
        c.pause().resume()
        waitUntil { c.jz.binding.tvZhiChu.text == "0" }
        assertEquals(listOf("暂无账单"), c.jz.binding.rv.lines())
    }

    @Test
    fun j9BillCalendar() {
        db { insert(bill("我的", ShouRu, "工资", 100.0)); insert(bill("我的", ZhiChu, "交通", 40.0, at(otherDay))) }
        val c = launch()
        c.jz.binding.root.click("日历")
        val a = c.get().started<BillCalendarActivity>()
        val b = a.binding
        // Month totals: the expense carries a minus sign, the income does not.
        waitUntil { b.tvZhichuAmount.text == "-¥40" }
        assertEquals("$ym ¥100", "${b.tvYearMonth.text} ${b.tvShouruAmount.text}")
        // The text colour of the cell for the day with a record must equal 0xFFFF5A5F.
        assertEquals(0xFFFF5A5F.toInt(), b.calendarView.text("$otherDay").currentTextColor)
        b.calendarView.click("$otherDay")
        // Tapping a day lists that day's records and retitles the list.
        waitUntil { b.rv.lines() == listOf(fmt("交通 %1\$tm月%1\$td日 -40.00", otherDay)) }
        assertEquals(fmt("%1\$tm月%1\$td日账单", otherDay), b.tvSelectedMonth.text.toString())
        b.root.click("记一笔")
        // 记一笔 in the calendar starts the editor on the selected day, not on today.
        assertEquals("$ym${otherDay}日", a.started<BillEditingActivity>().binding.tvDate.text.toString())
        b.tvYearMonth.performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.run {
            // DatePicker months are zero-based, so 0 is January, and the calendar moves to 2025年1月
            // with the 15th selected.
            allViews().filterIsInstance<DatePicker>().single().updateDate(2025, 0, 15)
            click("确定")
        }
        // That month has no seeded records, so the income total is 0 and the list is empty.
        waitUntil { b.tvShouruAmount.text == "¥0" && b.rv.lines() == listOf("暂无账单") }
        assertEquals("2025年1月 01月15日账单", "${b.tvYearMonth.text} ${b.tvSelectedMonth.text}")
        // 今天 returns to the current month and day.
        b.root.click("今天")
        waitUntil { b.tvShouruAmount.text == "¥100" }
        assertEquals(fmt("%1\$tm月%1\$td日账单"), b.tvSelectedMonth.text.toString())
    }
}
