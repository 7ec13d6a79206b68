// Stand-in (no registry serves it) for Android-PickerView's TimePickerBuilder; style options
// are accepted and ignored.
package com.bigkoo.pickerview.builder

import android.content.Context
import android.view.Gravity
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

class TimePickerBuilder(internal val context: Context, internal val listener: OnTimeSelectListener) {
    internal var layoutRes = 0
    internal var customListener: CustomListener? = null
    internal var start: Calendar? = null
    internal var end: Calendar? = null
    internal var date: Calendar? = null
    internal var outSideCancelable = true
    internal var bgColor: Int? = null
    internal var gravity = Gravity.CENTER

    fun setLayoutRes(res: Int, listener: CustomListener) = apply {
        layoutRes = res
        customListener = listener
    }

    fun setRangDate(start: Calendar?, end: Calendar?) = apply {
        this.start = start
        this.end = end
    }

    fun setDate(date: Calendar?) = apply { this.date = date }
    fun setOutSideCancelable(cancelable: Boolean) = apply { outSideCancelable = cancelable }
    fun setBgColor(color: Int) = apply { bgColor = color }
    fun setGravity(gravity: Int) = apply { this.gravity = gravity }

    /**
     * Android-PickerView uses these to pick which of the year, month, day, hour, minute and second
     * wheels show, and to set text size, colours, label placement, line spacing, dialog mode and
     * wrap-around; this stub drops each argument and always shows a Dialog.
     */
    fun setType(type: BooleanArray) = this
    fun setContentTextSize(size: Int) = this
    fun isCenterLabel(center: Boolean) = this
    fun setTextColorCenter(color: Int) = this
    fun setLineSpacingMultiplier(multiplier: Float) = this
    fun isDialog(dialog: Boolean) = this
    fun isCyclic(cyclic: Boolean) = this

    fun build() = TimePickerView(this)
}
