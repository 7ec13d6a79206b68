/*
 * End-to-end tests under Robolectric for the "纪念日" and "重要日子" tabs. Rows are either seeded through
 * DataUtil or added through the screens' dialogs and the create activity. Each test then compares
 * the shown texts and the stored rows. Database work runs on its own threads, so every check made
 * after a change is wrapped in waitUntil. Dates are compared as yyyy年MM月dd日 labels from
 * date(days), and day counts are the numbers passed to addMemorial.
 */
package com.galvivex.module_love_tool

import android.view.View
import com.galvivex.module_love_tool.ui.activity.CreateMemorialDayActivity
import com.lansadex.baseproject.click
import com.lansadex.baseproject.idle
import com.lansadex.baseproject.started
import com.lansadex.baseproject.next
import com.lansadex.baseproject.toast
import com.lansadex.baseproject.text
import com.lansadex.baseproject.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemorialDayTest {

    private fun date(days: Int) = daysAhead(days).label()

    @Test
    fun m1_listWithHeaderCountdownAndPinnedFirstRow() {
        val main = launch("纪念日")
        val digits = listOf(R.id.tv_countdown1, R.id.tv_countdown2, R.id.tv_countdown3, R.id.tv_countdown4)
        // With no rows, the header and the list both show "暂无纪念日", and the list holds that single
        // placeholder row.
        waitUntil { main.root.textOf(R.id.tv_top_memorial) == "暂无纪念日" && main.root.names() == listOf("暂无纪念日") }
        // The countdown is four one-digit views, and each shows 0 when the list is empty.
        assertEquals(List(4) { "0" }, digits.map(main.root::textOf))
        addMemorial("A", 1234)
        addMemorial("B", 5)
        waitUntil { main.root.rows().size == 2 }
        // The header and the first row show A, which was inserted first, even though B is nearer.
        assertEquals("${date(1234)}：A", main.root.textOf(R.id.tv_top_memorial))
        // 1234 days is split one digit per view: 1, 2, 3, 4.
        assertEquals(listOf("1", "2", "3", "4"), digits.map(main.root::textOf))
        // Only the first row shows "置顶"; every row shows name, date, day count and "删除".
        assertEquals(listOf("A", date(1234), "1234", "置顶", "删除"), main.root.rows()[0].shownTexts())
        assertEquals(listOf("B", date(5), "5", "删除"), main.root.rows()[1].shownTexts())
    }

    @Test
    fun m2_addFromDialog() {
        addMemorial("A", 3)
        val main = launch("纪念日")
        waitUntil { main.root.has("A") }
        main.addInDialog("B", 20, 0)
        // The new row comes after the seeded one, and its stored date is the label of the picked
        // day.
        waitUntil { toast() == "添加成功!!" && main.root.names() == listOf("A", "B") }
        assertEquals(listOf("A" to date(3), "B" to date(20)), memorials().map { it.memorialDay to it.date })
    }

    @Test
    fun m3_editRowInDialog() {
        addMemorial("A", 3)
        // The id is kept to prove that the edit updates this row rather than adding another.
        val id = memorials().single().id
        val main = launch("纪念日")
        waitUntil { main.root.has("A") }
        main.root.rows()[0].performClick()
        idle()
        // The edit dialog is located through its title's parent, the same way tapDialogAdd finds
        // the add dialog.
        val dialog = main.root.text("编辑纪念日").parent as View
        // Opening a row prefills its title and date and changes the button to "保存".
        assertTrue(dialog.has("保存") && dialog.has(date(3)) && dialog.textOf(R.id.et_title) == "A")
        dialog.type("B")
        dialog.click("保存")
        waitUntil { toast() == "修改成功!!" && main.root.names() == listOf("B") }
        assertEquals(listOf(id to "B"), memorials().map { it.id to it.memorialDay })
    }

    @Test
    fun m4_deleteRow() {
        addMemorial("A", 3)
        addMemorial("B", 4)
        val main = launch("纪念日")
        waitUntil { main.root.rows().size == 2 }
        main.root.rows()[0].text("删除").performClick()
        // The row must disappear from both the screen and the table.
        waitUntil { main.root.names() == listOf("B") && memorials().map { it.memorialDay } == listOf("B") }
    }

    @Test
    fun m5_importantDaysList() {
        val main = launch("重要日子")
        // Looked up once, so its visibility can be compared before and after seeding.
        val none = main.root.findViewById<View>(R.id.tv_no)!!
        waitUntil { main.root.textOf(R.id.tv_memorial_day) == "暂无内容" }
        // With nothing stored, the day count is 0 and the empty view is shown.
        assertTrue(main.root.textOf(R.id.tv_day) == "0" && none.isShown)
        addMemorial("A", 12)
        addMemorial("B", 30)
        waitUntil { main.root.rows().size == 2 }
        // The header reflects the first row, here A at 12 days, as a day count plus name:date.
        assertEquals(listOf("12", "A:${date(12)}"), listOf(main.root.textOf(R.id.tv_day), main.root.textOf(R.id.tv_memorial_day)))
        assertFalse(none.isShown)
        assertEquals(listOf("A", date(12), "12", "编辑"), main.root.rows()[0].shownTexts())
        assertEquals(listOf("B", date(30), "30", "编辑"), main.root.rows()[1].shownTexts())
    }

    @Test
    fun m6_createThenEditFromRow() {
        val main = launch("重要日子")
        main.root.click("添加")
        val create = Robolectric.buildActivity(CreateMemorialDayActivity::class.java, main.started(CreateMemorialDayActivity::class.java)).setup()
        create.get().root.type("A")
        create.get().binding.tvDate.performClick()
        idle()
        pickDate(daysAhead(40))
        create.get().root.click("添加")
        // Saving finishes the create activity, and the tab's list shows the new row without a
        // relaunch.
        waitUntil { create.get().isFinishing && main.root.names() == listOf("A") }
        // The create activity is torn down before the edit flow starts another one, so main.next
        // reads the next started Intent.
        create.pause().stop().destroy()
        val id = memorials().single().id
        main.root.rows()[0].text("编辑").performClick()
        idle()
        main.root.findViewById<View>(R.id.tv_edit)!!.performClick()
        val edit = main.next(CreateMemorialDayActivity::class.java)
        assertTrue(edit.root.has("保存") && edit.root.has(date(40)) && edit.root.textOf(R.id.et_title) == "A")
        edit.root.type("B")
        edit.root.click("保存")
        // Saving an edit must keep the id and change only the name.
        waitUntil { edit.isFinishing && memorials().map { it.id to it.memorialDay } == listOf(id to "B") }
    }

    @Test
    fun m7_pinRowToTop() {
        addMemorial("A", 1)
        addMemorial("B", 2)
        addMemorial("C", 3)
        val main = launch("重要日子")
        waitUntil { main.root.rows().size == 3 }
        main.root.rows()[2].text("编辑").performClick()
        idle()
        main.root.findViewById<View>(R.id.tv_top)!!.performClick()
        idle()
        // Pinning updates the header immediately, without waiting for the database.
        assertEquals(listOf("3", "C:${date(3)}"), listOf(main.root.textOf(R.id.tv_day), main.root.textOf(R.id.tv_memorial_day)))
        // C moves to the top both on screen and in stored order, while A and B keep their order
        // after it.
        waitUntil { main.root.names() == listOf("C", "A", "B") && memorials().map { it.memorialDay } == listOf("C", "A", "B") }
    }
}
