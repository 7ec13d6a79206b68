/*
 * Callback taking the clicked item; as a fun interface, Kotlin callers can pass a lambda.
 */
package com.lansadex.lib_base.adapter.listener

fun interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}
