package com.lanvonex.mobile.components.bottomsheet

import android.os.Bundle
import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.model.MediaTrack

/**
 * The player's audio and subtitle bottom sheet as the player drives it: it gets the stream's audio
 * tracks (or audio languages) and subtitle tracks with the callbacks for a pick, and is told when its
 * view has been created.
 */
interface BottomSheet {
    fun onCreated(bundle: Bundle?)

    fun showAudioLanguageDialog(
        audioLanguages: List<AudioLanguage>,
        subtitleTracks: List<MediaTrack>,
        audioLanguageSelectionCallback: () -> Unit,
        subtitleTrackSelectionCallback: (Int, Int) -> Unit,
    )

    fun showMediaTrackDialog(
        audioTracks: List<MediaTrack>,
        subtitleTracks: List<MediaTrack>,
        trackSelectionCallback: (Int, Int) -> Unit,
    )
}
