/*
 * Shared helpers for the love-tool tests. They open MainActivity on a tab by its label, read what
 * the visible view tree shows, and drive the date and wheel pickers inside dialogs. They also seed
 * and read the memorial-day and diary tables through DataUtil, blocking until each query or insert
 * finishes. Lookups only consider shown views, so a helper acts on whatever the current tab or
 * latest dialog displays. Helpers that trigger UI work idle the main looper before returning.
 */
package com.galvivex.module_love_tool

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvivex.module_love_tool.room.DataUtil
import com.galvivex.module_love_tool.room.DiaryBean2
import com.galvivex.module_love_tool.room.MemorialDayBean
import com.contrarywind.view.WheelView
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.allViews
import com.lansadex.baseproject.click
import com.lansadex.baseproject.idle
import com.lansadex.baseproject.text
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The launcher with that tab opened. */
fun launch(tab: String): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(); it.window.decorView.click(tab) }

val Activity.root: View get() = window.decorView

/** The shown list's rows. */
fun View.rows(): List<View> =
    allViews().filterIsInstance<RecyclerView>().first { it.isShown }.let { rv -> (0 until rv.childCount).map(rv::getChildAt) }

/**
 * Only an exact whole-text match on a shown TextView counts, so "A" does not match "A:..." and
 * hidden views are ignored.
 */
fun View.has(text: String) = allViews().any { it is TextView && it.text.toString() == text && it.isShown }

/**
 * Order follows allViews, a depth-first walk with each parent before its children, so the list is
 * in layout-tree order; whole rows are compared against it.
 */
fun View.shownTexts() = allViews().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

/** The first shown text of each row. */
fun View.names() = rows().map { it.shownTexts().first() }

/**
 * Fails through !! when no view with that id is below this one.
 */
fun View.textOf(id: Int) = findViewById<TextView>(id)!!.text.toString()

/**
 * Fills only the first shown EditText in tree order, so on a screen or dialog with several inputs
 * only the first is written.
 */
fun View.type(text: String) = allViews().filterIsInstance<EditText>().first { it.isShown }.setText(text)

/** Picks the date in the time picker that was opened last, then confirms it. */
fun pickDate(c: Calendar) {
    // The picker lives in the dialog's own window, so the search starts at that dialog's decor
    // view rather than the activity's.
    val root = ShadowDialog.getLatestDialog().window!!.decorView
    // Calendar months are zero-based and DatePicker.updateDate takes them the same way, so the
    // fields pass straight through.
    root.allViews().filterIsInstance<DatePicker>().first().updateDate(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH])
    root.click("确定")
}

/**
 * Counts from the current moment and rolls over month ends; daysAhead(5) on the 28th of a 30-day
 * month gives the 3rd of the next month.
 */
fun daysAhead(days: Int): Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }

/**
 * The default pattern yields texts such as 2024年02月29日, the same form the memorial rows and
 * dialogs show.
 */
fun Calendar.label(pattern: String = "yyyy年MM月dd日"): String = SimpleDateFormat(pattern, Locale.getDefault()).format(time)

/**
 * Takes the first value the query Flow emits, which is the table as it stands now.
 */
fun memorials(): List<MemorialDayBean> = runBlocking { DataUtil.queryAllMemorialDayBean().first() }

/**
 * The bean gets null as its first argument and the date as label text, not as a timestamp.
 */
fun addMemorial(name: String, days: Int) = runBlocking { DataUtil.insertMemorialDay(MemorialDayBean(null, name, daysAhead(days).label())) }

fun diaries(): List<DiaryBean2> = runBlocking { DataUtil.diaryDao().queryAll().first() }

/**
 * Runs on Dispatchers.IO; one Calendar supplies the day label, the month label and the
 * milliseconds.
 */
fun addDiary(content: String, date: Calendar, img: String = png().path) = runBlocking(Dispatchers.IO) {
    DataUtil.diaryDao().insert(DiaryBean2(null, img, content, date.label(), date.label("yyyy年MM月"), date.timeInMillis))
}

/** Adds through MemorialDay2Fragment's dialog; pin is the wheel index, 0 "不置顶", 1 "置顶". */
fun MainActivity.addInDialog(title: String, days: Int, pin: Int) {
    root.click("添加")
    root.type(title)
    // Opens the date dialog; the idle that follows is needed so that pickDate finds it as the
    // latest dialog.
    root.findViewById<View>(R.id.ll_date)!!.performClick()
    idle()
    pickDate(daysAhead(days))
    // Opens the pin chooser; its WheelView is the first one found under root.
    root.findViewById<View>(R.id.ll_top)!!.performClick()
    idle()
    // Setting currentItem selects the entry directly, and the following "确定" applies it.
    root.allViews().filterIsInstance<WheelView>().first().currentItem = pin
    root.click("确定")
    // Checks that the chosen text reached tv_is_top before submitting; pin 1 must show "置顶".
    assertEquals(listOf("不置顶", "置顶")[pin], root.textOf(R.id.tv_is_top))
    tapDialogAdd()
}

/** Taps "添加" in the add dialog, not the screen's own. */
fun MainActivity.tapDialogAdd() {
    (root.text("添加纪念日").parent as View).findViewById<View>(R.id.tv_add)!!.performClick()
    idle()
}

/** A real PNG in the cache. */
fun png(): File = File(RuntimeEnvironment.getApplication().cacheDir, "pic.png").apply {
    // Encodes a 4×4 ARGB bitmap as PNG at quality 100 and overwrites the same cache file on each
    // call, so every default diary image shares one path.
    outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
}
