package app.collection.action

import com.lanvonex.core.component.external.ExternalAppDialogData

/**
 * Wraps ExternalAppDialogData unchanged; equality defers to that type's equals.
 */
data class ShowExternalAppDialog(val externalAppDialogData: ExternalAppDialogData) : Action()
