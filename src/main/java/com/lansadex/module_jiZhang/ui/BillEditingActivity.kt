/*
 * Screen for creating or editing one income or expense record. It is launched by one of three
 * start helpers, which pass a name, a name plus a day, or an existing entity. initView reads the
 * extras, builds the type list and calls initDisplay, which fills the fields and picks the mode.
 * The billMode setter calls updateUI, which swaps the labels and reloads the type list. The year,
 * month and day fields are shared with DatePickerOnBind, which writes them when a date is
 * confirmed. Saving checks the amount and type, turns those fields into a timestamp and calls
 * updateData or addData before finishing.
 */
package com.lansadex.module_jiZhang.ui

import android.content.Context
import android.graphics.Color
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.utils.DateTimeUtils
import com.lansadex.module_jiZhang.databinding.ActivityBillEditingBinding
import com.lansadex.module_jiZhang.databinding.ItemBillEditingBinding
import com.lansadex.module_jiZhang.model.data.BillTypeData
import com.lansadex.module_jiZhang.model.entity.BillEntity
import com.lansadex.module_jiZhang.type.BillMode
import com.kongzue.dialogx.dialogs.CustomDialog
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BillEditingActivity : BaseActivity<BillViewModel, ActivityBillEditingBinding>(
    ActivityBillEditingBinding::inflate,
    BillViewModel::class.java
) {

    companion object {
        fun start(context: Context?, name: String) {
            if (null == context) return
            goActivity(context, BillEditingActivity::class.java) {
                putExtra("name", name)
            }
        }

        fun start(context: Context?, name: String, year: Int, month: Int, day: Int) {
            if (null == context) return
            goActivity(context, BillEditingActivity::class.java) {
                putExtra("name", name)
                putExtra("year", year)
                putExtra("month", month)
                putExtra("day", day)
            }
        }

        fun start(context: Context?, entity: BillEntity) {
            if (null == context) return
            goActivity(context, BillEditingActivity::class.java) {
                putExtra("data", entity)
            }
        }
    }

    private var data: BillEntity? = null
    var year = 0
    var month = 0
    var day = 0

    /**
     * Starts as ShouRu, so assigning ShouRu before any other mode does not run updateUI. Only a
     * real change refreshes the screen.
     */
    private var billMode: BillMode = BillMode.ShouRu
        set(value) {
            if (field != value) {
                updateUI(value)
            }
            field = value
        }

    private lateinit var adapter: BindingRvSelectAdapter<BillTypeData, ItemBillEditingBinding>

    override fun initView() {
        setTopView(binding.titleBar)

        // Must run before initDisplay, because updateUI, reached through the mode setter, uses the
        // lateinit adapter.
        initAdapter()
        // Missing extras read as 0. initDisplay treats all three being 0 as a request to use the
        // current day.
        year = intent.getIntExtra("year", 0)
        month = intent.getIntExtra("month", 0)
        day = intent.getIntExtra("day", 0)
        data = intent.getSerializableExtra("data") as? BillEntity
        initDisplay()
        initButton()
    }

    private fun initButton() {
        // Captured once. Whether data is null decides between update and insert for every later
        // save click.
        val data = data
        binding.tvShouru.setOnClickListener {
            billMode = BillMode.ShouRu
        }
        binding.tvZhichu.setOnClickListener {
            billMode = BillMode.ZhiChu
        }
        binding.lDate.setOnClickListener {
            showDatePicker(date = binding.tvDate.text.toString(), callBack = { date ->
                binding.tvDate.text = date
            })
        }
        binding.tvSave.setOnClickListener {
            val amount = binding.etvAmount.text.toString().toDoubleOrNull()
            if (null == amount) {
                showToast("请输入正确的数值")
                return@setOnClickListener
            }
            if (amount < 0) {
                showToast("请输入不小于0的数值")
                return@setOnClickListener
            }
            // Nothing is saved unless an entry in the type list is selected.
            val type = adapter.selectedItem?.second
            if (null == type) {
                showToast("请选择类型")
                return@setOnClickListener
            }
            // Zero-pads the fields read from the activity, for example month 3 and day 5 become
            // "0305", to match the "yyyyMMdd" pattern parsed next.
            val date =
                String.format(Locale.getDefault(), "%04d%02d%02d", year, month, day)
            val resultDate = DateTimeUtils.toTimestamp(date, "yyyyMMdd")
            val billType = billMode.type
            // Keeps the existing entity's other fields through copy. Only the edited values and
            // updateTime change.
            if (null != data) {
                model.updateData(
                    data.copy(
                        billType = billType,
                        type = type.text,
                        amount = amount,
                        date = resultDate,
                        updateTime = System.currentTimeMillis(),
                    )
                )
            } else {
                model.addData(
                    BillEntity(
                        name = intent.getStringExtra("name") ?: "我的",
                        billType = billType,
                        type = type.text,
                        amount = amount,
                        date = resultDate,
                        updateTime = System.currentTimeMillis()
                    )
                )
            }
            finish()
        }
    }

    private fun initDisplay() {
        val data = data
        if (null == data) {
            if (year == 0 && month == 0 && day == 0) {
                val currentTimeMillis = System.currentTimeMillis()
                year = DateTimeUtils.toYear(currentTimeMillis)
                month = DateTimeUtils.toMonth(currentTimeMillis)
                day = DateTimeUtils.toDay(currentTimeMillis)
            }
            // A new record has nothing to delete, so the right-hand action is hidden.
            binding.titleBar.hideRightText()
            billMode = BillMode.ZhiChu
        } else {
            year = DateTimeUtils.toYear(data.date)
            month = DateTimeUtils.toMonth(data.date)
            day = DateTimeUtils.toDay(data.date)
            binding.etvAmount.setText(data.amount.toString())
            binding.titleBar.setTitle("记录详情")
            binding.titleBar.setRightTextClick {
                model.deleteData(data)
                showToast("删除成功")
                finish()
            }

            // ShouRu equals the setter's starting value, so updateUI is called directly; assigning
            // billMode would not refresh the screen.
            if (data.billType == "ShouRu") {
                updateUI(BillMode.ShouRu)
            } else {
                billMode = BillMode.ZhiChu
            }
        }

        // Written in the same "yyyy年M月d日" pattern that showDatePicker uses by default, so the text
        // can be parsed back when the picker opens.
        binding.tvDate.text = "${year}年${month}月${day}日"

    }

    private fun initAdapter() {
        adapter = AdapterUtils.createBindingSelectAdapter<BillTypeData, ItemBillEditingBinding> { binding, item, _ ->
            binding.tvText.text = item.text
        }
        binding.rv.adapter = adapter
    }

    private fun showDatePicker(
        format: String = "yyyy年M月d日",
        date: String,
        callBack: (date: String) -> Unit
    ) {
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        // If parse yields null, the calendar falls back to time 0.
        calendar.timeInMillis = dateFormat.parse(date)?.time ?: 0L
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so 1 is added to give the 1–12 value that the month wheel
        // uses.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Passes this activity and dateFormat so that the dialog can set year, month and day and
        // return text in the displayed pattern.
        CustomDialog.show(DatePickerOnBind(year, month, day, this, callBack, dateFormat))
            .setMaskColor(Color.parseColor("#77000000"))
            .setCancelable(false)
            .setAlign(CustomDialog.ALIGN.CENTER)
    }


    override fun onResume() {
        super.onResume()
        // Loads the ad on every resume; onDestroy releases it.
        loadInformationFlowAd(this, binding.adFlow)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyInformationFlowAd(this)
    }

    private fun updateUI(mode: BillMode) {
        when (mode) {
            BillMode.ShouRu -> {
                binding.tvShouru.isSelected = true
                binding.tvZhichu.isSelected = false
                binding.tvAmountType.text = "¥"
                binding.etvAmount.hint = "请输入收入"
            }

            BillMode.ZhiChu -> {
                binding.tvShouru.isSelected = false
                binding.tvZhichu.isSelected = true
                binding.tvAmountType.text = "-¥"
                binding.etvAmount.hint = "请输入支出"
            }
        }
        // Read before the list is replaced, so an edited record keeps its type selected after a
        // mode switch.
        val type = data?.type
        val types = BillTypeData.createData(mode)
        adapter.setNewData(types)
        // Select the entry matching the edited record's type, otherwise the first one
        adapter.setSelectItem(types.indexOfFirst { it.text == type }.takeIf { it >= 0 } ?: 0)
    }


}
