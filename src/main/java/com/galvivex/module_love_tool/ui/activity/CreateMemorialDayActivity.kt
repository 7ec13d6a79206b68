/*
 * Screen for creating or editing a memorial day made of a title and a date. JSON in the intent
 * switches it to edit mode: it sets `memorialDayBean`, fills the fields and relabels the button.
 * The wheel picker writes its result as display text into `tvDate`, and that text is what gets
 * saved. On submit, after validation, a `MemorialDayBean` is built with the existing id or null
 * and handed to `saveMemorialDay` inside `lifecycleScope`.
 */
package com.galvivex.module_love_tool.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.galvivex.module_love_tool.R
import com.galvivex.module_love_tool.databinding.ActivityCreateMemorialDayBinding
import com.galvivex.module_love_tool.room.MemorialDayBean
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.TimeUtils
import com.google.gson.Gson
import kotlinx.coroutines.launch
import java.util.Calendar

class CreateMemorialDayActivity : 
    BaseActivity<BaseViewModel, ActivityCreateMemorialDayBinding>(ActivityCreateMemorialDayBinding::inflate) {

    /**
     * Null in create mode. When editing, its id is copied into the saved bean so the same record
     * is kept.
     */
    var memorialDayBean: MemorialDayBean? = null

    companion object {
        private const val BANNER_AD_TAG = "create_memorial_ad"
        const val MEMORIAL_DAY = "memorial_day"
        const val SAVE = "保存"
    }

    private val startDate = Calendar.getInstance()
    /**
     * Latest selectable day is December 31 ten years ahead, because month index 11 is December; in
     * 2024 that gives 2034-12-31.
     */
    private val endDate = Calendar.getInstance().apply {
        set(startDate.get(Calendar.YEAR) + 10, 11, 31)
    }

    override fun initView() {
        setRootStatusBarPadding()

        binding.ivBack.setOnClickListener { finish() }
        binding.tvDate.setOnClickListener { timePicker.show(it, true) }

        val memorialDayJson = intent.getStringExtra(MEMORIAL_DAY)
        if (memorialDayJson != null) {
            memorialDayBean = Gson().fromJson(memorialDayJson, MemorialDayBean::class.java)
            memorialDayBean?.also {
                binding.etTitle.setText(it.memorialDay)
                binding.tvDate.text = it.date
            }
            binding.tvAdd.text = SAVE
        }

        initAdd()
    }

    private fun initAdd() {
        binding.tvAdd.setOnClickListener {
            when {
                // The title uses `isBlank`, so whitespace-only input is rejected. The date label
                // only gets text from the picker or from edit data, so `isEmpty` is enough there.
                binding.etTitle.text.isBlank() -> showToast("请输入标题纪念日")
                binding.tvDate.text.isEmpty() -> showToast("请选择日期")
                else -> {
                    // The date is stored as the formatted label text, not as a timestamp.
                    val memorialDay = MemorialDayBean(
                        memorialDayBean?.id,
                        binding.etTitle.text.toString().trim(),
                        binding.tvDate.text.toString(),
                    )
                    // Running in `lifecycleScope` ties the save call to this activity's lifecycle.
                    lifecycleScope.launch {
                        saveMemorialDay(memorialDay, this@CreateMemorialDayActivity)
                    }
                }
            }
        }
    }

    /**
     * The annotation targets the lazy delegate, because the property itself has no body to
     * annotate.
     */
    @delegate:SuppressLint("SetTextI18n")
    private val timePicker: TimePickerView by lazy {
        TimePickerBuilder(this) { date, _ ->
            binding.tvDate.text = TimeUtils.dateChineseString(date.time)
        }
            .setLayoutRes(R.layout.dialog_choose_date) {
                it.findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener {
                    timePicker.dismiss()
                    timePicker.returnData()
                }
                it.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
                    timePicker.dismiss()
                }

                // The close icon behaves like cancel: it dismisses without calling `returnData`,
                // so the label stays unchanged.
                it.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
                    timePicker.dismiss()
                }
            }.setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(startDate, endDate).setDate(startDate)
            .setOutSideCancelable(false).setContentTextSize(18)
            .isCenterLabel(false).setTextColorCenter(Color.parseColor("#8C5DC7"))
            .setLineSpacingMultiplier(3f)
            .setGravity(Gravity.CENTER)
            .isDialog(false).isCyclic(true)
            .build()
    }

}
