// Stand-in (no registry serves it) for AndroidPicker's DatePicker: a Dialog with a title, an
// android.widget.DatePicker, "取消" and "确定".
package com.github.gzuliyujiang.wheelpicker

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import android.widget.DatePicker as AndroidDatePicker

class DatePicker(activity: Activity) {
    /** The wheel stand-in; a test picks a date with updateDate(year, month0, day). */
    val datePicker = AndroidDatePicker(activity)
    val wheelLayout = DateWheelLayout(datePicker)
    private val dialog = Dialog(activity)
    private var listener: OnDatePickedListener? = null
    private val titleView = text(activity, "")

    init {
        val buttons = LinearLayout(activity)
        buttons.addView(text(activity, "取消").apply { setOnClickListener { dismiss() } }, LinearLayout.LayoutParams(0, -2, 1f))
        buttons.addView(text(activity, "确定").apply {
            setOnClickListener {
                listener?.onDatePicked(datePicker.year, datePicker.month + 1, datePicker.dayOfMonth)
                dismiss()
            }
        }, LinearLayout.LayoutParams(0, -2, 1f))
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(datePicker)
            addView(buttons)
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setOnDatePickedListener(listener: OnDatePickedListener?) {
        this.listener = listener
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    private fun text(activity: Activity, text: String) = TextView(activity).apply {
        this.text = text
        gravity = Gravity.CENTER
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }
}

class DateWheelLayout internal constructor(private val picker: AndroidDatePicker) {
    /**
     * The mode is ignored, so the platform DatePicker always shows year, month and day;
     * AndroidPicker's DateWheelLayout uses it to choose which wheels appear.
     */
    fun setDateMode(mode: Int) {}

    fun setRange(start: DateEntity, end: DateEntity, default: DateEntity? = null) {
        picker.minDate = start.toTimeInMillis()
        picker.maxDate = end.toTimeInMillis()
        val date = default ?: DateEntity.today()
        picker.updateDate(date.year, date.month - 1, date.day)
    }
}
