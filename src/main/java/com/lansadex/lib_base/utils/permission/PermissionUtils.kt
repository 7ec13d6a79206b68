/*
 * Runs an action that needs image-read access. It checks the permission first and requests it
 * through the activity's result registry when it is missing.
 */
package com.lansadex.lib_base.utils.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionUtils {

    /** Runs the block when reading images is allowed, asking for it first when it is not. */
    fun doOnHasMediaImagePermission(activity: ComponentActivity, block: () -> Unit) {
        // From Android 13, images need READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            block()
            return
        }
        // Declared first so the callback can unregister the launcher it belongs to after one
        // result.
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register(
            "media_image_permission", ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher.unregister()
            // A denial runs nothing and reports nothing.
            if (granted) block()
        }
        launcher.launch(permission)
    }
}
