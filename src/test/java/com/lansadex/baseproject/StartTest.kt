/*
 * Launches MainActivity and clicks tabs by their labels. After each click it checks which fragment
 * occupies fl_content: JiZhangFragment at start, then the diary and the two memorial screens, then
 * JiZhangFragment again.
 */
package com.lansadex.baseproject

import com.galvivex.module_love_tool.ui.Diary2Fragment
import com.galvivex.module_love_tool.ui.MemorialDay2Fragment
import com.galvivex.module_love_tool.ui.MemorialDayFragment
import com.lansadex.module_jiZhang.ui.JiZhangFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherShowsEachScreenByItsTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val root = activity.window.decorView
        // Read afresh on every call, since each tab click changes the fragment in fl_content.
        fun current() = activity.supportFragmentManager.findFragmentById(R.id.fl_content)
        assertTrue(current() is JiZhangFragment)
        root.click("日记")
        assertTrue(current() is Diary2Fragment)
        root.click("纪念日")
        assertTrue(current() is MemorialDay2Fragment)
        root.click("重要日子")
        assertTrue(current() is MemorialDayFragment)
        root.click("记账")
        assertTrue(current() is JiZhangFragment)
    }
}
