package com.lansadex.lib_base.utils

object DialogUtils {

    /** Holds how to close a dialog. */
    class DialogHolder(private val dismissAction: () -> Unit) {
        fun dismiss() = dismissAction()
    }
}
