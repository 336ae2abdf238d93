package com.lanvonex.android.coremodule.util

import android.view.View
import androidx.fragment.app.Fragment

/**
 * A fragment's view binding, made by [bind] from its view on first use and dropped when the view is destroyed
 * (see [LifecycleViewLazy]), so a recreated view gets a new binding.
 */
fun <T> Fragment.viewBinding(bind: (View) -> T): Lazy<T> = LifecycleViewLazy(
    createView = { bind(requireView()) },
    lifecycleProvider = { viewLifecycleOwner.lifecycle }
)
