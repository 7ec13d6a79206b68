/*
 * Base adapter for binding rows: subclasses create the binding and fill it from an item, while
 * this class keeps the data, the optional empty placeholder and the tap listener. getItemCount,
 * getItemViewType and onBindViewHolder all use the same empty test, so setNewData and setEmptyView
 * notify to keep them in step.
 */
package com.lansadex.lib_base.adapter.binding

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Adapter whose rows are view bindings. While the list is empty it shows the empty layout, if one
 * is set, as its only row.
 */
abstract class BindingRvAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseBindingHolder>() {

    val data = mutableListOf<T>()

    @LayoutRes
    private var emptyLayout = 0

    private var onClickListener: ((T) -> Unit)? = null

    abstract fun getItemBinding(parent: ViewGroup): VB

    open fun onBind(holder: BaseBindingHolder, item: T) {}

    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(list: List<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEmptyView(@LayoutRes layoutId: Int) {
        emptyLayout = layoutId
        notifyDataSetChanged()
    }

    /** Called with the row's item when a row is tapped. */
    fun setOnClickListener(listener: (T) -> Unit) {
        onClickListener = listener
    }

    protected open fun onItemClick(position: Int, item: T) {
        onClickListener?.invoke(item)
    }

    /**
     * Zero means no empty layout; e.g. an empty list with emptyLayout set reports one TYPE_EMPTY
     * row, and without it zero rows.
     */
    private fun showsEmpty() = data.isEmpty() && emptyLayout != 0

    override fun getItemCount(): Int = if (showsEmpty()) 1 else data.size

    override fun getItemViewType(position: Int): Int = if (showsEmpty()) TYPE_EMPTY else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder {
        if (viewType == TYPE_EMPTY) {
            val empty = LayoutInflater.from(parent.context).inflate(emptyLayout, parent, false)
            // ViewBinding has the single method getRoot, so this lambda wraps the plain
            // placeholder view as a binding whose root is that view.
            return BaseBindingHolder { empty }
        }
        return BaseBindingHolder(getItemBinding(parent))
    }

    override fun onBindViewHolder(holder: BaseBindingHolder, position: Int) {
        // The placeholder has no item and gets no click handler.
        if (showsEmpty()) return
        val item = data[position]
        // Set on every bind because holders are recycled across items; the handler passes the item
        // captured here and the position at click time.
        holder.itemView.setOnClickListener { onItemClick(holder.absoluteAdapterPosition, item) }
        onBind(holder, item)
    }

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_EMPTY = 1
    }
}
