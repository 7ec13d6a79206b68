// Stand-in (no registry serves it) for Android-PickerView's listeners.
package com.bigkoo.pickerview.listener

import android.view.View
import java.util.Date

fun interface OnTimeSelectListener {
    fun onTimeSelect(date: Date, v: View?)
}

fun interface CustomListener {
    fun customLayout(v: View)
}
