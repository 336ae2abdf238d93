/*
 * Sits between a bottom-sheet view and its program or episode data, and turns data into view
 * calls. attachView must come before any call that should reach the screen. While no view is
 * attached, each method still stores or checks its input but shows nothing. The type of
 * BottomSheetData chooses the path: program data and episode data reach different view methods,
 * and any other subtype is ignored.
 */
package app.bottomsheet

import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.model.BottomSheetData
import com.lanvonex.core.model.EpisodeBottomSheetData
import com.lanvonex.core.model.ProgramBottomSheetData
import app.recording.bottomsheet.RecordingBottomSheetView

class BottomSheetPresenter {
    /**
     * Nullable so that detachView can drop the view, for example when its screen goes away,
     * without the presenter holding it.
     */
    private var view: RecordingBottomSheetView? = null
    private var actionItems: List<RecordingButtonState.RecordingAction> = emptyList()
    private var bottomSheetData: BottomSheetData? = null

    fun attachView(view: RecordingBottomSheetView) {
        this.view = view
    }

    fun detachView() {
        this.view = null
    }

    /**
     * Only program actions get the list position; episode actions drop it. Null data or an unknown
     * subtype does nothing.
     */
    fun onActionSelected(data: BottomSheetData?, bottomSheetActionItem: RecordingButtonState.RecordingAction, position: Int) {
        if (data != null) {
            when (data) {
                is ProgramBottomSheetData -> view?.onProgramActionClicked(data, bottomSheetActionItem, position)
                is EpisodeBottomSheetData -> view?.onEpisodeActionClicked(data, bottomSheetActionItem)
            }
        }
    }

    fun bindTeaserInfo(data: BottomSheetData?) {
        when (data) {
            is ProgramBottomSheetData -> {
                val teaser = data.programTeaser
                // A missing channel id becomes an empty string, so the view always receives a
                // non-null id.
                view?.onStartRecording(teaser.programId, teaser.channelId.orEmpty())
            }
            is EpisodeBottomSheetData -> {
                val episode = data.episodeViewState
                view?.onStartRecording(episode.programId, episode.cid)
            }
            else -> {}
        }
    }

    fun setActionItems(value: List<RecordingButtonState.RecordingAction>) {
        this.actionItems = value
        // Nothing loads after the actions, with or without items: the indicator goes.
        view?.hideLoading()
    }

    /**
     * The data is stored even when it is null, but null changes nothing on screen; the old logo
     * and titles stay visible.
     */
    fun setBottomSheetData(data: BottomSheetData?) {
        bottomSheetData = data
        data?.let {
            it.channelLogo?.let { logo ->
                view?.showChannelLogo(logo)
            } ?: view?.hideChannelLogo()

            // A title that is empty or only whitespace, such as "  ", hides the subtitle instead
            // of showing blank text.
            it.title.takeIf(String::isNotBlank)?.let { value ->
                view?.showSubtitle(value)
            } ?: view?.hideSubtitle()

            it.episodeTitle?.let { value ->
                view?.showEpisodeTitle(value)
            } ?: view?.hideEpisodeTitle()
        }
    }
}
