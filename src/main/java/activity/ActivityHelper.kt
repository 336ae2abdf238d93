package activity

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Helpers for the screens' fragments. */
object ActivityHelper {
    /** Closes every dialog the fragment opened (those shown on its parent's fragment manager or its own). */
    @JvmStatic
    fun clearDialogs(fragment: Fragment) {
        if (!fragment.isAdded) return
        (fragment.parentFragmentManager.fragments + fragment.childFragmentManager.fragments)
            .filterIsInstance<DialogFragment>()
            .forEach { it.dismissAllowingStateLoss() }
    }
}
