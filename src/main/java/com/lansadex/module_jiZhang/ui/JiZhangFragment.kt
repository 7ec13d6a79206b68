/*
 * Shows the selected account book's records and income/expense totals for the current month, and
 * lets the user pick, create, rename or remove account books through dialogs. The selected book
 * name is saved in MMKV and copied into currentName and the title. initView builds both adapters
 * and the book-picker dialog, then initData loads the month's list, date range and totals through
 * the view model. onResume reloads the data once a book is known and loads the ad view, which
 * onDestroy releases.
 */
package com.lansadex.module_jiZhang.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.utils.DateTimeUtils
import com.lansadex.lib_base.utils.MMKVUtils
import com.lansadex.lib_dialog.dialog.DialogBuilder
import com.lansadex.module_jiZhang.R
import com.lansadex.module_jiZhang.databinding.DialogBillBinding
import com.lansadex.module_jiZhang.databinding.FragmentJiZhang1Binding
import com.lansadex.module_jiZhang.databinding.ItemDialogBillBinding
import com.lansadex.module_jiZhang.databinding.ItemJiZhangBillBinding
import com.lansadex.module_jiZhang.model.data.BillCount
import com.lansadex.module_jiZhang.model.entity.BillEntity
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

import java.util.Locale

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class JiZhangFragment :
    BaseFragment<BillViewModel, FragmentJiZhang1Binding>(FragmentJiZhang1Binding::inflate, BillViewModel::class.java) {

    /**
     * Set in initAdapter and written by the month-data callback in initData, so initAdapter has to
     * run before any initData call.
     */
    private lateinit var adapter: BindingRvAdapter<BillEntity, ItemJiZhangBillBinding>

    /**
     * Assigned in initView from MMKV and changed on book switch or rename; onResume checks
     * isInitialized before reading it.
     */
    private lateinit var currentName: String

    override fun initView() {
        setTopView(binding.tvTitle)
        // Falls back to "我的" when no book name has been saved yet.
        currentName = MMKVUtils.get("当前账单", "我的")
        binding.tvTitle.text = currentName
        // 初始化 recyclerView
        initAdapter()
        // 初始化数据
        initData()
        // 初始化 bill
        model.initBill()
        // Lists book names with their record counts; each row's menu icon opens menuDialog for
        // that name.
        val billAdapter = object : BindingRvAdapter<BillCount, ItemDialogBillBinding>() {
            override fun onBind(holder: BaseBindingHolder, item: BillCount) {
                holder.binding as ItemDialogBillBinding
                holder.binding.itemTitle.text = item.name
                holder.binding.itemCount.text = "共${item.count}条记录"
                holder.binding.itemMenu.setOnClickListener { menuDialog(item.name) }
            }

            // 通过反射调用 inflate 创建条目绑定
            override fun getItemBinding(parent: ViewGroup): ItemDialogBillBinding {
                // Looks up the static inflate(LayoutInflater, ViewGroup, boolean) method and
                // invokes it with a null receiver; passing false leaves attaching the view to the
                // RecyclerView.
                val method = ItemDialogBillBinding::class.java.getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                )
                return method.invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemDialogBillBinding
            }
        }
        // Built once and shown again on every title tap, so billAdapter stays bound to the same
        // dialog RecyclerView.
        val billDialog = DialogBuilder(requireContext())
            .createCustomDialogBuilder<DialogBillBinding>()
            .onBind2 { dialogBinding, dialog ->
                dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
                // 初始化 recyclerView
                dialogBinding.rv.adapter = billAdapter
                // 新建账本
                dialogBinding.ivNew.setOnClickListener { newBillDialog() }
            }.createDialogFragment()
        // Registered after billDialog exists so the handler can dismiss it; switching saves the
        // name, updates the title and reloads the month data for the new book.
        billAdapter.setOnClickListener { item ->
            MMKVUtils.save("当前账单", item.name)
            currentName = item.name
            binding.tvTitle.text = item.name
            initData()
            billDialog.dismiss()
        }
        // 添加点击事件
        binding.tvTitle.setOnClickListener {
            // Fetched on every open so the counts reflect records added or books changed since the
            // last time.
            model.getBillNamesWithCount { list ->
                billAdapter.setNewData(list)
            }
            billDialog.show(childFragmentManager, null)
        }
        binding.ivBillCalendar.setOnClickListener {
            BillCalendarActivity.start(requireContext(), currentName)
        }
        // 添加事件
        binding.ivAddBill.setOnClickListener {
            BillEditingActivity.start(context, currentName)
        }
    }

    internal fun menuDialog(bill: String) {
        DialogBuilder(requireContext()).createMenuDialogBuilder()
            .setItems("重命名", "删除")
            .setItemSelectedPositionListener {
                // Position 0 is rename; any other position removes the book.
                if (it == 0) {
                    renameDialog(bill)
                } else {
                    model.removeName(bill)
                }
            }.show(childFragmentManager)
    }

    private fun renameDialog(bill: String) {
        DialogBuilder(requireContext()).createInputDialogBuilder()
            .setTitleText("重命名账本")
            .setHint("请输入账本名称")
            .setOkButtonBackground(R.drawable.draw_dialog_bill_input_ok)
            .setOkButtonTextColor(Color.parseColor("#333333"))
            .setOkButtonClickListener { name ->
                if (name.isNotBlank()) {
                    // Blank input is refused with a toast and nothing is renamed.
                    model.renameBill(bill, name)
                    // The current bill stays current under its new name.
                    if (bill == currentName) {
                        MMKVUtils.save("当前账单", name)
                        currentName = name
                        binding.tvTitle.text = name
                    }
                } else {
                    showToast("请输入账单名")
                }
            }.show(childFragmentManager)
    }

    private fun newBillDialog() {
        DialogBuilder(requireContext()).createInputDialogBuilder()
            .setTitleText("新建账本")
            .setHint("请输入账本名称")
            .setOkButtonBackground(R.drawable.draw_dialog_bill_input_ok)
            .setOkButtonTextColor(Color.parseColor("#333333"))
            .setOkButtonClickListener {
                if (it.isNotBlank()) {
                    // Blank names are refused with a toast instead of being added.
                    model.addName(it)
                } else {
                    showToast("请输入账单名")
                }
            }.show(childFragmentManager)
    }

    private fun initData() {
        // One timestamp feeds the year, month, day and the month query, so all of them describe
        // the same moment.
        val currentTimeMillis = System.currentTimeMillis()
        // 日期
        val year = DateTimeUtils.toYear(currentTimeMillis)
        val month = DateTimeUtils.toMonth(currentTimeMillis)
        val day = DateTimeUtils.toDay(currentTimeMillis)
        // Pads to two digits, e.g. month 3 and day 7 give the range "03/01 ~ 03/07".
        val formatMonth = String.format(Locale.getDefault(), "%02d", month)
        val formatDay = String.format(Locale.getDefault(), "%02d", day)
        // 初始化本月数据
        model.getMonthData(currentName, currentTimeMillis) { adapter.setNewData(it) }
        binding.tvDate.text = "$formatMonth/01 ~ $formatMonth/$formatDay"
        // 本月总收入
        var sAmount = -1L
        // 本月总支出
        var zAmount = -1L
        // Serializes the two result callbacks; -1 marks a total not received yet, so only the
        // callback that arrives second writes both text views. Example: income arrives first,
        // sAmount is set while zAmount is still -1 and nothing is shown; when expense arrives,
        // both totals appear.
        val mutex = Mutex()
        model.getMonthShouRuAmount(currentName, year, month) { amount ->
            launchMain {
                mutex.withLock {
                    sAmount = amount.toLong()
                    // 收入与支出都已取得后再展示
                    if (zAmount != -1L) {
                        binding.tvShouRu.text = formatNumber(sAmount)
                        binding.tvZhiChu.text = formatNumber(zAmount)
                    }
                }
            }
        }
        model.getMonthZhiChuAmount(currentName, year, month) { amount ->
            launchMain {
                mutex.withLock {
                    zAmount = amount.toLong()
                    // 收入与支出都已取得后再展示
                    if (sAmount != -1L) {
                        binding.tvShouRu.text = formatNumber(sAmount)
                        binding.tvZhiChu.text = formatNumber(zAmount)
                    }
                }
            }
        }
    }

    private fun initAdapter() {
        // Row clicks open the editing screen for the tapped entity; an empty month shows the empty
        // layout.
        adapter = BillBindingAdapter()
        adapter.setEmptyView(R.layout.item_ji_zhang_bill_empty)
        adapter.setOnClickListener { item -> BillEditingActivity.start(context, item) }
        binding.rv.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Skips reloading when initView has not yet set currentName, since reading an
        // uninitialized lateinit throws.
        if (::currentName.isInitialized) {
            initData()
        }
        loadInformationFlowAd(binding.ad)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyInformationFlowAd()
    }

    /**
     * Uses 亿 from 100,000,000 and 万 from 10,000, with two decimals. Examples: 123456 gives
     * "12.35万", 250000000 gives "2.50亿", 9999 gives "9999". Negative amounts fall through to plain
     * digits. The decimal separator follows the default locale.
     */
    internal fun formatNumber(amount: Long): String = when {
        // 超过 1 亿
        amount >= 1_0000_0000L -> String.format(Locale.getDefault(), "%.2f亿", amount.toDouble() / 1_0000_0000f)
        // 超过 1 万
        amount >= 1_0000L -> String.format(Locale.getDefault(), "%.2f万", amount.toDouble() / 1_0000f)
        // 其余展示
        else -> amount.toString()
    }

}
