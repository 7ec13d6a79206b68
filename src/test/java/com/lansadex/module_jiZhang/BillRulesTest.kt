/*
 * Checks rules of the 记账 module that the flow tests do not reach. These are the number format of
 * the month totals and that both totals change together when the book changes. They also include
 * the amount and type checks on save and the date wheel of the editor. editor() opens
 * BillEditingActivity through the tab's 记一笔 button on a fresh launch.
 */
package com.lansadex.module_jiZhang

import android.os.Looper
import com.aigestudio.wheelpicker.WheelPicker
import com.lansadex.baseproject.allViews
import com.lansadex.baseproject.click
import com.lansadex.baseproject.idle
import com.lansadex.baseproject.toast
import com.lansadex.baseproject.waitUntil
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter
import com.lansadex.module_jiZhang.type.BillMode.ShouRu
import com.lansadex.module_jiZhang.type.BillMode.ZhiChu
import com.lansadex.module_jiZhang.ui.BillEditingActivity
import com.lansadex.module_jiZhang.ui.JiZhangFragment
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillRulesTest {

    private fun editor() = launch().run { jz.binding.root.click("记一笔"); get().started<BillEditingActivity>() }

    @Test
    fun formatNumberBounds() {
        // Below 10000 a plain integer is shown; from 10000, two decimals in 万; from 100 million,
        // two decimals in 亿. So 99,999,999 still shows as 10000.00万.
        assertEquals(listOf("9999", "1.00万", "10000.00万", "1.00亿"),
            listOf(9_999L, 10_000L, 99_999_999L, 100_000_000L).map(JiZhangFragment()::formatNumber))
    }

    @Test
    fun monthTotalsShowTogetherForCurrentBookAndMonth() {
        db {
            insert(bill("我的", ShouRu, "工资", 12300.0)); insert(bill("我的", ZhiChu, "餐饮", 30.0))
            insert(bill("我的", ShouRu, "工资", 100.0, at(monthDelta = -1)))
            addName("别的"); insert(bill("别的", ShouRu, "理财", 1e8)); insert(bill("别的", ZhiChu, "购物", 7.0))
        }
        val f = launch().jz
        val totals = { "${f.binding.tvShouRu.text} ${f.binding.tvZhiChu.text}" }
        // 12300 shows as 1.23万, while last month's 100 and the other book are left out.
        waitUntil { totals() == "1.23万 30" }
        val books = f.openBooks()
        waitUntil { books.lines().size == 2 }
        books.row("别的").performClick()
        // one main-thread task at a time: the two totals never show apart
        repeat(2000) {
            if (totals() == "1.00亿 7") return
            // runOneTask runs a single queued main-thread task, so the state between any two tasks
            // gets checked.
            shadowOf(Looper.getMainLooper()).runOneTask()
            // Every intermediate state must be one of the two whole pairs; a mix such as "1.00亿
            // 30" fails.
            assertTrue(totals(), totals() in listOf("1.23万 30", "1.00亿 7"))
            // The sleep gives the database threads time to post their results.
            Thread.sleep(5)
        }
        // Reached only if the other book's totals never appear within 2000 steps.
        fail(totals())
    }

    @Test
    fun saveRejectsBadAmountsAndMissingType() {
        val e = editor()
        val b = e.binding
        fun save(amount: String): String? {
            b.etvAmount.setText(amount)
            b.root.click("保存")
            return toast()
        }
        // A lone dot is not accepted as a number.
        assertEquals("请输入正确的数值", save("."))
        assertEquals("请输入不小于0的数值", save("-0.5"))
        (b.rv.adapter as BindingRvSelectAdapter<*, *>).setSelectItem(-1)
        // 0 passes the amount checks, so only the missing type is refused here.
        assertEquals("请选择类型", save("0"))
        // None of the refused saves closes the editor.
        assertTrue(!e.isFinishing)
        b.rv.rows()[0].performClick()
        // With a type selected again, an amount of 0 saves.
        save("0")
        assertTrue(e.isFinishing)
    }

    @Test
    fun wheelDateIsShownAndSaved() {
        val e = editor()
        fun pick(set: (List<WheelPicker>) -> Unit) {
            e.binding.lDate.performClick()
            idle()
            set(e.window.decorView.allViews().filterIsInstance<WheelPicker>().takeLast(3))
            e.window.decorView.click("确定")
            // Advances the looper clock by two seconds so that delayed work posted after
            // confirming runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        // the day wheel follows the year and month: 2024-01-31 becomes 2024-02-29, then 2023-02-28
        pick { it[0].value = 2024; it[1].value = 1; it[2].value = 31; it[1].value = 2 }
        assertEquals("2024年2月29日", e.binding.tvDate.text.toString())
        pick { it[0].value = 2023 }
        assertEquals("2023年2月28日", e.binding.tvDate.text.toString())
        e.binding.etvAmount.setText("1")
        e.binding.root.click("保存")
        waitUntil { all().isNotEmpty() }
        // The saved date is midnight, local time, on 2023-02-28; Calendar months are zero-based,
        // so 1 means February.
        assertEquals(Calendar.getInstance().apply { clear(); set(2023, 1, 28) }.timeInMillis, all().single().date)
    }
}
