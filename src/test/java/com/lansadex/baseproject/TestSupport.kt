package com.lansadex.baseproject

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Runs what is queued on the main thread. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main thread until the check holds, for work that the database does on its own threads. */
fun waitUntil(check: () -> Boolean) {
    repeat(500) {
        idle()
        if (check()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met")
}

/** Every view below this one, this one first. */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).allViews() } } ?: emptyList())

/** The shown TextView with exactly that text. */
fun View.text(text: String): TextView =
    allViews().filterIsInstance<TextView>().first { it.text.toString() == text && it.isShown }

/** Clicks the shown view with that text, then idles. */
fun View.click(text: String) {
    text(text).performClick()
    idle()
}
