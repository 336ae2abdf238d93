/*
 * Declares the view side of a program details screen: the calls that fill in metadata, show or
 * hide parts of the screen, drive the watch and recording buttons, and open dialogs and messages.
 * It also extends the recording view interfaces, BaseView and RecordingMessageHandler, so one
 * implementing class answers all of them. It holds no state; each method's behaviour lives in the
 * implementation.
 */
package com.lanvonex.mobile.components.detail

import android.os.Bundle
import androidx.annotation.StringRes
import com.lanvonex.core.component.external.ExternalContent as ExternalInfo
import com.lanvonex.core.component.recording.RecordingQualityView
import com.lanvonex.core.component.recording.RecordingSeriesView
import com.lanvonex.core.component.recording.RecordingView
import com.lanvonex.core.component.external.ExternalAppDialogData
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.programinfo.Person
import com.lanvonex.core.model.watchintent.WatchIntentParams
import imdb.ImdbRatingsUiModel
import app.watchbutton.WatchButton
import app.recording.RecordingMessageHandler
import z5.BaseView

interface DetailsScreen :
    RecordingView,
    RecordingSeriesView,
    RecordingQualityView,
    BaseView,
    RecordingMessageHandler {
    fun setMaxLines(lines: Int)

    fun showDescription(additionalInfo: CharSequence?)

    fun showSeriesInfo(
        metaInfoRuntime: String?,
        metaInfoAge: String?,
        credits: List<Person>?,
        ratings: ImdbRatingsUiModel?,
    )

    fun setShareText(text: String?)

    fun setDuration(duration: CharSequence?)

    fun setSourceName(sourceName: String)

    fun setBackgroundColor(color: Int)

    /**
     * The title can be set either from a resource id or from text, through setTitle below.
     */
    fun setTitleResource(title: Int)

    fun setTitle(title: CharSequence?)

    fun setSubtitle(subtitle: CharSequence?)

    fun setChannelName(channelName: String)

    fun showLoading()

    fun hideLoading()

    fun showContent()

    fun showPlaceholder()

    fun showExternalInfo(externalInfo: ExternalInfo)

    fun setSeriesVisible(visible: Boolean)

    fun setCredits(credits: CharSequence?)

    fun setFavoriteChecked(checked: Boolean)

    /**
     * Same name and parameter as DetailsCallbacks.onWatchIntended, so a class implementing both
     * interfaces needs only one method.
     */
    fun onWatchIntended(watchIntentParams: WatchIntentParams)

    fun setWatchEnabled(enabled: Boolean)

    fun setWatchButton(watchButton: WatchButton)

    fun setWatchButtonVisibility(visibility: Int)

    /**
     * The rating text is nullable, and ratingStyle is passed as a separate Int.
     */
    fun setRating(rating: String?, ratingStyle: Int)

    fun showError()

    /**
     * finish and getArguments match the signatures of Activity.finish and Fragment.getArguments.
     */
    fun finish()

    fun getArguments(): Bundle?

    fun setProgress(progress: Float)

    fun setProgressVisibility(visibility: Int)

    /**
     * isPlayable and getArguments are the only methods declared here that return a value; every
     * other method returns Unit.
     */
    fun isPlayable(): Boolean

    fun hideRecordingButton()

    fun setRecordingChecked(recording: Boolean)

    /**
     * The button text and icon are both given as string resources.
     */
    fun setRecordingButtonText(@StringRes stringRes: Int)

    fun setRecordingButtonIconFont(@StringRes iconFont: Int)

    fun setRecordingButtonActivated(activated: Boolean)

    fun setSeasonVisible(b: Boolean)

    fun setRecordingButtonVisibility(visible: Int)

    // The program, recording and watch-button parts of the screen.
    fun onSubscriptionChanged()
    fun setTitleVisibility(visibility: Int)
    fun setEpisodeTitleVisibility(visibility: Int)
    fun setEpisodeTitle(episodeTitle: CharSequence)
    fun showMessage(message: CharSequence)
    fun setImageUrl(imageUrl: String)
    fun setPosterImage(imageUrl: String?)
    fun setProgramTitle(title: CharSequence)
    fun setRecordingStatusEnabled(enabled: Boolean)
    fun setRecordingButtonEnabled(enabled: Boolean)
    fun setStartEndTime(startEndTime: CharSequence)
    fun setStartEndTimeVisibility(visibility: Int)
    fun setStatusVisibility(visibility: Int)
    fun setStatusText(text: String)
    fun setExpirationStatus(expirationStatus: CharSequence)
    fun setExpirationStatusVisibility(visibility: Int)
    fun setExpirationVisibility(visibility: Int)
    fun setRecallHint(recallHint: String)
    fun setWatchLiveVisible(visible: Boolean)
    fun setGoToSeriesVisible(visible: Boolean)
    fun setDimVisible(visible: Boolean)
    fun setRecordingStatusVisibility(visibility: Int)
    fun setRecordingStatusText(@StringRes text: Int)
    fun showRecordingProgressNotice()
    fun onPlayRequested()
    fun showSubscriptionDialog()
    fun showRecordingFailed()
    /**
     * The conflict type is passed on as a plain Int, along with both program titles.
     */
    fun showRecordingConflict(collidingProgramTitle: String, newProgramTitle: String, conflictType: Int)
    fun showEpisodeRecordingMessage(programTitle: String, episodeTitle: String, channelName: String)
    fun showRecordingStarted()
    fun showRecordingConfirmation()
    fun showExternalAppDialog(externalAppDialogData: ExternalAppDialogData)
    fun showRecordingFeedback(info: RecordingInfo?)
    fun showMessageDialog(messageResId: Int)
    fun onReplayStopped()
    fun onTrailerStopped()
    fun showRecordingStopped()
    /**
     * The callback is handed to the implementation, which decides when to run it.
     */
    fun showUndoMessage(message: String, onUndoCallback: () -> Unit)
    fun openChannel(cid: String, position: Int)
    fun showWatchButton(status: WatchButton?)
    fun showProgramRecordingMessage(programTitle: String, channelName: String)
    /**
     * Takes a callback for when the login dialog is confirmed.
     */
    fun showLoginDialog(onConfirmCallback: () -> Unit)

    // Forwarded by the presenter from the recording presenter and the player.
    fun onRecordingStatusChanged(recordingStatus: String)
    fun onMessageRes(@StringRes message: Int)
    fun onRecordingSeriesChanged(@StringRes recordingSeries: Int)
    fun onRecordingSeriesStateChanged(recordingSeriesState: Int)
    fun setGenre(genre: String)
    fun setHeaderHeight(height: Int)
    fun openExternal(url: String)
    fun onChannelBlocked()
    /**
     * The icon and the text are given as string resource ids.
     */
    fun setIcon(@StringRes iconRes: Int)
    fun setRecordingSeriesVisible(visible: Boolean)
    fun setText(@StringRes textRes: Int)
    fun setReplayInfo(replayInfo: String)
}
