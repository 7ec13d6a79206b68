/*
 * Covers two lib_base areas. The first is the select adapter from AdapterUtils, with its empty
 * view and tap-driven selection. The second is the date conversions in DateTimeUtils, TimeUtils
 * and DateUtil. The adapter runs on a bare RecyclerView that the test measures and lays out by
 * hand, since it sits in no activity window.
 */
package com.lansadex.lib_base

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansadex.baseproject.idle
import com.galvivex.module_love_tool.util.DateUtil
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.utils.DateTimeUtils
import com.lansadex.lib_base.utils.TimeUtils
import com.lansadex.module_jiZhang.R
import com.lansadex.module_jiZhang.databinding.ItemBillEditingBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LibBaseRulesTest {

    @Test
    fun emptyLayoutShowsOnlyWhileEmptyAndATapMovesTheSelection() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = AdapterUtils.createBindingSelectAdapter<String, ItemBillEditingBinding> { binding, item, _ ->
            binding.tvText.text = item
        }
        val rv = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        FrameLayout(context).addView(rv)
        rv.adapter = adapter
        // Each read idles, then measures and lays out at 1080×1920, so the adapter's current data
        // becomes child views.
        fun rows(): List<TextView> {
            idle()
            rv.measure(1080, 1920)
            rv.layout(0, 0, 1080, 1920)
            return (0 until rv.childCount).map { rv.getChildAt(it) as TextView }
        }
        // With no data and no empty view set, nothing is shown.
        assertEquals(0, rows().size)
        adapter.setEmptyView(R.layout.item_ji_zhang_bill_empty)
        assertEquals(listOf("暂无账单"), rows().map { it.text.toString() })

        adapter.setNewData(listOf("餐饮", "购物"))
        adapter.setSelectItem(0)
        assertEquals(listOf("餐饮", "购物"), rows().map { it.text.toString() })
        assertTrue(rows()[0].isSelected)
        rows()[1].performClick()
        // A tap moves the selection, which is reported as an index and item pair.
        assertEquals(1 to "购物", adapter.selectedItem)
        assertFalse(rows()[0].isSelected)
        assertTrue(rows()[1].isSelected)

        // Clearing the data brings the empty view back.
        adapter.setNewData(emptyList())
        assertEquals(listOf("暂无账单"), rows().map { it.text.toString() })
    }

    @Test
    fun dateTextsReadBackToTheSameDay() {
        // A leap day checks that the round trip keeps a date that exists only in leap years.
        val time = DateTimeUtils.toTimestamp("20240229", "yyyyMMdd")
        // toMonth gives 2 for February, so it is one-based, unlike Calendar.MONTH.
        assertEquals(listOf(2024, 2, 29), listOf(DateTimeUtils.toYear(time), DateTimeUtils.toMonth(time), DateTimeUtils.toDay(time)))
        assertEquals("2024年02月29日", TimeUtils.dateChineseString(time))
        // replaceDateFormat must turn the Chinese form back into what dateString gives for the
        // same time.
        assertEquals(TimeUtils.dateString(time), DateUtil.replaceDateFormat(TimeUtils.dateChineseString(time)))
        // Text that does not match the pattern yields 0 rather than an exception.
        assertEquals(0L, DateTimeUtils.toTimestamp("明天", "yyyyMMdd"))
    }
}
