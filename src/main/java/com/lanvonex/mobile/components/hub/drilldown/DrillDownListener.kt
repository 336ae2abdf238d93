/*
 * Declares the callbacks a drill-down screen adds to HubActions: load states, many snackbars and
 * dialogs, recording-button and teaser events, and tracking and title updates. None of the methods
 * has a body, so an implementer must supply all of them.
 */
package com.lanvonex.mobile.components.hub.drilldown

import app.collection.teaser.ProgramTeaser
import com.lanvonex.core.component.hub.HubActions
import com.lanvonex.core.component.recording.RecordingButtonState as RecordingViewState
import com.lanvonex.core.tracking.Tracking.TrackingObject
import com.lanvonex.core.tracking.model.InteractionTrackingData

/**
 * The drill-down screen as HubDrilldownPresenter drives it: the hub's actions plus the screen's own
 * loading, snackbar, dialog and tracking callbacks.
 */
interface DrillDownListener : HubActions {
    fun onEmpty()
    fun onLoaded()
    fun onLoading()
    fun onSubNavigationSelected(subNavigationId: String)
    fun showAddSnackBar()
    fun showAlertDialog(messageId: Int)
    fun showCopySnackBar()
    fun showDeleteDialog(titleRes: Int, title: String, recordingId: Long, trackingReferenceLabel: String)
    fun showSuccessSnackBar()
    fun showInfoSnackBar()
    fun showErrorSnackBar()
    fun showShareSnackBar()
    fun showSubscribeSnackBar()
    fun showFavoriteSnackBar()
    fun showNotificationSnackBar()
    fun showRecordingSnackBar()
    fun showWatchlistSnackBar()
    fun showRemoveSnackBar()
    fun showRetrySnackBar(s: String?, statusCode: Long)
    /**
     * HubContentFragment calls this when its parent fragment implements this interface and a
     * teaser reports a new recording state.
     */
    fun showRecordingButton(programTeaser: ProgramTeaser, recordingViewState: RecordingViewState)
    fun onProgramTeaserClicked(programTeaser: ProgramTeaser)
    fun onProgramUriOpened(programUri: String, appName: String)
    fun onRecordingStarted(recordingId: Long, cid: String, trackingReferenceLabel: TrackingObject)
    /**
     * Unlike the other callbacks, this one returns a value, the TrackingObject for the collection.
     */
    fun trackCollection(collectionId: String, interactionTrackingData: InteractionTrackingData): TrackingObject
    fun onChannelChanged(channelTitle: String, s: String?)
    fun onTitleChanged(title: String)
}
