// Stand-in (no registry serves it) for aigestudio WheelPicker's base: a NumberPicker whose
// value is the item itself.
package com.aigestudio.wheelpicker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

open class WheelPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    fun interface OnItemSelectedListener {
        fun onItemSelected(picker: WheelPicker, data: Any, position: Int)
    }

    private var listener: OnItemSelectedListener? = null

    init {
        setOnValueChangedListener { _, _, _ -> notifySelected() }
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    /** Sets the value as a user scroll would: the item listener hears of a change. */
    override fun setValue(value: Int) {
        val old = getValue()
        super.setValue(value)
        if (getValue() != old) notifySelected()
    }

    /** Sets the value quietly, as the library's own setters do. */
    protected fun select(value: Int) = super.setValue(value)

    private fun notifySelected() {
        listener?.onItemSelected(this, value, value - minValue)
    }
}
