/*
 * Stores strings in one private file named mmkv, opened through the application context on every
 * call.
 */
package com.lansadex.lib_base.utils

import android.content.Context
import com.lansadex.lib_base.app.BaseApplication

/**
 * The app's key-value store, kept in SharedPreferences.
 */
object MMKVUtils {

    private fun store() = BaseApplication.context.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    /**
     * Falls back to default when the key is missing.
     */
    fun get(key: String, default: String): String = store().getString(key, default) ?: default

    fun save(key: String, value: String) = store().edit().putString(key, value).apply()
}
