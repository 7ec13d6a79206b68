package com.lansadex.baseproject

import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app under Robolectric and prints the texts its screen shows; not part of the test suite.
 * mvn -B -q test -Dtest=AppRun [-Dtab=日记|纪念日|重要日子]
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {

    @Test
    fun start() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        idle()
        System.getProperty("tab")?.let { screen.click(it) }
        val texts = screen.allViews().filterIsInstance<TextView>().filter { it.isShown && it.text.isNotEmpty() }
        println(texts.joinToString(" | ") { it.text })
    }
}
