package com.lansadex.lib_base.adapter.binding

import android.annotation.SuppressLint
import androidx.viewbinding.ViewBinding

/**
 * Binding adapter with one selected row: a tap selects it, and the selected row's views are in the
 * selected state.
 */
abstract class BindingRvSelectAdapter<T, VB : ViewBinding> : BindingRvAdapter<T, VB>() {

    /** The selected position and its item. */
    var selectedItem: Pair<Int, T>? = null
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectItem(index: Int) {
        selectedItem = data.getOrNull(index)?.let { index to it }
        notifyDataSetChanged()
    }

    override fun onItemClick(position: Int, item: T) {
        setSelectItem(position)
        super.onItemClick(position, item)
    }

    override fun onBindViewHolder(holder: BaseBindingHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.isSelected = selectedItem?.first == position
    }
}
