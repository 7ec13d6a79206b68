/*
 * Screen for adding a new photo diary entry or editing an existing one. If the intent carries a
 * JSON `DiaryBean2`, the form is filled from it and the button switches to save mode; otherwise
 * the date defaults to now. The date picker and the photo picker update the shared `dateLong` and
 * `imageStr`. On submit, after validation, `cacheImage` copies the photo into a cache file on the
 * IO dispatcher. Back on the main thread, the entry is built from the form and passed to
 * `model.insertDiary`, and then the activity finishes.
 */
package com.galvivex.module_love_tool.ui.activity

import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.galvivex.module_love_tool.R
import com.galvivex.module_love_tool.databinding.LoveToolActivityAddDiary2Binding
import com.galvivex.module_love_tool.model.Diary2VM
import com.galvivex.module_love_tool.room.DiaryBean2
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.utils.DateTimeUtils
import com.lansadex.lib_base.utils.FileUtils
import com.lansadex.lib_base.utils.PictureSelectorUtils
import com.lansadex.lib_base.utils.permission.PermissionUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Calendar

class AddDiary2Activity :
    BaseActivity<Diary2VM, LoveToolActivityAddDiary2Binding>(LoveToolActivityAddDiary2Binding::inflate, vmClass = Diary2VM::class.java) {

    /**
     * Path of the selected photo. The submit check treats an empty value as "no photo", and
     * `cacheImage` replaces it with the path of the cached copy before the bean is built.
     */
    var imageStr = ""
    /**
     * Epoch millis of the chosen day. It is stored in the bean and is also the source of the
     * year-month grouping string.
     */
    private var dateLong = 0L
    private val thisDate = Calendar.getInstance()
    /**
     * Earliest day the picker allows is January 1 five years back, because month index 0 is
     * January; in 2024 that gives 2019-01-01.
     */
    private val startDate = Calendar.getInstance().apply {
        set(thisDate.get(Calendar.YEAR) - 5, 0, 1)
    }
    /**
     * Assigned only when edit JSON is present. Reading `diary.id` in add mode would throw, and the
     * button-text check at submit prevents that.
     */
    private lateinit var diary: DiaryBean2

    companion object {
        const val DIARY_BEAN2 = "edit_diary_bean2"
    }

    override fun initView() {
        setRootStatusBarPadding()

        val diaryJson = intent.getStringExtra(DIARY_BEAN2)
        if (diaryJson != null) {
            diary = Gson().fromJson(diaryJson, DiaryBean2::class.java)
            binding.apply {
                // The button label also acts as the mode flag, because the submit handler compares
                // against this exact text to choose edit or add.
                tvAdd.text = "保存"
                tb.setTitle("编辑日记")
                tvDate.text = diary.date
                etContent.setText(diary.content)
                dateLong = diary.dateLong
                imageStr = diary.img
                // Loads the stored path directly, which in edit mode is the cached copy made by an
                // earlier save.
                Glide.with(this@AddDiary2Activity).load(imageStr).into(ivPic)
            }

        } else {
            dateLong = System.currentTimeMillis()
            binding.tvDate.text = DateTimeUtils.toDateTime(dateLong, "yyyy年MM月dd日")
        }
        binding.cl1.setOnClickListener {
            timePicker.show()
        }

        binding.tvAdd.setOnClickListener {
            when {
                // Content is checked before it is trimmed, so whitespace-only text passes this
                // check and is saved as an empty string.
                binding.etContent.text.isEmpty() -> showToast("请输入描述的内容")
                imageStr == "" -> showToast("请选择一张照片")
                else -> {
                    cacheImage {
                        // In edit mode the existing id is reused so the insert refers to the same
                        // row; in add mode a null id is passed.
                        val id = if (binding.tvAdd.text == "保存") diary.id else null
                        val tip = if (binding.tvAdd.text == "保存") "保存成功" else "添加成功"
                        // The fifth field is the year-month string derived from `dateLong`, so the
                        // same value can give a day label and a month label.
                        val diaryBean2 = DiaryBean2(
                            id,
                            imageStr,
                            binding.etContent.text.toString().trim(),
                            binding.tvDate.text.toString(),
                            DateTimeUtils.toDateTime(dateLong, "yyyy年MM月"),
                            dateLong
                        )
                        model.insertDiary(diaryBean2)
                        showToast(tip)
                        finish()
                    }
                }

            }
        }
        binding.ivPic.setOnClickListener {
            pickPicture()
        }
    }

    private fun pickPicture() {
        lifecycleScope.launch {
            PermissionUtils.doOnHasMediaImagePermission(this@AddDiary2Activity) {
                PictureSelectorUtils.pickerPic(this@AddDiary2Activity, true) {
                    // Only the first picked result is used, even if the selector returns more than
                    // one.
                    imageStr = it[0].realPath
                    Glide.with(this@AddDiary2Activity).load(imageStr).into(binding.ivPic)
                }
            }
        }
    }

    /**
     * Lazy, so the builder first runs on the first tap, after `binding` exists; the custom buttons
     * refer back to `timePicker` only when they are clicked.
     */
    private val timePicker: TimePickerView by lazy {
        TimePickerBuilder(this) { date, _ ->
            dateLong = date.time
            binding.tvDate.text = DateTimeUtils.toDateTime(date.time, "yyyy年MM月dd日")
        }
            .setLayoutRes(R.layout.dialog_choose_date) {
                it.findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener {
                    timePicker.dismiss()
                    // `returnData` fires the selection callback above, which updates `dateLong`
                    // and the date label.
                    timePicker.returnData()
                }
                it.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
                    timePicker.dismiss()
                }
            }.setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(startDate, thisDate).setDate(thisDate)
            .setOutSideCancelable(false).setContentTextSize(16)
            .isCenterLabel(false)
            .setTextColorCenter(Color.parseColor("#FFC6E8"))
            .setBgColor(Color.parseColor("#00000000"))
            .setLineSpacingMultiplier(3f)
            .setGravity(Gravity.CENTER)
            .isDialog(false).isCyclic(true)
            .build()
    }

    private fun cacheImage(finish: () -> Unit) {
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            // The file name comes from the current millis, so each save makes a new cache file
            // instead of overwriting an earlier one.
            val outFile = FileUtils.getCacheImgFile(System.currentTimeMillis().toString() + ".png")
            val inputFile = File(imageStr)
            FileUtils.copyFile(inputFile, outFile) {
                // The copy callback switches to Main before touching `imageStr` and running
                // `finish`, which here is the passed-in lambda, not `Activity.finish`.
                lifecycleScope.launch(Dispatchers.Main) {
                    imageStr = outFile.path
                    finish()
                }
            }
        }
    }
}
