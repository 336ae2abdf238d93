package com.lanvonex.android.coremodule.util

import android.view.View
import androidx.annotation.BoolRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Binds a boolean resource.
 * A lazy delegate is seeking out boolean resource
 */
fun Fragment.bindBool(@BoolRes resource: Int): Lazy<Boolean> =
    lazy(LazyThreadSafetyMode.NONE) { resources.getBoolean(resource) }

/**
 * Lazy initialization delegate for view binding from [View#findViewById].
 */
fun <T : View> View.bindView(@IdRes res: Int): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(res) }

/**
 * Creates a delegate for late lateinit views that will be automatically cleared when [Fragment.getViewLifecycleOwner]#onDestroyView()
 * is called (See [LifecycleViewLazy])
 *
 * @param resource The resource identifier of the view.
 */
fun <T : View> Fragment.bindView(@IdRes resource: Int): Lazy<T> = LifecycleViewLazy(
    createView = { requireView().findViewById<T>(resource) },
    lifecycleProvider = { viewLifecycleOwner.lifecycle }
)

/**
 * Lazy initialization delegate for view binding from [RecyclerView.ViewHolder.itemView].
 */
fun <T : View> RecyclerView.ViewHolder.bindView(@IdRes res: Int): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<T>(res) }
