package app.recording.bottomsheet

import com.lanvonex.core.component.recording.RecordingButtonState as RecordingViewState
import com.lanvonex.core.model.EpisodeBottomSheetData
import com.lanvonex.core.model.ProgramBottomSheetData

/**
 * Interface to present the user with actionable items that can be applied to recordings
 */
interface RecordingBottomSheetView {

    /**
     * Shows the loading indicator of the bottom sheet.
     */
    fun showLoading()

    /**
     * Hides the loading indicator of the bottom sheet.
     */
    fun hideLoading()

    /**
     * Makes the channel logo visible and loads it from the given url.
     *
     * @param channelLogoString url pointing to the target logo
     */
    fun showChannelLogo(channelLogoString: String)

    /**
     * Hides the channel logo while keeping its space in the layout.
     */
    fun hideChannelLogo()

    /**
     * Shows the given episode title.
     *
     * @param episodeTitle the episode title to display
     */
    fun showEpisodeTitle(episodeTitle: String)

    /**
     * Hides the previously set episode title.
     */
    fun hideEpisodeTitle()

    /**
     * Shows the given title text.
     *
     * @param title the text to display
     */
    fun showSubtitle(title: String)

    /**
     * Hides the previously set subtitle.
     */
    fun hideSubtitle()

    /**
     * Users trigger this scenario when they interact with an action button.
     *
     * @param programBottomSheetData  data relevant to the selected program.
     * @param bottomSheetActionItem   the action that was triggered by the user.
     * @param position           the list position the current item resides in.
     */
    fun onProgramActionClicked(programBottomSheetData: ProgramBottomSheetData, bottomSheetActionItem: RecordingViewState.RecordingAction, position: Int)

    /**
     * Users trigger this scenario when they interact with an action button.
     *
     * @param episodeBottomSheetData relevant data for the selected program.
     * @param bottomSheetActionItem  the action which was requested by the user.
     */
    fun onEpisodeActionClicked(episodeBottomSheetData: EpisodeBottomSheetData, bottomSheetActionItem: RecordingViewState.RecordingAction)

    /**
     * Users trigger this scenario when they interact with the start recording button.
     *
     * @param programId   the programId which needs to be recorded.
     * @param cid    the channelId of the corresponding program.
     */
    fun onStartRecording(programId: Long, cid: String)
}
