/*
 * Small Context, Fragment and View helpers for starting activities, toggling visibility and
 * converting sizes to pixels.
 */
package com.lansadex.lib_base.recycler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment

fun goActivity(context: Context, cls: Class<*>, block: Intent.() -> Unit = {}) {
    val intent = Intent(context, cls).apply(block)
    // Android requires a new task when an activity is started from a non-Activity context.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * This has the same JVM signature as the top-level goActivity, so it needs its own JVM name.
 */
@JvmName("startActivity")
fun Context.goActivity(cls: Class<*>, block: Intent.() -> Unit = {}) = goActivity(this, cls, block)

fun Fragment.goActivity(cls: Class<*>) = goActivity(requireContext(), cls)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 28 px.
 */
fun Context.getDp(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
