/*
 * Adapter for rows inflated from one layout resource without a binding; subclasses give the layout
 * and fill each row's view directly.
 */
package com.lansadex.lib_base.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter whose rows are one layout, bound by onBind.
 */
abstract class BaseRvAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list; changes made outside setNewData need a notify call to show.
     */
    val data = mutableListOf<T>()

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun onBind(itemView: View, item: T, position: Int)

    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(list: List<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * A bare anonymous ViewHolder is enough since onBind works on the row's root view; attach
     * false lets RecyclerView add the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        ) {}

    /**
     * position is the bind-time value; a click handler set in onBind keeps it even after rows
     * move.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onBind(holder.itemView, data[position], position)

    override fun getItemCount(): Int = data.size
}
