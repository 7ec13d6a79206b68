/*
 * Uses reflection to check that each layout whose name starts with "comquwangtyrjcom_" has a
 * generated binding class. Each binding must inflate its layout into a LinearLayout, and its
 * single TextView field must be a direct child of that root.
 */
package com.lansadex.baseproject

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GivenBindingsTest {

    @Test
    fun everyGivenBindingInflatesItsLayoutAndFindsItsText() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val layouts = R.layout::class.java.fields.map { it.name }.filter { it.startsWith("comquwangtyrjcom_") }
        // The count is fixed at 17, so adding or removing such a layout fails here.
        assertEquals(17, layouts.size)
        for (layout in layouts) {
            // Each underscore-separated part is capitalised and the parts are joined, so foo_bar
            // becomes FooBarBinding.
            val name = layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val binding = Class.forName("com.lansadex.baseproject.databinding.$name")
                .getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            val root = binding.javaClass.getMethod("getRoot").invoke(binding)
            val text = binding.javaClass.fields.single { it.type == TextView::class.java }.get(binding) as TextView
            assertTrue(root is LinearLayout && text.parent === root)
        }
    }
}
