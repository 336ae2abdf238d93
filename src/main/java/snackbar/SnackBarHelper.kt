package snackbar

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** Keeps the snackbar a screen shows last, so the screen can dismiss it when it goes away. */
object SnackBarHelper {
    private val shown = java.util.WeakHashMap<Fragment, Snackbar>()

    fun show(fragment: Fragment, snackbar: Snackbar) {
        shown[fragment]?.dismiss()
        shown[fragment] = snackbar
        snackbar.show()
    }

    fun dismiss(fragment: Fragment) {
        shown.remove(fragment)?.dismiss()
    }
}
