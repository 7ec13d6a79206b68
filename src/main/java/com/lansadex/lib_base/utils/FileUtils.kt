package com.lansadex.lib_base.utils

import com.lansadex.lib_base.app.BaseApplication
import java.io.File

object FileUtils {

    /** A file of that name in the app's image cache folder. */
    fun getCacheImgFile(name: String): File =
        File(BaseApplication.context.cacheDir, "img").apply { mkdirs() }.resolve(name)

    fun copyFile(from: File, to: File, onDone: () -> Unit) {
        from.copyTo(to, overwrite = true)
        onDone()
    }
}
