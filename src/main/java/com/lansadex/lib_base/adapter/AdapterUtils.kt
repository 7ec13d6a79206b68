/*
 * Builds BindingRvAdapter and BindingRvSelectAdapter instances from a lambda instead of a
 * subclass. The factories are inline with a reified VB so inflateBinding can find VB's generated
 * inflate method by reflection. binder is crossinline because the anonymous adapter's onBind calls
 * it later.
 */
package com.lansadex.lib_base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter

/**
 * Builds binding adapters whose rows are made from VB's class; the binder fills a row with its item.
 */
object AdapterUtils {

    inline fun <T, reified VB : ViewBinding> createBindingAdapter(
        crossinline binder: (binding: VB, item: T, position: Int) -> Unit
    ): BindingRvAdapter<T, VB> = object : BindingRvAdapter<T, VB>() {
        // VB must have the static inflate(LayoutInflater, ViewGroup, boolean) that generated
        // bindings have, or getMethod throws when the first row is created.
        override fun getItemBinding(parent: ViewGroup): VB = inflateBinding(parent)

        // The position is read from the holder at bind time, so it is the row's current adapter
        // position.
        override fun onBind(holder: BaseBindingHolder, item: T) =
            binder(holder.binding as VB, item, holder.absoluteAdapterPosition)
    }

    inline fun <T, reified VB : ViewBinding> createBindingSelectAdapter(
        crossinline binder: (binding: VB, item: T, position: Int) -> Unit
    ): BindingRvSelectAdapter<T, VB> = object : BindingRvSelectAdapter<T, VB>() {
        override fun getItemBinding(parent: ViewGroup): VB = inflateBinding(parent)

        override fun onBind(holder: BaseBindingHolder, item: T) =
            binder(holder.binding as VB, item, holder.absoluteAdapterPosition)
    }

    /** Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean). */
    inline fun <reified VB : ViewBinding> inflateBinding(parent: ViewGroup): VB =
        VB::class.java.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
}
