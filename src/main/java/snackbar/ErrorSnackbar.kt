package snackbar

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.lanvonex.core.StringIds

/** Shows the generic error on the fragment's screen, replacing the snackbar it showed before. */
fun showErrorSnackbar(fragment: Fragment) {
    SnackBarHelper.show(fragment, Snackbar.make(fragment.requireView(), StringIds.genericError, Snackbar.LENGTH_LONG))
}
