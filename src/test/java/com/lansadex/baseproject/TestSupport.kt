package com.lansadex.baseproject

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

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

fun toast(): String? = ShadowToast.getTextOfLatestToast()

/** The intent this activity started last, after checking its class. */
fun Activity.started(cls: Class<*>): Intent =
    shadowOf(this).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

/** Builds the activity this one started last. */
fun <T : Activity> Activity.next(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().get().also { idle() }
