package com.lansadex.lib_base.app

import android.app.Application
import android.content.Context

/**
 * Keeps the application context for the utils that have none passed in.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context
            private set
    }
}
