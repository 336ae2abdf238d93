package com.lanvonex.android.coremodule.util

import android.os.Build

/**
 * The Android version the app runs on, behind an object so tests can replace it.
 */
open class AndroidOsProvider {
    open fun sdkInt(): Int = Build.VERSION.SDK_INT

    fun isAtLeast(sdk: Int): Boolean = sdkInt() >= sdk
}
