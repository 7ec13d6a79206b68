// Stand-in (no registry serves it) for AndroidPicker's OnDatePickedListener.
package com.github.gzuliyujiang.wheelpicker.contract

/** month is 1-12. */
fun interface OnDatePickedListener {
    fun onDatePicked(year: Int, month: Int, day: Int)
}
