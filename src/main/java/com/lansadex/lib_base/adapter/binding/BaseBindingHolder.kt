/*
 * Holds a row's view binding so onBind can reach its views; the row view is the binding's root.
 */
package com.lansadex.lib_base.adapter.binding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseBindingHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
