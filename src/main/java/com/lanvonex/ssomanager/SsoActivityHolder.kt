/*
 * Keeps a strong reference to a Context but only a weak one to an activity, so activity returns
 * null once that activity is collected or if none was set.
 */
package com.lanvonex.ssomanager

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

class SsoActivityHolder @JvmOverloads constructor(
    val context: Context,
    activity: AppCompatActivity? = null,
) {
    private var activityRef = WeakReference(activity)

    val activity: AppCompatActivity?
        get() = activityRef.get()

    fun setActivity(activity: AppCompatActivity?) {
        activityRef = WeakReference(activity)
    }
}
