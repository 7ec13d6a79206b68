/*
 * Checks the love tool's rules: day counting, date text conversion, memorial ordering, and the
 * validation messages of the add screens and the dialog.
 */
package com.galvivex.module_love_tool

import com.galvivex.module_love_tool.room.DataUtil
import com.galvivex.module_love_tool.ui.activity.AddDiary2Activity
import com.galvivex.module_love_tool.ui.activity.CreateMemorialDayActivity
import com.galvivex.module_love_tool.util.DateUtil
import com.lansadex.baseproject.toast
import com.lansadex.baseproject.click
import com.lansadex.baseproject.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoveToolRulesTest {

    @Test
    fun dayCountAndDateFormat() {
        // 2024 is a leap year, so 28 Feb to 1 Mar spans 2 days.
        assertEquals(2, DateUtil.countDayBetween("2024-02-28", "2024-03-01"))
        // An earlier end gives a negative count, and the span holds 29 Feb 2024, hence 366.
        assertEquals(-366, DateUtil.countDayBetween("2024-03-01", "2023-03-01"))
        assertEquals(0, DateUtil.countDayBetween("2024-03-31", "2024-03-31"))
        // Chinese date text becomes dashed form, while dashed text and other words are kept as
        // they are.
        assertEquals("2024-03-01", DateUtil.replaceDateFormat("2024年03月01日"))
        assertEquals("2024-03-01", DateUtil.replaceDateFormat("2024-03-01"))
        assertEquals("明天", DateUtil.replaceDateFormat("明天"))
    }

    @Test
    fun pinOrderIsKept() {
        addMemorial("A", 1)
        addMemorial("B", 2)
        val (a, b) = memorials()
        // Saving in the order B, A renumbers ids by position, so B gets 0.
        runBlocking { DataUtil.updateMemorialDayBean(listOf(b, a)) }
        assertEquals(listOf(0 to "B", 1 to "A"), memorials().map { it.id to it.memorialDay })
        val main = launch("纪念日")
        waitUntil { main.root.names() == listOf("B", "A") }
        main.addInDialog("C", 4, 1)
        // The new memorial goes to the top.
        waitUntil { main.root.names() == listOf("C", "B", "A") }
        assertEquals(listOf("C", "B", "A"), memorials().map { it.memorialDay })
    }

    @Test
    fun addDiaryValidation() {
        val screen = Robolectric.buildActivity(AddDiary2Activity::class.java).setup().get()
        screen.root.click("添加")
        // Content is checked before the photo.
        assertEquals("请输入描述的内容", toast())
        screen.root.type("海边")
        screen.root.click("添加")
        assertEquals("请选择一张照片", toast())
    }

    @Test
    fun createMemorialDayValidation() {
        val screen = Robolectric.buildActivity(CreateMemorialDayActivity::class.java).setup().get()
        screen.root.click("添加")
        // The title is checked before the date.
        assertEquals("请输入标题纪念日", toast())
        screen.root.type("A")
        screen.root.click("添加")
        assertEquals("请选择日期", toast())
    }

    @Test
    fun memorialDialogValidation() {
        val main = launch("纪念日")
        main.root.click("添加")
        main.tapDialogAdd()
        assertEquals("请先输入纪念日标题", toast())
        main.root.type("A")
        main.tapDialogAdd()
        // Once a title is typed, the missing date is reported next.
        assertEquals("请选择日期", toast())
    }
}
