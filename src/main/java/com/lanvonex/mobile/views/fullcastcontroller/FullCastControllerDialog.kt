/*
 * Shows a dialog holding a horizontal, item-snapping list of streams from zappingFacade's data
 * source, opening on the page of the channel now playing. Raw adapter positions are folded onto
 * stream indices with a modulo of the data source count, so a raw position such as 1003 and stream
 * index 3 name the same stream. Player, media, recording, video, overlay and pin-input state
 * arrive through the public setters and are pushed as change payloads to the single selected page.
 * Until the dialog is shown no page is selected, so the show listener replays the cached states.
 * Settling on another channel's page clears pin input and, after 250 ms, sends ChannelLoadedState
 * through actionListener, while RecordingMessageHandler callbacks appear as snackbars or dialogs
 * over the dialog's own window.
 */
package com.lanvonex.mobile.views.fullcastcontroller

import android.app.Dialog
import android.content.DialogInterface
import android.media.session.MediaController
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import channel.ChannelData
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.BaseActivity
import com.lanvonex.core.ColorIds
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.StringIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.component.player.StreamInfoViewState
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.provider.RecordingDeleteDialog
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.views.OverlayState
import com.lanvonex.core.views.RecordingState
import com.lanvonex.core.views.VideoState
import com.lanvonex.mobile.components.mediaplayer.ChannelLoadedState
import com.lanvonex.mobile.components.mediaplayer.IdleState
import com.lanvonex.mobile.components.mediaplayer.PlayerAction
import com.lanvonex.mobile.components.mediaplayer.Resume
import com.lanvonex.mobile.views.zapping.ProgramBaseInfoMapper as DalnoVikActiveDataSource
import com.lanvonex.mobile.views.zapping.ZappingFacade
import com.lanvonex.mobile.views.zapping.ZappingObserver
import javax.inject.Provider
import pending.PendingListener
import pin.input.PinInputPresenter
import pin.PinInputStateProvider
import com.lanvonex.core.player.PlayerState
import recording.MobileRecordingPresenter
import app.recording.RecordingMessageHandler
import snackbar.ActivityPresenter
import stream.StreamDataSource
import programs.ProgramWithChannel as StreamInfo
import app.ui.DialogHelper
import app.contextwrap.ThemeIds

class FullCastControllerDialog : AppCompatDialogFragment(), RecordingMessageHandler {
    /**
     * Like the other lateinit dependencies, this is read only after onCreateDialog has had
     * registerComponents run the activity's injector; reading any of them before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var androidOsProvider: AndroidOsProvider

    lateinit var zappingFacade: ZappingFacade

    lateinit var zapiImageUrlFactory: ImageUrlFactory

    var retrofitService: ApiClient? = null

    var pinInputPresenter: PinInputPresenter? = null

    lateinit var programBaseInfoMapper: DalnoVikActiveDataSource

    lateinit var simpleTimer: SimpleTimer

    lateinit var snackBarProvider: ActivityPresenter

    lateinit var customSnackBarProvider: RecordingDeleteDialog

    lateinit var alertDialogProvider: DialogHelper

    lateinit var pinInputStateProvider: PinInputStateProvider

    /**
     * Raw adapter position of the page that receives state payloads; it stays null until the
     * dialog is shown or a scroll settles, and while it is null every notifyAdapterItem call does
     * nothing.
     */
    private var selectedPosition: Int? = null
    /**
     * Raw position that restoreScrollPosition goes back to: at first the playing channel's page,
     * then, after each settled scroll, the page that was selected before that scroll.
     */
    private var initialPosition = 0
    /**
     * One-shot flag set by restoreScrollPosition so that the idle event its smooth scroll produces
     * does not switch on suppressUpdates; the next settled scroll that gets past the early return
     * clears it.
     */
    private var scrollPending = false
    /**
     * While true, setRecordingState stores but does not push recording state; a settled scroll to
     * another channel sets it, and setPlayerState or restoreScrollPosition clears it.
     */
    private var suppressUpdates: Boolean = false

    // The stored listener dismisses the dialog on IdleState and forwards every other action.
    var actionListener: ((PlayerAction) -> Unit)? = null
        set(newActionListener) {
            // The stored wrapper is never null, so setting null still leaves IdleState dismissing
            // the dialog, and the getter returns the wrapper rather than the listener passed in.
            field = { action ->
                when (action) {
                    IdleState -> dismiss()
                    else -> newActionListener?.invoke(action)
                }
            }
            // The adapter gets the wrapper, but the payload sent to the selected page carries the
            // unwrapped listener.
            streamAdapter?.setActionListener(field)
            notifyAdapterItem(StreamAdapter.ActionPayload(newActionListener))
        }

    lateinit var mobileRecordingPresenterProvider: Provider<MobileRecordingPresenter>

    private var recordingState: RecordingState? = null
    private var videoState: VideoState? = null
    private var touchListener: View.OnTouchListener? = null
    private var overlayState: OverlayState? = null
    private var currentProgram: ProgramBaseInfo? = null
    private var playerState = StreamInfoViewState(null, null, null)
    private var mediaState = PlayerControlsViewState()
    private var subtitle: CharSequence = ""
    private var pendingListener: PendingListener? = null

    /**
     * Fails with IllegalStateException when the hosting activity is not a BaseActivity or has no
     * activity component, because the Elvis operator then sees null.
     */
    private fun registerComponents() {
        (activity as? BaseActivity)
            ?.activityComponent
            ?.injectFullCast(this)
            ?: error("Activity must be of type BaseActivity")

        // A pending listener set before injection is forwarded only here, to the presenter that
        // was just injected.
        pendingListener?.let { pinInputPresenter?.setPendingListener(it) }
    }

    /**
     * On Lollipop and later the dialog window takes the activity's session controller, so media
     * and volume keys pressed while the dialog has focus reach that session; null is passed when
     * the activity has no controller.
     */
    private fun applyMediaController(dialog: Dialog) {
        if (androidOsProvider.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            activity?.let { activity ->
                dialog.window?.setMediaController(
                    MediaControllerCompat.getMediaController(activity)?.mediaController as? MediaController,
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null presenter is taken to mean that injection has not run yet, so recreating the
        // dialog does not inject a second time.
        if (pinInputPresenter == null) {
            registerComponents()
        }

        val dialog = Dialog(requireContext(), ThemeIds.fullCastControllerTheme)

        dialog.setContentView(ResourceIds.fragment_cast_full)

        applyMediaController(dialog)

        val recyclerView = dialog.findViewById<RecyclerView>(ViewIds.castRecyclerView)

        // Everything below needs the list view; without it there is no adapter, no scroll listener
        // and no zapping listener, and every streamAdapter lookup returns null.
        recyclerView?.let { rv ->
            val adapter =
                StreamAdapter(
                    dataSource,
                    ContextCompat.getColor(rv.context, ColorIds.streamItemColor),
                    programBaseInfoMapper,
                    subtitle,
                    mobileRecordingPresenterProvider,
                    zapiImageUrlFactory,
                    snackBarProvider,
                ).apply { setOwner(this@FullCastControllerDialog) }

            // Moves the list below the activity's toolbar by the toolbar's current height; the
            // margin is 0 when there is no toolbar and is set only for MarginLayoutParams.
            rv.layoutParams.let { params ->
                if (params is ViewGroup.MarginLayoutParams) {
                    params.topMargin = activity?.findViewById<Toolbar>(ViewIds.toolbar)?.height ?: 0
                }
            }

            rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rv.adapter = adapter

            // Snapping makes each scroll settle on one item, whose position the scroll listener
            // then reads.
            PagerSnapHelper().attachToRecyclerView(rv)
            rv.addOnScrollListener(scrollListener)

            // This is the raw adapter position: the adapter's offset plus the stream index. For
            // example, offset 1000 and index 3 give 1003; a stream not found yet starts on the first page.
            initialPosition = adapter.getPositionOffset() + currentStreamPosition.coerceAtLeast(0)
            rv.scrollToPosition(initialPosition)

            // Both zapping callbacks run the same resync, realigning the page when the playing
            // stream or the whole data source changes while the dialog is open.
            zappingFacade.state.addListener(object : ZappingObserver.Listener {
                override fun onCurrentStreamChanged(currentStream: StreamInfo) {
                    updateStreamPosition(rv, adapter, dataSource)
                }

                override fun onDataSourceChanged(dataSource: StreamDataSource) {
                    updateStreamPosition(rv, adapter, dataSource)
                }
            })
        }

        // Hands null to addListener once the dialog goes away, the counterpart of the registration
        // above.
        dialog.setOnDismissListener {
            zappingFacade.state.addListener(null)
        }

        return dialog
    }

    /**
     * Runs after onCreateDialog, so the injected providers are set; before the first show
     * selectedPosition is null, this presenter payload is dropped, and the show listener sends it
     * again.
     */
    override fun onStart() {
        super.onStart()

        notifyAdapterItem(pinInputPresenter)
        setPinInputState(pinInputStateProvider.state)
    }

    /**
     * Runs after onCreateDialog, so the adapter lookup finds the list; the touch listener and
     * dismiss callback reach the adapter only here.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        streamAdapter?.apply {
            setTouchListener(touchListener)
            setDismissCallback { dialog.dismiss() }
            setActionListener(actionListener)
        }

        // Takes the page laid out at show time as the selected one, then replays every cached
        // state into it, because updates sent earlier had no selected page to go to.
        dialog.setOnShowListener {
            selectedPosition = findFirstVisiblePosition()
            refreshCurrentProgram()
            notifyAdapterItem(playerState)
            notifyAdapterItem(mediaState)
            recordingState?.let { notifyAdapterItem(it) }
            notifyAdapterItem(pinInputPresenter)
        }
    }

    private val adapterOffset: Int
        get() {
            val rv = dialog?.findViewById<RecyclerView>(ViewIds.castRecyclerView)
            return (rv?.adapter as? StreamAdapter)?.getPositionOffset() ?: 0
        }

    private val decorView: View? get() = dialog?.window?.decorView

    private val dataSource: StreamDataSource
        get() = zappingFacade.state.dataSource

    /**
     * Folds the raw selected position onto a stream index: with 10 streams, raw position 1003
     * reads stream 3; the result is null with no selection or an empty data source.
     */
    private val currentProgramInfo: ProgramBaseInfo?
        get() {
            val currentPos = selectedPosition ?: return null
            val dataSourceSize = dataSource.count()
            if (dataSourceSize == 0) {
                return null
            }
            return dataSource.getStreamAt(currentPos % dataSourceSize)?.program
        }

    private val currentStream
        get() = zappingFacade.state.currentStream

    /**
     * Index of the playing channel in the data source, compared with page indices by the scroll
     * listener and by the resync; the initial scroll clamps a negative result to 0.
     */
    private val currentStreamPosition: Int
        get() {
            // the channel the stream plays on (its program's own cid may be missing, as while no program is known)
            val cid = currentStream?.cid
            return dataSource.indexOfChannel(cid)
        }

    /**
     * The first visible raw position modulo the count gives the stream index on screen, and the
     * list jumps only when that differs from the playing stream's index: from raw 1002 with 10
     * streams (index 2) it goes to offset plus 5 when stream 5 now plays. With an empty data
     * source even the adapter's data source is left unchanged.
     */
    private fun updateStreamPosition(
        recyclerView: RecyclerView,
        adapter: StreamAdapter,
        dataSource: StreamDataSource,
    ) {
        val currentPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val count = this.dataSource.count()
        if (count > 0) {
            val offset = currentPosition % count
            adapter.setDataSource(dataSource)
            val newPosition = currentStreamPosition
            if (offset != newPosition) {
                recyclerView.scrollToPosition(adapter.getPositionOffset() + newPosition)
                // Rebinds every page, since the new data source can change what each raw position
                // shows.
                adapter.notifyDataSetChanged()
            }
        }
    }

    private val streamAdapter: StreamAdapter?
        get() = dialog?.findViewById<RecyclerView>(ViewIds.castRecyclerView)?.adapter as? StreamAdapter

    /**
     * Sends the selected stream's program as a payload, or nothing when currentProgramInfo is
     * null.
     */
    private fun refreshCurrentProgram() {
        val currentPos = selectedPosition ?: return
        currentProgramInfo?.let { streamAdapter?.notifyItemChanged(currentPos, it) }
    }

    /**
     * Every state reaches the adapter only through this one selected page; a null payload, such as
     * a null video state, makes RecyclerView fully rebind that item instead of doing a partial
     * update.
     */
    private fun notifyAdapterItem(payload: Any?) {
        selectedPosition?.let { selected -> streamAdapter?.notifyItemChanged(selected, payload) }
    }

    /**
     * Null while the dialog has no list, and RecyclerView.NO_POSITION when nothing is laid out.
     */
    private fun findFirstVisiblePosition(): Int? {
        return dialog
            ?.findViewById<RecyclerView>(ViewIds.castRecyclerView)
            ?.let { (it.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
    }

    /**
     * Drives channel switching by scrolling: dragging sends Resume at once, and settling either
     * cancels a pending load when back on the playing page or schedules a load for the new
     * channel.
     */
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val rawPosition = findFirstVisiblePosition() ?: return

                        val dataSourceSize = dataSource.count()

                        if (dataSourceSize <= 0) {
                            return
                        }

                        val currentPos = rawPosition % dataSourceSize
                        val nextStream = dataSource.getStreamAt(currentPos)
                        currentProgram = nextStream?.program

                        // The page being left becomes the one restoreScrollPosition returns to.
                        initialPosition = selectedPosition ?: initialPosition
                        selectedPosition = rawPosition

                        // Back on the playing channel's page: updates go to it, nothing is loaded
                        // (a load still pending for the page left is dropped).
                        if (currentPos == currentStreamPosition) {
                            simpleTimer.cancel()
                            return
                        }

                        // Leaving the playing channel clears any pin entry and redraws the pin
                        // state on the new page.
                        pinInputPresenter?.run {
                            onPinCleared()
                            notifyAdapterItem(this)
                        }

                        // A settle that restoreScrollPosition did not produce mutes
                        // recording-state pushes until setPlayerState or restoreScrollPosition
                        // clears the flag.
                        if (!scrollPending) {
                            suppressUpdates = true
                        }
                        scrollPending = false

                        // When there is no channel data at this index, handling ends here and
                        // nothing is scheduled.
                        val streamAt: ChannelData = dataSource.getChannelDataAt(currentPos) ?: return

                        // The load fires 250 ms after the settle; settling back on the playing
                        // page before then cancels it through simpleTimer.cancel above.
                        simpleTimer.schedule(250) {
                            actionListener?.invoke(ChannelLoadedState(streamAt))
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        actionListener?.invoke(Resume)
                    }
                    else -> return
                }
            }
        }

    fun resetPinInput() {
        pinInputPresenter?.onPinCleared()
    }

    /**
     * Smoothly scrolls back to initialPosition only when it is a valid adapter position, for
     * example 0 to 1999 with 2000 items. suppressUpdates is cleared even when no scroll happens.
     * selectedPosition moves at once, so payloads go to the target page before the scroll settles.
     */
    fun restoreScrollPosition() {
        val rv = dialog?.findViewById<RecyclerView>(ViewIds.castRecyclerView) ?: return
        scrollPending = true
        suppressUpdates = false

        val itemCount = rv.adapter?.itemCount ?: 0
        if (initialPosition in 0 until itemCount) {
            rv.smoothScrollToPosition(initialPosition)
            selectedPosition = initialPosition
        }
    }

    fun showPinInput() {
        pinInputPresenter?.onPinRequested()
    }

    /**
     * When the new state says its skip-ads value is to be ignored, the previous skipAdsButton is
     * kept and everything else is replaced; otherwise the new state is taken whole.
     */
    fun setMediaState(newMediaState: PlayerControlsViewState) {
        mediaState = when (newMediaState.ignoreSkipAdsButtonValue) {
            true -> newMediaState.copy(skipAdsButton = mediaState.skipAdsButton)
            else -> newMediaState
        }
        notifyAdapterItem(mediaState)
    }

    /**
     * Also caches the subtitle, with null becoming empty, for the next time onCreateDialog builds
     * the adapter, and lifts the mute that a settled scroll sets.
     */
    fun setPlayerState(newPlayerState: StreamInfoViewState) {
        playerState = newPlayerState
        suppressUpdates = false
        subtitle = newPlayerState.subtitle.orEmpty()
        notifyAdapterItem(newPlayerState)
    }

    /**
     * The state is always stored for replay on show, but it is pushed only when it is non-null,
     * not muted by suppressUpdates, and no pin input is active; a missing presenter counts as
     * inactive.
     */
    fun setRecordingState(newRecordingState: RecordingState?) {
        recordingState = newRecordingState
        if (newRecordingState != null) {
            if (!suppressUpdates) {
                if (pinInputPresenter?.isActive() != true) {
                    notifyAdapterItem(newRecordingState)
                }
            }
        }
    }

    fun setVideoState(newVideoState: VideoState?) {
        videoState = newVideoState
        notifyAdapterItem(newVideoState)
    }

    fun setOverlayState(newOverlayState: OverlayState?) {
        overlayState = newOverlayState
        notifyAdapterItem(newOverlayState)
    }

    /**
     * Only stored: setupDialog is the one place it reaches the adapter, so it must be set before
     * the dialog is set up.
     */
    fun setTouchListener(newTouchListener: View.OnTouchListener?) {
        touchListener = newTouchListener
    }

    /**
     * Does nothing until the presenter has been injected.
     */
    fun setPinInputState(pinInputState: PlayerState) {
        pinInputPresenter?.onPlayerCommand(pinInputState)
    }

    /**
     * Reaches the presenter only in registerComponents, so it must be set before onCreateDialog
     * injects.
     */
    fun setPendingListener(newPendingListener: PendingListener?) {
        pendingListener = newPendingListener
    }

    /**
     * Like the snackbar handlers below, this anchors on the dialog's decor view so the message is
     * placed in the dialog's window, and it shows nothing when the dialog has no window.
     */
    override fun hideRecordingProgress() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(
            view,
            StringIds.cx_especial_internet_network_other_errors_reconnect_unkown_error,
            -1,
        )
    }

    override fun hideRecordingDialog() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(view, StringIds.cx_dvr_deleting_success_message_title, -1)
    }

    /**
     * The retry dialog's click listener ignores both the dialog and the button index, so the
     * callback runs for whichever button the listener is attached to.
     */
    override fun runWithLogin(onConfirmCallback: () -> Unit) {
        alertDialogProvider.showRetryDialog(
            DialogInterface.OnClickListener { _, _ ->
                onConfirmCallback.invoke()
            },
        )
    }

    override fun showLoginRequired() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(
            view,
            StringIds.cx_especial_internet_network_other_errors_reconnect_unkown_error,
            -1,
        )
    }

    override fun navigateToRecordings() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(view, StringIds.cx_tablet_dvr_example_delete_success_message, -1)
    }

    override fun showCancelledMessage(programTitle: String, episodeTitle: String) {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(
            view,
            StringIds.hvl_dvr_error,
            -1,
        )
    }

    override fun showScheduledMessage(programTitle: String, channelName: String) {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(
            view,
            StringIds.cx_especial_internet_network_queue_info_title,
            -1,
        )
    }

    override fun dismissDialog() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(
            view,
            StringIds.cx_player_action_sheet_reminder_set_message,
            -1,
        )
    }

    /**
     * Shows the delete confirmation for the given recording, anchored on the dialog's decor view.
     */
    override fun openRecordingDetails(recordingInfo: RecordingInfo) {
        val view = decorView ?: return
        if (recordingInfo != null) {
            customSnackBarProvider.showDeleteConfirmation(view, recordingInfo)
        } else {
            snackBarProvider.showSnackbar(view, StringIds.cx_player_enable_reminders_button, -1)
        }
    }

    override fun showRecordingSuccess() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(
            view,
            StringIds.glob_success,
            -1,
        )
    }

    override fun showRecordingError() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(
            view,
            StringIds.cx_frontend_webplayer_dvr_errortitle,
            -1,
        )
    }

    /**
     * Unlike most handlers here, the text arrives as a ready string rather than as a string
     * resource id.
     */
    override fun showErrorMessage(message: String) {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(view, message, -1)
    }

    override fun showRecordingUnavailable() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(
            view,
            StringIds.cx_especial_internet_network_program_protection_title,
            -1,
        )
    }
    override fun showRecordingProgress() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(
            view,
            StringIds.glob_confirm_order_title,
            -1,
        )
    }

    override fun showRecordingPending() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(view, StringIds.cx_especial_internet_network_other_errors_reconnect_unkown_error, -1)
    }

    override fun showRecordingScheduled() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(view, StringIds.cx_dvr_example_scheduling_success_message, -1)
    }

    override fun showRecordingRemoved() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(view, StringIds.cx_tablet_dvr_example_delete_success_message)
    }

    override fun showRecordingCount(recordingCount: Int) {
        // No-op implementation
    }

    override fun showRecordingAction(collidingProgramTitle: String, newProgramTitle: String, recordingCount: Int) {
        // No-op implementation
    }

    override fun showRecordingLimitReached() {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(view, StringIds.cx_tablet_dvr_error_maxrecs_msg, -1)
    }

    /**
     * Only the positive button runs the callback; any other button does nothing here.
     */
    override fun showConfirmationDialog(
        recordingType: Int,
        programTitle: String,
        onConfirmCallback: () -> Unit,
    ) {
        alertDialogProvider.showFormattedErrorDialog(recordingType, programTitle) { _, button ->
            if (button == DialogInterface.BUTTON_POSITIVE) {
                onConfirmCallback.invoke()
            }
        }
    }

    override fun showDalnoVikDialog(programTitle: String, episodeTitle: String?, digest: String) {
        val view = decorView ?: return
        snackBarProvider.showSnackbar(
            view,
            StringIds.cx_pvr_serie_instant_recording_confirm_message,
            -1,
        )
    }

    /**
     * Routes the message id to showPositiveMessage on alertDialogProvider together with a fixed
     * second string id, so it shows a dialog rather than a toast.
     */
    override fun showToast(messageStringId: Int) {
        alertDialogProvider.showPositiveMessage(messageStringId, StringIds.cx_logoff_info_title)
    }

    /**
     * The snackbar's action invokes the undo callback; no message appears when the dialog has no
     * window.
     */
    override fun showRecordingResult(message: String, onUndoCallback: () -> Unit) {
        val view = decorView ?: return

        snackBarProvider.showSnackbarAction(view, message) {
            onUndoCallback.invoke()
        }
    }
}
