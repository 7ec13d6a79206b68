// Stand-in (no registry serves it) for Android-PickerView's WheelView, on NumberPicker.
package com.contrarywind.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import com.contrarywind.adapter.WheelAdapter

class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {
    private var cyclic = true

    var adapter: WheelAdapter<*>? = null
        set(value) {
            field = value
            val labels = Array(value?.getItemsCount() ?: 0) { value!!.getItem(it).toString() }
            displayedValues = null
            minValue = 0
            maxValue = maxOf(labels.size - 1, 0)
            displayedValues = labels.takeIf { it.isNotEmpty() }
            wrapSelectorWheel = cyclic
        }

    /** Index of the selected item; the same as the NumberPicker value. */
    var currentItem: Int
        get() = value
        set(index) {
            value = index
        }

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
        wrapSelectorWheel = cyclic
    }
}
