/*
 * Builds an AlertDialog from parameters that newInstance stores in the fragment's arguments, so
 * the dialog is rebuilt from the same parameters when the fragment is recreated.
 */
package com.lanvonex.android.common_ui.compose.components.template

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import kotlinx.parcelize.Parcelize

/** An information dialog: title, message, an OK button and, when asked for, a second button. */
class LanvonexInfoDialogFragment : DialogFragment() {

    @Parcelize
    data class InfoDialogParams(
        val title: String,
        val message: String,
        val fourButtons: Boolean = false,
        @StringRes val secondButtonTextId: Int = 0,
        @StyleRes val styleId: Int = 0,
    ) : Parcelable

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws a NullPointerException unless the fragment was made through newInstance.
        val params = requireArguments().getParcelable<InfoDialogParams>(ARG_PARAMS)!!
        // A styleId of 0 makes the builder use the alert dialog theme of the context.
        val builder = AlertDialog.Builder(requireContext(), params.styleId)
            .setTitle(params.title)
            .setMessage(params.message)
            .setPositiveButton(android.R.string.ok, null)
        // The second button appears only when fourButtons is set and a text id is given; both
        // buttons have no listener, so a click just closes the dialog.
        if (params.fourButtons && params.secondButtonTextId != 0) {
            builder.setNegativeButton(params.secondButtonTextId, null)
        }
        return builder.create()
    }

    companion object {
        private const val ARG_PARAMS = "info_dialog_params"

        fun newInstance(params: InfoDialogParams) = LanvonexInfoDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_PARAMS, params) }
        }
    }
}
