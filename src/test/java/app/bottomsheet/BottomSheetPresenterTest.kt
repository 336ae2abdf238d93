/*
 * Tests the bottom sheet presenter against a view built as a dynamic proxy that logs every call it
 * receives. The first test drives an episode sheet through its data, teaser info, one action and
 * an empty action list, and checks the exact sequence of view calls. It then checks that nothing
 * more reaches the view after detachView. The second test checks that a non-empty action list only
 * hides the loading indicator.
 */
package app.bottomsheet

import app.recording.bottomsheet.RecordingBottomSheetView
import app.collection.teaser.RecordingViewStateData
import com.lanvonex.core.component.hub.series.EpisodeAction
import com.lanvonex.core.component.hub.series.EpisodeViewState
import com.lanvonex.core.component.recording.RecordingButtonState.RecordingAction
import com.lanvonex.core.model.EpisodeBottomSheetData
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class BottomSheetPresenterTest {

    @Test
    fun episodeSheetShowsItsTitlesStartsItsProgramAndPassesActionsOn() {
        val calls = mutableListOf<String>()
        // Logs each method name with its arguments in parentheses and leaves out
        // EpisodeBottomSheetData arguments so the expected strings stay short. The handler returns
        // null for every call.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RecordingBottomSheetView::class.java)) { _, m, args ->
            calls += m.name + args.orEmpty().filter { it !is EpisodeBottomSheetData }.joinToString(",", "(", ")"); null
        } as RecordingBottomSheetView
        val presenter = BottomSheetPresenter()
        presenter.attachView(view)
        val data = EpisodeBottomSheetData(EpisodeViewState(1, 42, "one", "Garden Hour", "Roses", null, null, null, null, null,
            RecordingViewStateData(), null, false, false, EpisodeAction.Record(42)), "series")

        presenter.setBottomSheetData(data)
        presenter.bindTeaserInfo(data)
        presenter.onActionSelected(data, RecordingAction.RECORD_EPISODE, 3)
        presenter.setActionItems(emptyList())
        // onStartRecording gets the program id 42 and the channel "one" from the episode state.
        // The index 3 given to onActionSelected appears nowhere in the log. The final
        // hideLoading() comes from the empty action list.
        assertEquals(listOf("hideChannelLogo()", "showSubtitle(Garden Hour)", "showEpisodeTitle(Roses)", "onStartRecording(42,one)",
            "onEpisodeActionClicked(RECORD_EPISODE)", "hideLoading()"), calls)

        presenter.detachView()
        presenter.bindTeaserInfo(data)
        // The count stays at 6 because the bindTeaserInfo call made after detachView reaches no
        // view.
        assertEquals(6, calls.size)
    }

    @Test
    fun aSheetWithItsActionsShowsNoLoadingIndicator() {
        val calls = mutableListOf<String>()
        // This proxy logs bare method names without arguments, so the expected entry is just
        // "hideLoading".
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RecordingBottomSheetView::class.java)) { _, m, _ ->
            calls += m.name; null
        } as RecordingBottomSheetView
        val presenter = BottomSheetPresenter()
        presenter.attachView(view)

        // the sheet gets its whole list at once (populateActions); nothing loads after it
        presenter.setActionItems(listOf(RecordingAction.RECORD_EPISODE))
        assertEquals(listOf("hideLoading"), calls)
    }
}
