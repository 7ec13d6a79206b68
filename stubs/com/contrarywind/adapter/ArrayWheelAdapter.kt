// Stand-in (no registry serves it) for Android-PickerView's wheel adapters.
package com.contrarywind.adapter

interface WheelAdapter<T> {
    fun getItemsCount(): Int
    fun getItem(index: Int): T
}

class ArrayWheelAdapter<T>(private val items: List<T>) : WheelAdapter<T> {
    override fun getItemsCount() = items.size
    override fun getItem(index: Int) = items[index]
}
