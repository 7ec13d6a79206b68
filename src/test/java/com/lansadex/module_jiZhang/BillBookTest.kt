/*
 * Tests the bill books of the 记账 tab and defines the helpers that the other module_jiZhang tests
 * share. Records are written straight into BillDatabase on a worker thread, and the screen is
 * launched as MainActivity. Lists are read as one string per row after the RecyclerView is
 * measured by hand. Record dates fall on today or another day of the current month, so expected
 * texts are formatted at run time through fmt. When data is seeded after launch, a test pauses and
 * resumes the activity before waiting for the new values.
 */
package com.lansadex.module_jiZhang

import android.app.Activity
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.allViews
import com.lansadex.baseproject.click
import com.lansadex.baseproject.idle
import com.lansadex.baseproject.next
import com.lansadex.baseproject.started
import com.lansadex.baseproject.toast
import com.lansadex.baseproject.waitUntil
import com.lansadex.module_jiZhang.model.db.BillDao
import com.lansadex.module_jiZhang.model.db.BillDatabase
import com.lansadex.module_jiZhang.model.entity.BillEntity
import com.lansadex.module_jiZhang.type.BillMode
import com.lansadex.module_jiZhang.type.BillMode.ShouRu
import com.lansadex.module_jiZhang.type.BillMode.ZhiChu
import com.lansadex.module_jiZhang.ui.JiZhangFragment
import java.util.Calendar
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * Idles after setup so the work queued on the main looper during start-up has run.
 */
internal fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
/**
 * single() fails unless exactly one JiZhangFragment is attached.
 */
internal val ActivityController<MainActivity>.jz get() = get().supportFragmentManager.fragments.filterIsInstance<JiZhangFragment>().single()
/**
 * Reified shorthand for next: checks the class of the last started Intent, then builds and sets up
 * that activity.
 */
internal inline fun <reified T : Activity> Activity.started(): T = next(T::class.java)

/** Room forbids queries on the main thread. */
internal fun <T> db(q: BillDao.() -> T): T {
    // The worker's value or exception is carried back in a Result, and join() guarantees it is set
    // before it is read.
    var r: Result<T>? = null
    thread { r = runCatching { BillDatabase.dao.q() } }.join()
    // Rethrows any exception the query raised on the worker thread.
    return r!!.getOrThrow()
}
/**
 * The range 0 to Long.MAX_VALUE covers every date, so this returns all records of the book.
 */
internal fun all(name: String = "我的") = db { records(name, 0, Long.MAX_VALUE) }
internal val today: Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
/**
 * A day of the current month that is never today: 2 on the 1st, otherwise 1.
 */
internal val otherDay = if (today == 1) 2 else 1
/**
 * The day is set before the month moves; at(31, -1) on 31 March goes back to February, where
 * Calendar clamps the day to the 28th or 29th.
 */
internal fun at(day: Int = today, monthDelta: Int = 0) =
    Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, day); add(Calendar.MONTH, monthDelta) }.timeInMillis
/**
 * updateTime is fixed at 0, and the date defaults to today.
 */
internal fun bill(name: String, mode: BillMode, type: String, amount: Double, date: Long = at()) =
    BillEntity(name = name, billType = mode.type, type = type, amount = amount, date = date, updateTime = 0)
/**
 * The month has no leading zero, as in 2024年2月, matching the date texts the editor and calendar
 * show.
 */
internal val ym = Calendar.getInstance().let { "${it.get(Calendar.YEAR)}年${it.get(Calendar.MONTH) + 1}月" }
/**
 * %1$tm and %1$td give a two-digit month and day; on 7 March, fmt("%1$tm/01 ~ %1$tm/%1$td") gives
 * 03/01 ~ 03/07.
 */
internal fun fmt(pattern: String, day: Int = today) = String.format(pattern, Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, day) })

internal fun RecyclerView.rows(): List<View> {
    // An EXACTLY height of 3000 lets every row the tests seed be laid out without scrolling.
    measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(3000, EXACTLY))
    layout(0, 0, 1080, 3000)
    return (0 until childCount).map(::getChildAt)
}
/**
 * All TextViews of a row in tree order, joined by spaces, as in "旅行 共1条记录 ⋮".
 */
internal val View.texts get() = allViews().filterIsInstance<TextView>().joinToString(" ") { it.text }
internal fun RecyclerView.lines() = rows().map { it.texts }
/**
 * Fails unless exactly one row is selected.
 */
internal val RecyclerView.selected get() = rows().single { it.isSelected }.texts
/**
 * The first row whose text starts with the prefix, so a prefix shared by two rows picks the
 * earlier one.
 */
internal fun RecyclerView.row(start: String) = rows().first { it.texts.startsWith(start) }

/**
 * Window roots of the open DialogFragments, in fragment-manager order; the books list is index 0
 * and later dialogs follow it.
 */
internal fun JiZhangFragment.dialogs() = childFragmentManager.fragments.filterIsInstance<DialogFragment>().map { it.dialog!!.window!!.decorView }
internal fun JiZhangFragment.openBooks(): RecyclerView {
    binding.tvTitle.performClick()
    idle()
    return dialogs()[0].findViewById(R.id.rv)!!
}
/**
 * Writes into the input of the most recent dialog and confirms.
 */
internal fun JiZhangFragment.type(text: String) = dialogs().last().run {
    findViewById<EditText>(R.id.et_input)!!.setText(text)
    click("确定")
}

@RunWith(RobolectricTestRunner::class)
class BillBookTest {

    @Test
    fun j1MonthOverview() {
        val c = launch()
        val b = c.jz.binding
        waitUntil { b.tvZhiChu.text == "0" }
        // The title is the current book, and the range runs from the 1st of this month to today.
        assertEquals(listOf("我的", fmt("%1\$tm/01 ~ %1\$tm/%1\$td")), listOf(b.tvTitle.text, b.tvDate.text).map { it.toString() })
        assertEquals(listOf("暂无账单"), b.rv.lines())
        db {
            insert(bill("我的", ZhiChu, "餐饮", 30.0))
            insert(bill("我的", ShouRu, "工资", 5.0, at(monthDelta = -1)))
            insert(bill("别的", ZhiChu, "购物", 7.0))
        }
        // The seeds are written after launch, so they appear only after a pause and resume.
        c.pause().resume()
        waitUntil { b.tvZhiChu.text == "30" }
        // Only the current book's record from this month is listed, and only its 30 counts toward
        // the expense total.
        assertEquals(listOf(fmt("餐饮 %1\$tm月%1\$td日 -30.00")), b.rv.lines())
    }

    @Test
    fun j2SwitchBook() {
        db { addName("旅行"); insert(bill("旅行", ZhiChu, "交通", 5.0)) }
        val f = launch().jz
        val books = f.openBooks()
        // The count is per book; 我的 is listed without ever being added.
        waitUntil { books.lines() == listOf("旅行 共1条记录 ⋮", "我的 共0条记录 ⋮") }
        books.row("旅行").performClick()
        waitUntil { f.binding.rv.lines() == listOf(fmt("交通 %1\$tm月%1\$td日 -5.00")) }
        // A fresh launch shows the same title, so the chosen book outlives the activity.
        assertEquals(listOf("旅行", "旅行"), listOf(f.binding.tvTitle.text.toString(), launch().jz.binding.tvTitle.text.toString()))
        // Choosing a book closes the books dialog.
        assertEquals(0, f.dialogs().size)
    }

    @Test
    fun j3NewBook() {
        val f = launch().jz
        val books = f.openBooks()
        f.dialogs()[0].click("新建")
        // A blank name is refused with a toast, and no book is added.
        f.type(" ")
        assertEquals("请输入账单名", toast())
        f.dialogs()[0].click("新建")
        f.type("旅行")
        waitUntil { books.lines() == listOf("我的 共0条记录 ⋮", "旅行 共0条记录 ⋮") }
    }

    @Test
    fun j4RenameBook() {
        db { addName("旅行"); insert(bill("旅行", ZhiChu, "交通", 5.0)) }
        val f = launch().jz
        val books = f.openBooks()
        fun rename(from: String, to: String) {
            waitUntil { books.lines().size == 2 }
            books.row(from).click("⋮")
            f.dialogs().last().click("重命名")
            f.type(to)
        }
        rename("旅行", " ")
        assertEquals("请输入账单名", toast())
        rename("旅行", "出差")
        waitUntil { books.lines() == listOf("出差 共1条记录 ⋮", "我的 共0条记录 ⋮") }
        rename("我的", "日常")
        waitUntil { books.lines() == listOf("出差 共1条记录 ⋮", "日常 共0条记录 ⋮") }
        // Renaming the open book also changes the title, and the new name persists into a fresh
        // launch.
        assertEquals(listOf("日常", "日常"), listOf(f.binding.tvTitle.text.toString(), launch().jz.binding.tvTitle.text.toString()))
    }

    @Test
    fun j5DeleteBook() {
        db { addName("旅行") }
        val f = launch().jz
        val books = f.openBooks()
        waitUntil { books.lines().size == 2 }
        books.row("旅行").click("⋮")
        f.dialogs().last().click("删除")
        // After deletion only 我的 remains.
        waitUntil { books.lines() == listOf("我的 共0条记录 ⋮") }
    }

    @Test
    fun renameCarriesRecordsIntoExistingBook() {
        db { addName("旅行"); addName("出差"); insert(bill("旅行", ZhiChu, "交通", 5.0)); insert(bill("出差", ZhiChu, "住房", 9.0)) }
        val f = launch().jz
        // Renaming onto an existing name merges the books: one 出差 row remains and counts both
        // records.
        f.model.renameBill("旅行", "出差")
        val books = f.openBooks()
        waitUntil { books.lines() == listOf("出差 共2条记录 ⋮", "我的 共0条记录 ⋮") }
        assertEquals(listOf("交通", "住房"), all("出差").map { it.type }.sorted())
    }
}
