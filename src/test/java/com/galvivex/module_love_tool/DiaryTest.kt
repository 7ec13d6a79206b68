/*
 * Robolectric UI tests for the diary screens: listing, adding with a picture and date, editing,
 * and the month list. Each step waits on polled conditions because saves and loads finish
 * asynchronously.
 */
package com.galvivex.module_love_tool

import android.Manifest
import android.os.Looper
import android.widget.ImageView
import com.galvivex.module_love_tool.ui.activity.AddDiary2Activity
import com.galvivex.module_love_tool.ui.activity.Diary2ListActivity
import com.lansadex.baseproject.allViews
import com.lansadex.baseproject.click
import com.lansadex.baseproject.idle
import com.lansadex.baseproject.started
import com.lansadex.baseproject.next
import com.lansadex.baseproject.toast
import com.lansadex.baseproject.waitUntil
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DiaryTest {

    /**
     * Calendar months count from 0, hence m - 1: day(2024, 5, 1) is 1 May 2024 at the current time
     * of day.
     */
    private fun day(y: Int, m: Int, d: Int): Calendar = Calendar.getInstance().apply { set(y, m - 1, d) }

    @Test
    fun d1_listShowsDiariesAndOpensMoreAndAdd() {
        val main = launch("日记")
        waitUntil { main.root.has("暂无日记") }
        addDiary("海边", day(2024, 5, 1))
        // Expects one row with its text and its date in yyyy年MM月dd日 form.
        waitUntil { main.root.rows().singleOrNull()?.shownTexts() == listOf("海边", "2024年05月01日") }
        waitUntil { main.root.rows()[0].allViews().filterIsInstance<ImageView>().single().drawable != null }
        main.root.click("更多")
        main.started(Diary2ListActivity::class.java)
        main.root.click("写日记")
        main.started(AddDiary2Activity::class.java)
    }

    @Test
    fun d2_addDiaryWithPictureAndDate() {
        val main = launch("日记")
        main.root.click("写日记")
        val screen = main.next(AddDiary2Activity::class.java)
        // The form starts on today's date.
        assertTrue(screen.root.has(daysAhead(0).label()))
        screen.root.type("海边")
        shadowOf(screen.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Runs main-thread work queued within two seconds before the picture tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.binding.ivPic.performClick()
        idle()
        screen.started(PictureSelectorSupporterActivity::class.java)
        val pic = png()
        // Plays the selector returning one picked image by calling the stored result listener
        // directly with the PNG's path.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = pic.path }))
        waitUntil { screen.binding.ivPic.drawable != null }
        screen.binding.cl1.performClick()
        idle()
        // 15 March of last year, which differs from the default of today.
        val date = day(Calendar.getInstance()[Calendar.YEAR] - 1, 3, 15)
        pickDate(date)
        screen.root.click("添加")
        waitUntil { toast() == "添加成功" && screen.isFinishing && diaries().isNotEmpty() }
        val saved = diaries().single()
        // The diary keeps its content, its full date and its yyyy年MM月 month.
        assertEquals(listOf("海边", date.label(), date.label("yyyy年MM月")), listOf(saved.content, saved.date, saved.yearMonth))
        // A different path with identical bytes means the picture was copied rather than
        // referenced.
        assertTrue(saved.img != pic.path && File(saved.img).readBytes().contentEquals(pic.readBytes()))
    }

    @Test
    fun d3_editDiaryFromList() {
        addDiary("海边", day(2024, 5, 1))
        val id = diaries().single().id
        val main = launch("日记")
        waitUntil { main.root.has("海边") }
        main.root.rows()[0].performClick()
        val edit = main.next(AddDiary2Activity::class.java)
        // The edit screen shows its title, the saved date and the saved text.
        assertTrue(edit.root.has("编辑日记") && edit.root.has("2024年05月01日") && edit.binding.etContent.text.toString() == "海边")
        waitUntil { edit.binding.ivPic.drawable != null }
        edit.root.type("山顶")
        edit.root.click("保存")
        // The same id with new content shows an update, not a new diary.
        waitUntil { toast() == "保存成功" && edit.isFinishing && diaries().map { it.id to it.content } == listOf(id to "山顶") }
    }

    @Test
    fun d4_monthsOfTheDiaries() {
        val main = launch("日记")
        main.root.click("更多")
        // Built from the started intent so that pause and resume can be driven.
        val months = Robolectric.buildActivity(Diary2ListActivity::class.java, main.started(Diary2ListActivity::class.java)).setup()
        waitUntil { months.get().root.has("暂无内容") }
        addDiary("a", day(2024, 3, 2))
        addDiary("b", day(2024, 5, 1))
        addDiary("c", day(2024, 5, 9))
        // Expects the list to reload on resume with the diaries added meanwhile.
        months.pause().resume()
        // Three diaries give two months, newest first.
        waitUntil { months.get().root.names() == listOf("2024年05月", "2024年03月") }
        months.get().root.click("写日记")
        months.get().started(AddDiary2Activity::class.java)
    }
}
