/*
 * Shows memorial days stored through DataUtil, with the first stored entry shown as a four-digit
 * countdown, and lets the user add, edit, pin and delete entries. initAdapter collects
 * DataUtil.queryAllMemorialDayBean, puts each emitted list into the adapter and copies it into
 * newList, which the add and edit dialogs copy when saving. Both dialogs share one lazily built
 * time picker. Each dialog sets dateChooseListener before the picker can be opened, and the
 * picker's confirm button passes the chosen time through that listener into the dialog's date
 * field. Writes run on Dispatchers.IO, and the list on screen changes only when the query flow
 * delivers a new list.
 */
package com.galvivex.module_love_tool.ui

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.galvivex.module_love_tool.R
import com.galvivex.module_love_tool.databinding.LoveToolDialogAddMemorailBinding
import com.galvivex.module_love_tool.databinding.LoveToolDialogChooseIsTopBinding
import com.galvivex.module_love_tool.databinding.LoveToolFragmentMemorialDay2Binding
import com.galvivex.module_love_tool.databinding.LoveToolItemMemorail2Binding
import com.galvivex.module_love_tool.room.DataUtil
import com.galvivex.module_love_tool.room.MemorialDayBean
import com.galvivex.module_love_tool.util.DateUtil
import com.contrarywind.adapter.ArrayWheelAdapter
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.show
import com.lansadex.lib_base.utils.DialogUtils
import com.lansadex.lib_base.utils.TimeUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * The layout binding is inflated with attachToRoot false, so the base fragment is left to place
 * the root view itself.
 */
class MemorialDay2Fragment :
    BaseFragment<BaseViewModel, LoveToolFragmentMemorialDay2Binding>({ it, root, _ ->
        LoveToolFragmentMemorialDay2Binding.inflate(
            it,
            root,
            false
        )
    }) {

    // Set by addDialog and editDialog each time one of them binds. The timePicker callback reads
    // it, so a date chosen after a second dialog opens goes into that newest dialog's tvDate.
    // Reading it before either dialog has bound throws, because the field is lateinit.
    lateinit var dateChooseListener: DateChooseListener

    // Each row shows the days left from today to the row's date. It gets this by passing the
    // stored text through DateUtil.replaceDateFormat and comparing it with TimeUtils.dateString of
    // the current time.
    private val memorialAdapter: BindingRvAdapter<MemorialDayBean, LoveToolItemMemorail2Binding> by lazy {
        object : BindingRvAdapter<MemorialDayBean, LoveToolItemMemorail2Binding>() {
            override fun onBind(
                holder: BaseBindingHolder,
                item: MemorialDayBean
            ) {
                val binding = holder.binding as LoveToolItemMemorail2Binding
                binding.tvName.text = item.memorialDay
                binding.tvDate.text = item.date
                binding.tvRemainingDays.text =
                    DateUtil.countDayBetween(
                        TimeUtils.dateString(System.currentTimeMillis()),
                        DateUtil.replaceDateFormat(item.date)
                    ).toString()

                // the first item is the pinned one
                if (holder.absoluteAdapterPosition == 0) {
                    binding.ivTop.show()
                } else {
                    binding.ivTop.hide()
                }


                // Deletion only writes to the database. The adapter is never changed here; rows
                // change only when the collector in initAdapter receives a new list.
                binding.deleteButton.setOnClickListener {
                    CoroutineScope(Dispatchers.IO).launch {
                        DataUtil.deleteMemorialDay(item)
                    }
                }


                // Returning true consumes the long press, so no long-click handling goes further
                // and the press does nothing visible.
                holder.itemView.setOnLongClickListener {
                    true
                }
            }

            override fun getItemBinding(parent: ViewGroup): LoveToolItemMemorail2Binding {
                return LoveToolItemMemorail2Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
        }
    }


    // Captured once, when the fragment is created. Because the picker is built lazily from these
    // values, its lower bound and starting date stay at that moment for as long as the fragment
    // lives.
    private val thisDate = Calendar.getInstance()
    // Calendar months are zero-based, so month 0 makes the upper bound January 1 of the current
    // year plus 50. A fragment created in year Y accepts dates up to Y+50-01-01.
    private val endDate = Calendar.getInstance().apply {
        set(thisDate.get(Calendar.YEAR) + 50, 0, 1)
    }


    // Built on first show with requireContext, so the first tap on a date row must come while the
    // fragment is attached. Only the year, month and day wheels are shown, and touches outside the
    // picker do not close it.
    private val timePicker: TimePickerView by lazy {
        TimePickerBuilder(requireContext()) { time, _ ->
                dateChooseListener.getDate(time.time)
        }
            .setLayoutRes(R.layout.dialog_choose_date) { v ->

                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)!!
                // The confirm button dismisses the picker first and then calls returnData.
                // returnData fires the builder's callback with the selected time, and that
                // callback forwards the value to dateChooseListener. Without returnData the dialog
                // never receives a date.
                val tvOk = v.findViewById<TextView>(R.id.tv_ok)!!
                tvOk.setOnClickListener {
                    timePicker.dismiss()
                    timePicker.returnData()
                }
                tvCancel.setOnClickListener { timePicker.dismiss() }
            }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(thisDate, endDate)
            .setDate(thisDate)
            .setOutSideCancelable(false)
            .setContentTextSize(16)
            .isCenterLabel(false)
            .setTextColorCenter(Color.parseColor("#FFC6E8"))
            .setBgColor(Color.parseColor("#00000000"))
            .setLineSpacingMultiplier(3f)
            .setGravity(Gravity.CENTER)
            .isDialog(false)
            .isCyclic(true)
            .build()
    }

    // Holds the same items as the adapter after each emission. The dialogs take a copy at save
    // time, so the pinned rebuild starts from the rows as they were shown.
    val newList = mutableListOf<MemorialDayBean>()

    // initInformationFlowAd and setRootStatusBarPadding come from BaseFragment. initAdapter must
    // run before any dialog can be opened, because the dialogs rely on newList being filled by its
    // collector.
    override fun initView() {
        initInformationFlowAd(binding.ad)
        setRootStatusBarPadding()
        initAdapter()
        binding.tvAdd.setOnClickListener {
            addDialog()
        }
    }

    // isTop starts false, and tvIsTop is not filled from the bean. Saving without opening the pin
    // chooser therefore takes the append path.
    private fun editDialog(bean: MemorialDayBean) {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.love_tool_dialog_add_memorail) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val binding = LoveToolDialogAddMemorailBinding.bind(v)
                val dh = DialogUtils.DialogHolder {
                    dialog.dismiss()
                }
                var isTop = false
                dateChooseListener = object : DateChooseListener {
                    override fun getDate(time: Long) {
                        binding.tvDate.text = TimeUtils.dateChineseString(time)

                    }

                }
                binding.etTitle.setText(bean.memorialDay)
                binding.tvDate.text = bean.date
                binding.tv1.text = "编辑纪念日"
                binding.tvAdd.text = "保存"

                binding.llDate.setOnClickListener {
                    timePicker.show()
                }

                binding.llTop.setOnClickListener {
                    showChooseIsTopDialog {
                        binding.tvIsTop.text = it
                        isTop = it == "置顶"
                    }
                }

                binding.tvCancel.setOnClickListener{
                    dh.dismiss()
                }


                binding.tvAdd.setOnClickListener {
                    if (binding.etTitle.text.isBlank()) {
                        showToast("请先输入纪念日标题")
                        return@setOnClickListener
                    }
                    if (binding.tvDate.text.isBlank()) {
                        showToast("请选择日期")
                        return@setOnClickListener
                    }
                    // copy keeps the bean's id, so the unpinned path inserts under the id the row
                    // already has.
                    val newBean = bean.copy(memorialDay = binding.etTitle.text.trim().toString(), date = binding.tvDate.text.toString())

                    // Pinning rebuilds the whole table in one transaction from the rows as they
                    // stood at the tap: the new bean goes to index 0 and every entry is reinserted
                    // with id equal to its list position, so the pinned bean gets id 0. An unpinned
                    // bean is only appended and inserted with the id it already has.
                    val list = newList.toMutableList()
                    // The success toast and the dismiss run at once, without waiting for this
                    // write to finish.
                    lifecycleScope.launch(Dispatchers.IO) {
                        if (isTop) {
                            // remove matches by the data class's equals, which compares all
                            // fields. If the bean is not in the copied list, nothing is removed,
                            // and the rebuilt table still gets newBean at index 0.
                            list.remove(bean)
                            list.add(0,newBean)
                            DataUtil.updateMemorialDayBean(list)
                        } else {
                            newList.add(newBean)
                            DataUtil.insertMemorialDay(newBean)
                        }

                    }
                    showToast("修改成功!!")
                    dh.dismiss()
                }
            }
        }).setDialogLifecycleCallback(object :
            DialogLifecycleCallback<CustomDialog>() {
            override fun onDismiss(dialog: CustomDialog?) {
                super.onDismiss(dialog)
            }

            override fun onShow(dialog: CustomDialog?) {
                super.onShow(dialog)
            }
        }).setCancelable(false).setMaskColor(Color.parseColor("#77000000"))
    }

    // Add and edit use the same layout. Here the fields start empty, and the header and button
    // keep the text defined in the layout.
    private fun addDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.love_tool_dialog_add_memorail) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val binding = LoveToolDialogAddMemorailBinding.bind(v)
                val dh = DialogUtils.DialogHolder {
                    dialog.dismiss()
                }
                var isTop = false
                dateChooseListener = object : DateChooseListener {
                    override fun getDate(time: Long) {
                        binding.tvDate.text = TimeUtils.dateChineseString(time)

                    }

                }

                binding.llDate.setOnClickListener {
                    timePicker.show()

                }

                binding.llTop.setOnClickListener {
                    showChooseIsTopDialog {
                        binding.tvIsTop.text = it
                        isTop = it == "置顶"
                    }
                }

                binding.tvCancel.setOnClickListener{
                    dh.dismiss()
                }


                binding.tvAdd.setOnClickListener {
                    if (binding.etTitle.text.isBlank()) {
                        showToast("请先输入纪念日标题")
                        return@setOnClickListener
                    }
                    if (binding.tvDate.text.isBlank()) {
                        showToast("请选择日期")
                        return@setOnClickListener
                    }
                    val title = binding.etTitle.text.trim().toString()
                    // The text shown in tvDate is what gets saved.
                    val date = binding.tvDate.text.toString()

                    // A null id is passed for the new row. On the pinned path, the rebuild assigns
                    // it an id from its list position.
                    val newBean = MemorialDayBean(null, title, date)
                    val list = newList.toMutableList()
                    lifecycleScope.launch(Dispatchers.IO) {
                        if (isTop) {
                            list.add(0,newBean)
                            DataUtil.updateMemorialDayBean(list)
                        } else {
                            newList.add(newBean)
                            DataUtil.insertMemorialDay(newBean)
                        }

                    }
                    showToast("添加成功!!")
                    dh.dismiss()
                }
            }
        }).setDialogLifecycleCallback(object :
            DialogLifecycleCallback<CustomDialog>() {
            override fun onDismiss(dialog: CustomDialog?) {
                super.onDismiss(dialog)
            }

            override fun onShow(dialog: CustomDialog?) {
                super.onShow(dialog)
            }
        }).setCancelable(false).setMaskColor(Color.parseColor("#77000000"))
    }

    // The collector runs in viewLifecycleOwner's scope, so it stops when the view is destroyed and
    // does not touch a dead binding. A click on any row opens editDialog for that row's bean.
    private fun initAdapter() {
        binding.rvMemorial.adapter = memorialAdapter
        memorialAdapter.setEmptyView(R.layout.love_tool_empty_memorail2)
        memorialAdapter.setOnClickListener {
            editDialog(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            DataUtil.queryAllMemorialDayBean().collectLatest {
                // An empty list resets the header and all four digits to zero. Any other list
                // drives the header from the row at index 0, the same row whose pin icon is shown.
                if (it.isNotEmpty()) {
                    updateCountdown(it[0])
                } else {
                    binding.tvTopMemorial.text = "暂无纪念日"
                    binding.tvCountdown1.text = "0"
                    binding.tvCountdown2.text = "0"
                    binding.tvCountdown3.text = "0"
                    binding.tvCountdown4.text = "0"
                }

                memorialAdapter.setNewData(it)
                newList.clear()
                newList.addAll(memorialAdapter.data)
            }
        }
    }

    // Splits the remaining days into thousands, hundreds, tens and units for four separate text
    // views. For 1234 the views show 1, 2, 3, 4, and for 56 they show 0, 0, 5, 6.
    private fun updateCountdown(bean: MemorialDayBean) {
        binding.tvTopMemorial.text = bean.date + "：" + bean.memorialDay
        val remainingDay = DateUtil.countDayBetween(
            TimeUtils.dateString(System.currentTimeMillis()),
            DateUtil.replaceDateFormat(bean.date)
        )

        val digit1 = remainingDay / 1000   // 得到千位数字
        val digit2 = (remainingDay / 100) % 10   // 得到百位数字
        val digit3 = (remainingDay / 10) % 10   // 得到十位数字
        val digit4 = remainingDay % 10     // 得到个位数字

        binding.tvCountdown1.text = digit1.toString()
        binding.tvCountdown2.text = digit2.toString()
        binding.tvCountdown3.text = digit3.toString()
        binding.tvCountdown4.text = digit4.toString()
    }


    // Returns the chosen label itself, not an index. Callers set isTop by comparing that label
    // with "置顶", so the two strings here and in the callers must match.
    fun showChooseIsTopDialog(value: (choice: String) -> Unit) {
        val list = listOf("不置顶", "置顶")
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.love_tool_dialog_choose_is_top) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val binding = LoveToolDialogChooseIsTopBinding.bind(v)
                val dh = DialogUtils.DialogHolder {
                    dialog.dismiss()
                }
                // Because the wheel is not cyclic, currentItem stays at 0 or 1 and always indexes
                // the two-entry list safely. The wheel starts on "不置顶".
                binding.wheelView.setCyclic(false)
                binding.wheelView.adapter = ArrayWheelAdapter(list)

                binding.tvCancel.setOnClickListener {
                    dh.dismiss()
                }

                binding.tvOk.setOnClickListener {
                    value(list[binding.wheelView.currentItem])
                    dh.dismiss()
                }
            }
        }).setDialogLifecycleCallback(object :
            DialogLifecycleCallback<CustomDialog>() {
            override fun onDismiss(dialog: CustomDialog?) {
                super.onDismiss(dialog)
            }

            override fun onShow(dialog: CustomDialog?) {
                super.onShow(dialog)
            }
        })
            .setCancelable(false)
            .setMaskColor(Color.parseColor("#77000000"))
    }


    // Lets the shared picker pass the chosen time in milliseconds to whichever dialog registered
    // last.
    interface DateChooseListener {
        fun getDate(date: Long)
    }
}
