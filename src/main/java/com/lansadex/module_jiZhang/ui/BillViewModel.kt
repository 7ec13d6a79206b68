package com.lansadex.module_jiZhang.ui

import androidx.lifecycle.viewModelScope
import com.haibin.calendarview.Calendar
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.DateTimeUtils
import com.lansadex.module_jiZhang.model.data.BillCount
import com.lansadex.module_jiZhang.model.db.BillDao
import com.lansadex.module_jiZhang.model.db.BillDatabase
import com.lansadex.module_jiZhang.model.entity.BillEntity
import com.lansadex.module_jiZhang.type.BillMode
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Books and their records. Callbacks run on the main thread. Writes and reads share one thread, in
 * order, so a read after a write sees it; a write completes even when its screen closes.
 */
@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
class BillViewModel : BaseViewModel() {

    private var countJob: Job? = null

    /** Makes sure the default book exists. */
    fun initBill() = write { addName("我的") }

    /** Every book with its record count, again after each change. */
    fun getBillNamesWithCount(callback: (List<BillCount>) -> Unit) {
        countJob?.cancel()
        countJob = viewModelScope.launch { BillDatabase.dao.namesWithCount().collect { callback(it) } }
    }

    fun addName(name: String) = write { addName(name) }

    /** The book and its records take the new name. */
    fun renameBill(old: String, new: String) = write { rename(old, new) }

    /** The book goes, with its records. */
    fun removeName(name: String) = write { remove(name) }

    /** The book's records of the month of timeMillis. */
    fun getMonthData(name: String, timeMillis: Long, callback: (List<BillEntity>) -> Unit) {
        val year = DateTimeUtils.toYear(timeMillis)
        val month = DateTimeUtils.toMonth(timeMillis)
        read(callback) { records(name, start(year, month, 1), start(year, month + 1, 1)) }
    }

    fun getData(name: String, year: Int, month: Int, day: Int, callback: (List<BillEntity>) -> Unit) =
        read(callback) { records(name, start(year, month, day), start(year, month, day + 1)) }

    fun getMonthShouRuAmount(name: String, year: Int, month: Int, callback: (Long) -> Unit) =
        read(callback) { sum(name, BillMode.ShouRu.type, start(year, month, 1), start(year, month + 1, 1)) }

    fun getMonthZhiChuAmount(name: String, year: Int, month: Int, callback: (Long) -> Unit) =
        read(callback) { sum(name, BillMode.ZhiChu.type, start(year, month, 1), start(year, month + 1, 1)) }

    /** A marked calendar day for each day of the month that has records, keyed by Calendar.toString. */
    fun getMapDate(name: String, year: Int, month: Int, callback: (Map<String, Calendar>) -> Unit) =
        read(callback) {
            records(name, start(year, month, 1), start(year, month + 1, 1))
                .map { DateTimeUtils.toDay(it.date) }
                .distinct()
                .map { day ->
                    Calendar().apply {
                        this.year = year
                        this.month = month
                        this.day = day
                        scheme = "记"
                    }
                }
                .associateBy { it.toString() }
        }

    fun addData(bill: BillEntity) = write { insert(bill) }

    fun updateData(bill: BillEntity) = write { update(bill) }

    fun deleteData(bill: BillEntity) = write { delete(bill) }

    private fun <R> read(callback: (R) -> Unit, query: BillDao.() -> R) {
        viewModelScope.launch { callback(withContext(db) { BillDatabase.dao.query() }) }
    }

    private fun write(change: BillDao.() -> Unit) {
        GlobalScope.launch(db) { BillDatabase.dao.change() }
    }

    /** The start of that day in ms; month 1-12, overflowing days and months roll over. */
    private fun start(year: Int, month: Int, day: Int): Long = java.util.Calendar.getInstance().run {
        clear()
        set(year, month - 1, day)
        timeInMillis
    }

    private companion object {
        val db = Dispatchers.IO.limitedParallelism(1)
    }
}
