// Stand-in for the ad library, which is not rebuilt: it shows no ad. Loading only clears the
// container; destroying does nothing.
package com.sc.lib_ad

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.Fragment

fun loadInformationFlowAd(@Suppress("UNUSED_PARAMETER") activity: Activity, container: ViewGroup) =
    container.removeAllViews()

fun destroyInformationFlowAd(@Suppress("UNUSED_PARAMETER") activity: Activity) = Unit

fun Fragment.loadInformationFlowAd(container: ViewGroup) = container.removeAllViews()

fun Fragment.destroyInformationFlowAd() = Unit
