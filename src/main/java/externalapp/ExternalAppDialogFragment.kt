/*
 * Built only through newInstance, which stores the dialog data in the fragment's arguments. Every
 * read of data parses it back from there, so it survives the fragment being recreated. The
 * positive button passes that data to openApp, which picks an intent and starts it in a new task.
 */
package externalapp

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanvonex.core.R
import com.lanvonex.core.component.external.ExternalAppDialogData

/**
 * Offers to open content in another app. Open starts the app (at its link, if there is one); an app that is not
 * installed is opened in the store instead.
 */
class ExternalAppDialogFragment : DialogFragment() {

    private val data: ExternalAppDialogData
        get() = requireArguments().getParcelable(DATA)!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.external_app_message, data.appName))
            .setPositiveButton(R.string.external_app_open) { _, _ -> openApp(data) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    private fun openApp(data: ExternalAppDialogData) {
        val context = requireContext()
        // A url gives a VIEW intent limited to the package, so only that app may handle the link.
        // Without a url, the package manager's launch intent is used, which is null when the app
        // has no launch entry.
        val intent = data.url?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(data.packageName) }
            ?: context.packageManager.getLaunchIntentForPackage(data.packageName)
        try {
            // A null intent from above means the store page is opened instead. NEW_TASK is added
            // to whichever intent is started, since the context may not be an activity.
            context.startActivity((intent ?: storeIntent(data.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No store either: nothing can open it.
            runCatching { context.startActivity(storeIntent(data.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
    }

    private fun storeIntent(packageName: String) = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))

    companion object {
        private const val DATA = "external_app_dialog_data"

        @JvmStatic
        fun newInstance(data: ExternalAppDialogData) = ExternalAppDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(DATA, data) }
        }
    }
}
