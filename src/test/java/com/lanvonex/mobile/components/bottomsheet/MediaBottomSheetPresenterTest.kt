/*
 * Builds the real presenter from the application's dependency graph and drives it through a fake
 * view. The view keeps the last subtitle items and their selection callback, and calling that
 * callback stands in for a tap. After each pick, the test reads the (type, index) pair sent to the
 * player callback and the stored subtitle language.
 */
package com.lanvonex.mobile.components.bottomsheet

import com.lanvonex.core.CoreApplication
import com.lanvonex.core.component.language.EnabledAudioLanguageUseCase
import com.lanvonex.core.component.language.LanguageNameMapper
import com.lanvonex.core.component.language.LanguageNameMediaTrack
import com.lanvonex.core.component.language.LanguageNameUseCase
import com.lanvonex.core.component.language.LanguageNamesUseCase
import com.lanvonex.core.model.MediaTrack
import media.item.MediaItem2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The player's subtitle sheet: an "off" entry goes first, and a pick is stored and handed to the player by track index. */
@RunWith(RobolectricTestRunner::class)
class MediaBottomSheetPresenterTest {
    private val c = (RuntimeEnvironment.getApplication() as CoreApplication).applicationComponent
    private val prefs = c.getAppPrefs()!!
    /**
     * Filled by setSubtitleItems. pick starts as a no-op, so calling it before the presenter has
     * bound any items does nothing.
     */
    private var subtitles: List<MediaItem2> = emptyList()
    private var pick: (Int) -> Unit = {}
    private val view = object : MediaBottomSheetView {
        override fun setPresenter(presenter: BottomSheet) {}
        override fun show() {}
        override fun dismiss() {}
        override fun setAudioItems(items: List<MediaItem2>, onSelected: (Int) -> Unit) {}
        override fun setAudioVisible(visible: Boolean) {}
        override fun setSubtitleItems(items: List<MediaItem2>, onSelected: (Int) -> Unit) {
            subtitles = items
            pick = onSelected
        }
        override fun setSubtitleVisible(visible: Boolean) {}
    }

    @Test
    fun subtitlePickIsStoredAndHandedOnWithoutTheOffEntry() {
        val presenter = MediaBottomSheetPresenter(view, LanguageNameMapper(), LanguageNameUseCase(LanguageNamesUseCase(c.getStatusService())),
            EnabledAudioLanguageUseCase(prefs), c.getLicenseProvider(), c.getSubscriptionTracker(), prefs, c.getVariant())
        val tracks = listOf(MediaTrack(locale = "de"), MediaTrack(locale = "en"))
        var picked = 0 to 0
        // No audio tracks are passed, so only the subtitle side is exercised. The lambda records
        // the last type and index that the presenter reports.
        presenter.showMediaTrackDialog(emptyList(), tracks) { type, index -> picked = type to index }
        presenter.updateSubtitleTracks(tracks.map { LanguageNameMediaTrack(it, it.languageIso639_1) })

        assertEquals(listOf("Subtitles off", "de", "en"), subtitles.map { it.label })
        assertEquals(listOf(true, false, false), subtitles.map { it.checked })
        // Position 2 is "en". The off entry shifts every track down by one, so the track index
        // handed on is 1.
        pick(2)
        assertEquals(3 to 1, picked)
        assertEquals("en", prefs.subtitleLanguage)
        // Position 0 is the off entry: it reports index -1 and clears the stored language.
        pick(0)
        assertEquals(3 to -1, picked)
        assertNull(prefs.subtitleLanguage)
    }
}
