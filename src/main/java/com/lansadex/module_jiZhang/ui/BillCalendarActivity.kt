/*
 * Shows a month calendar of bills for one account name that arrives as an intent extra. Changing
 * the month refreshes the calendar's day markers and that month's income and expense totals, and
 * selecting a day loads that day's bills into the list. Data comes only through BillViewModel
 * callbacks. The add button opens the editor with just the name until a day is selected; after
 * that it also carries the selected date.
 */
package com.lansadex.module_jiZhang.ui

import android.content.Context

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.recycler.getDp
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.recycler.screenWidth
import com.lansadex.lib_base.utils.LoggerUtils
import com.lansadex.module_jiZhang.R
import com.lansadex.module_jiZhang.databinding.ActivityBillCalendarBinding
import com.lansadex.module_jiZhang.databinding.ItemJiZhangBillBinding
import com.lansadex.module_jiZhang.model.entity.BillEntity
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

import java.util.Locale

class BillCalendarActivity :
    BaseActivity<BillViewModel, ActivityBillCalendarBinding>(
        ActivityBillCalendarBinding::inflate, BillViewModel::class.java
    ) {

    private lateinit var adapter: BindingRvAdapter<BillEntity, ItemJiZhangBillBinding>

    override fun initView() {
        setTopView(binding.titleBar)
        // The extra must be supplied, as start() does; if it is missing, the !! throws before
        // anything is drawn.
        val name = intent.getStringExtra("name")!!
        initAdapter()
        binding.calendarView.setSelectSingleMode()
        val curYear = binding.calendarView.curYear
        val curMonth = binding.calendarView.curMonth
        val curDay = binding.calendarView.curDay
        // Loads today's bills up front so the list is filled as soon as the screen opens.
        updateSelected(name, curYear, curMonth, curDay)
        // Sizes each cell as a seventh of the screen width minus 48dp so that seven columns fit.
        // For example, a 1080px screen at 3x density gives (1080 - 144) / 7 = 133px.
        binding.calendarView.setCalendarItemHeight((screenWidth() - getDp(48)) / 7)
        binding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {}

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                calendar?.apply {
                    updateSelected(name, year, month, day)
                    // Rebinding here replaces the name-only listener set further down, so later
                    // taps pass the date just selected.
                    binding.ivAddBill.setOnClickListener {
                        BillEditingActivity.start(
                            this@BillCalendarActivity,
                            name,
                            year,
                            month,
                            day
                        )
                    }
                }
            }
        })
        // The picker and the calendar share this range, from 1970-01-01 to 31 years ahead, so any
        // date picked can be scrolled to.
        val begin = DateEntity.target(1970, 1, 1)
        val end = DateEntity.yearOnFuture(31)
        val currentTime = DateEntity.today()
        val datePicker = DatePicker(this).apply {
            setTitle("选择时间")
            wheelLayout.apply {
                setDateMode(1)
                setRange(begin, end, currentTime)
            }
        }
        binding.calendarView.setRange(
            begin.year, begin.month, begin.day, end.year, end.month, end.day
        )
        // Every month change reloads the markers and totals for the newly shown month.
        binding.calendarView.setOnMonthChangeListener { year, month ->
            updateEventAndAmount(name, year, month)
        }
        updateEventAndAmount(name, curYear, curMonth)
        binding.ivAddBill.setOnClickListener {
            BillEditingActivity.start(this@BillCalendarActivity, name)
        }
        binding.tvTotal.setOnClickListener {
            binding.calendarView.scrollToCurrent()
        }
        // The header is set here as well as by the month-change refresh, so it updates right away
        // after a pick.
        datePicker.setOnDatePickedListener { year, month, day ->
            binding.tvYearMonth.text = "${year}年${month}月"
            binding.calendarView.scrollToCalendar(year, month, day)
        }
        binding.tvYearMonth.setOnClickListener {
            datePicker.show()
        }
    }

    /**
     * Starts three separate model requests. Each callback updates only its own view, so they can
     * return in any order.
     */
    private fun updateEventAndAmount(name: String, year: Int, month: Int) {
        binding.tvYearMonth.text = "${year}年${month}月"
        model.getMapDate(name, year, month) {
            LoggerUtils.d(it)
            binding.calendarView.setSchemeDate(it)
        }
        model.getMonthShouRuAmount(name, year, month) {
            binding.tvShouruAmount.text = "¥" + it.formatNumber()
        }
        model.getMonthZhiChuAmount(name, year, month) {
            binding.tvZhichuAmount.text = "-¥" + it.formatNumber()
        }
    }

    private fun updateSelected(name: String, year: Int, month: Int, day: Int) {
        model.getData(name, year, month, day) {
            var shouru = 0.0
            var zhichu = 0.0
            for (bean in it) {
                // Only the exact value "ShouRu" counts as income; any other billType, including an
                // unknown one, is added to the expense sum.
                when (bean.billType) {
                    "ShouRu" -> {
                        shouru += bean.amount
                    }

                    else -> {
                        zhichu += bean.amount
                    }
                }
            }
            // Zero-pads both fields, so month 3, day 7 gives "03月07日账单".
            binding.tvSelectedMonth.text = String.format(
                Locale.getDefault(), "%02d月%02d日账单", month, day
            )
            // Replaces the whole list; an empty result shows the empty layout set in initAdapter.
            adapter.setNewData(it)
        }
    }

    private fun initAdapter() {
        adapter = BillBindingAdapter()
        adapter.setEmptyView(R.layout.item_ji_zhang_bill_empty)
        adapter.setOnClickListener {
            BillEditingActivity.start(this@BillCalendarActivity, it)
        }
        binding.rv.adapter = adapter
    }

    /**
     * Scales large amounts to 亿 or 万 with two decimals. For example, 123456 becomes "12.35万" and
     * 250000000 becomes "2.50亿". Values under 10000, negatives included, are printed as plain
     * integers.
     */
    private fun Long.formatNumber(): String {
        return when {
            this >= 100000000L -> {
                String.format(Locale.getDefault(), "%.2f亿", this.toDouble() / 100000000f)
            }

            this >= 10000L -> {
                String.format(Locale.getDefault(), "%.2f万", this.toDouble() / 10000f)
            }

            else -> this.toString()
        }
    }

    companion object {
        /**
         * The only entry point shown that sets the "name" extra initView requires.
         */
        fun start(context: Context, name: String) {
            context.goActivity(BillCalendarActivity::class.java) {
                putExtra("name", name)
            }
        }
    }
}
