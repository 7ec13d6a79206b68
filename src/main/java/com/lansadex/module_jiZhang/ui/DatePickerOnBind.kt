/*
 * Builds the content of a date-picker dialog from year, month and day wheels, starting at the
 * given day. When confirmed, it writes the chosen values straight into the activity's year, month
 * and day fields. It then hands the same day, formatted with the caller's pattern, to the
 * callback.
 */
package com.lansadex.module_jiZhang.ui

import android.view.View
import com.lansadex.module_jiZhang.R
import com.lansadex.module_jiZhang.databinding.DialogDatePicker1Binding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DatePickerOnBind(
    val year: Int,
    val month: Int,
    val day: Int,
    private val activity: BillEditingActivity,
    private val callBack: (date: String) -> Unit,
    val dateFormat: SimpleDateFormat,
) : OnBindView<CustomDialog>(R.layout.dialog_date_picker1) {
    override fun onBind(dialog: CustomDialog, v: View) {
        val binding = DialogDatePicker1Binding.bind(v)
        // The year wheel runs from 1970 to 1000 years after the start year.
        binding.wheelYear.setYearFrame(1970, year + 1000)
        // Position is an offset from 1970, so year 1980 selects position 10.
        binding.wheelYear.setSelectedItemPosition(year - 1970, false)
        binding.wheelMonth.setSelectedMonth(month)
        binding.wheelDay.setYearAndMonth(year, month)
        binding.wheelDay.setSelectedDay(day)
        // Keeps the day wheel's year and month in step with the other wheels so that it lists the
        // right number of days.
        binding.wheelYear.setOnItemSelectedListener { _, data, _ -> binding.wheelDay.year = data as Int }
        binding.wheelMonth.setOnItemSelectedListener { _, data, _ -> binding.wheelDay.month = data as Int }
        binding.tvCancel.setOnClickListener { dialog.dismiss() }
        binding.tvOk.setOnClickListener { onOkClick(binding, dialog) }
    }

    /**
     * Sets the activity fields first; the callback only updates the displayed text. Saving reads
     * those fields, not the text.
     */
    private fun onOkClick(binding: DialogDatePicker1Binding, dialog: CustomDialog) {
        // Parses the wheel values as unpadded numbers, then reformats them with dateFormat into
        // the activity's display pattern.
        val format = SimpleDateFormat("yyyy-M-d", Locale.getDefault())
        activity.year = binding.wheelYear.currentYear
        activity.month = binding.wheelMonth.currentMonth
        activity.day = binding.wheelDay.currentDay

        val parsed =
            format.parse("${binding.wheelYear.currentYear}-${binding.wheelMonth.currentMonth}-${binding.wheelDay.currentDay}")
        val date = dateFormat.format(Date(parsed?.time ?: 0L))
        callBack(date)
        dialog.dismiss()
    }
}
