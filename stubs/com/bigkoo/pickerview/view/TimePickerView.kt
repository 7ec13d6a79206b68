// Stand-in (no registry serves it) for Android-PickerView's TimePickerView: an
// android.widget.DatePicker put first in the custom layout, shown in a Dialog.
package com.bigkoo.pickerview.view

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.DatePicker
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar
import java.util.Date

class TimePickerView(private val builder: TimePickerBuilder) {
    private val root = LayoutInflater.from(builder.context)
        .inflate(builder.layoutRes, FrameLayout(builder.context), false) as ViewGroup

    /** The wheel stand-in; a test picks a date with updateDate(year, month0, day). */
    val datePicker = DatePicker(builder.context).apply {
        builder.start?.let { minDate = it.timeInMillis }
        builder.end?.let { maxDate = it.timeInMillis }
        val date = builder.date ?: Calendar.getInstance()
        updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        builder.bgColor?.let { setBackgroundColor(it) }
    }

    private val dialog = Dialog(builder.context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(builder.outSideCancelable)
    }

    init {
        builder.customListener?.customLayout(root)
        root.addView(datePicker, 0)
        dialog.setContentView(root, root.layoutParams)
        dialog.window?.setGravity(builder.gravity)
    }

    fun show() = dialog.show()

    fun show(v: View?, withAnim: Boolean) = show()

    fun dismiss() = dialog.dismiss()

    /** Hands the picked day (at midnight, kept within the range) to the builder's listener. */
    fun returnData() {
        val picked = dayStart(datePicker.year, datePicker.month, datePicker.dayOfMonth)
        val min = builder.start?.let(::dayStart) ?: Long.MIN_VALUE
        val max = builder.end?.let(::dayStart) ?: Long.MAX_VALUE
        builder.listener.onTimeSelect(Date(picked.coerceIn(min, max)), root)
    }

    private fun dayStart(c: Calendar) = dayStart(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))

    private fun dayStart(year: Int, month0: Int, day: Int) =
        Calendar.getInstance().apply { clear(); set(year, month0, day) }.timeInMillis
}
