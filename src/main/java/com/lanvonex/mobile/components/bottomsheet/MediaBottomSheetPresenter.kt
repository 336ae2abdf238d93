/*
 * Presenter for a bottom sheet that lists audio and subtitle choices, shows their resolved
 * language names, stores the chosen option in settings and reports the change to analytics. A show
 * method stores the lists and callbacks and then opens the view. onCreated then resolves language
 * names in a coroutine and passes them to the update methods, which build the view items. Each
 * item's click handler maps its id back to a track or language, saves the preference, fires a
 * tracking event, calls the caller's callback and closes the sheet. One of the show methods must
 * run before onCreated, because subtitleTracks and trackSelectionCallback are lateinit.
 */
package com.lanvonex.mobile.components.bottomsheet

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import analytics.events.AudioChangeEvent
import analytics.events.SubtitleChangeEvent
import app.ui.ResourceStrings
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.core.AppSettings
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.StringIds
import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.component.language.EnabledAudioLanguageUseCase
import com.lanvonex.core.component.language.LanguageNameUseCase
import com.lanvonex.core.component.language.LanguageNameMapper
import com.lanvonex.core.component.language.LanguageNameMediaTrack
import com.lanvonex.core.component.language.LanguageNameRequest
import com.lanvonex.core.model.MediaTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import z5.BaseView
import media.item.MediaItem2 as MediaItem
import tracking.Tracker

class MediaBottomSheetPresenter(
    private val view: MediaBottomSheetView,
    private val languageNameMapper: LanguageNameMapper,
    private val getLanguageNameUseCase: LanguageNameUseCase,
    private val getEnabledAudioLanguageUseCase: EnabledAudioLanguageUseCase,
    private val stringProvider: ResourceStrings,
    private val zTracker: Tracker,
    private val appPrefs: AppSettings,
    private val variant: DefaultTenantConfig,
) : BottomSheet {

    /**
     * Holds the Job of the most recent onCreated launch and starts as a standalone SupervisorJob
     * until then.
     */
    private var job: Job = SupervisorJob()
    private val scope = CoroutineScope(DispatcherProvider.default)
    /**
     * These stay null until the matching show method sets them, and onCreated skips whichever list
     * is null.
     */
    private var audioTracks: List<MediaTrack>? = null
    private var audioLanguages: List<AudioLanguage>? = null

    private var audioLanguageSelectionCallback: (() -> Unit)? = null

    /**
     * Set by both show methods and called from the audio-track and subtitle click handlers;
     * reading it before either show method throws UninitializedPropertyAccessException.
     */
    private lateinit var trackSelectionCallback: (Int, Int) -> Unit

    /**
     * onCreated and updateSubtitleTracks read this unconditionally, so it must be set first.
     */
    private lateinit var subtitleTracks: List<MediaTrack>

    init {
        // Registers this presenter with the view at construction, before any show call.
        view.setPresenter(this)
    }

    override fun onCreated(bundle: Bundle?) {
        // Each async is awaited at once, so the lists are resolved one after another on the
        // default dispatcher, and the update methods run from this coroutine.
        job = scope.launch {
            audioTracks?.let { tracks ->
                val languageNameTracks = async { getLanguageNameMediaTracks(tracks) }.await()
                updateAudioTracks(languageNameTracks)
            }
            audioLanguages?.let { languages ->
                val languageNameTracks = async { getAudioLanguagesWithName(languages) }.await()
                updateAudioLanguages(languageNameTracks)
            }
            val languageNameTracks =
                async { getLanguageNameMediaTracks(subtitleTracks) }.await()
            updateSubtitleTracks(languageNameTracks)
        }
    }

    private suspend fun getAudioLanguagesWithName(list: List<AudioLanguage>): List<AudioLanguage> {
        // Names are fetched one item at a time and map keeps the input order, so list positions
        // match the item ids assigned later.
        return list.map { language ->
            val languageName =
                getLanguageNameUseCase.execute(
                    LanguageNameRequest(languageIso639_1 = language.languageCode),
                )
            languageNameMapper.mapAudioLanguage(language, languageName)
        }
    }

    private suspend fun getLanguageNameMediaTracks(list: List<MediaTrack>): List<LanguageNameMediaTrack> {
        return list.map { mediaTrack ->
            val languageName =
                getLanguageNameUseCase.execute(
                    LanguageNameRequest(languageIso639_1 = mediaTrack.languageIso639_1),
                )
            languageNameMapper.mapMediaTrack(mediaTrack, languageName)
        }
    }

    private fun applyAudioLanguage(language: AudioLanguage) {
        appPrefs.setMetadataAudioLanguage(language.languageCode)
        appPrefs.setAudioLanguageDolby(language.isDolby)
        // For example, code "en" with isDolby true is tracked as "en-Dolby", and as plain "en"
        // otherwise.
        val languageCode = language.languageCode + (if (language.isDolby) "-Dolby" else "")
        zTracker.track(AudioChangeEvent(languageCode))
    }

    // newType 1 is an audio track, 3 a subtitle track
    private fun applySubtitleTrack(newType: Int, languageNameTrack: LanguageNameMediaTrack?) {
        val subtitleTrack = languageNameTrack?.mediaTrack
        // A null track, as from the "off" entry or an out-of-range id, falls back to the localized
        // subtitles-off string, which becomes the tracked value.
        val languageNameTrackLanguageIso =
            subtitleTrack?.languageIso639_1 ?: stringProvider.getString(StringIds.subtitles_off)
        if (newType == 1) {
            val tag = if (subtitleTrack != null && subtitleTrack.isDolby) "-Dolby" else ""
            // On the audio path a null track is stored as is, and Dolby is saved as false.
            appPrefs.setAudioTrack(subtitleTrack)
            appPrefs.setAudioLanguageDolby(subtitleTrack?.isDolby ?: false)
            zTracker.track(AudioChangeEvent(languageNameTrackLanguageIso + tag))
        } else if (newType == 3) {
            // Role 1 marks the track as forced.
            val isForcedSubtitle = subtitleTrack?.role == 1
            val isSDH = subtitleTrack?.isSDH ?: false
            // Passes null as the language when subtitles are turned off, not the localized off
            // string.
            val language = if (subtitleTrack != null) languageNameTrackLanguageIso else null
            appPrefs.setSubtitlePreferences(language, isForcedSubtitle, isSDH)
            // Only variants that are not replayable clear the forced auto-enable setting.
            if (!variant.isReplayable()) {
                appPrefs.setForceAutoEnabledSubtitles(false)
            }
            zTracker.track(SubtitleChangeEvent(languageNameTrackLanguageIso))
        }
    }

    override fun showAudioLanguageDialog(
        audioLanguages: List<AudioLanguage>,
        subtitleTracks: List<MediaTrack>,
        audioLanguageSelectionCallback: () -> Unit,
        subtitleTrackSelectionCallback: (Int, Int) -> Unit,
    ) {
        this.audioLanguages = audioLanguages
        this.subtitleTracks = subtitleTracks
        this.audioLanguageSelectionCallback = audioLanguageSelectionCallback
        this.trackSelectionCallback = subtitleTrackSelectionCallback
        view.show()
    }

    override fun showMediaTrackDialog(
        audioTracks: List<MediaTrack>,
        subtitleTracks: List<MediaTrack>,
        trackSelectionCallback: (Int, Int) -> Unit,
    ) {
        this.audioTracks = audioTracks
        this.subtitleTracks = subtitleTracks
        this.trackSelectionCallback = trackSelectionCallback
        view.show()
    }

    fun attachTo(baseView: BaseView?) {
        // Does nothing when baseView is null.
        baseView?.let {
            it.bindPresenter(this)
        }
    }

    @VisibleForTesting
    fun updateAudioLanguages(audioLanguagesWithName: List<AudioLanguage>) {
        // The use case picks the enabled language, and an item is checked when it equals that
        // result.
        val enabledAudioLanguage =
            getEnabledAudioLanguageUseCase.execute(audioLanguagesWithName)
        val audioItems =
            audioLanguagesWithName.mapIndexed { index, language ->
                MediaItem(
                    label = language.name,
                    checked = language == enabledAudioLanguage,
                    id = index,
                )
            }
        // Ids come from mapIndexed, so a non-negative id indexes audioLanguagesWithName directly,
        // and id -1 is ignored.
        view.setAudioItems(audioItems) { id ->
            if (id != -1) {
                val language = audioLanguagesWithName[id]
                applyAudioLanguage(language)
                audioLanguageSelectionCallback?.invoke()
                view.dismiss()
            }
        }
        // Hides the audio section when there are no languages.
        view.setAudioVisible(audioLanguagesWithName.isNotEmpty())
    }

    @VisibleForTesting
    fun updateAudioTracks(languageNameMediaTracks: List<LanguageNameMediaTrack>) {
        val items = languageNameMediaTracks.mapIndexed { index, languageNameMediaTrack ->
            MediaItem(
                label = languageNameMediaTrack.label ?: "",
                checked = languageNameMediaTrack.mediaTrack.isEnabled,
                id = index,
            )
        }
        view.setAudioItems(items) { id ->
            if (id != -1) {
                // getOrNull turns an out-of-range id into null instead of throwing.
                val languageNameMediaTrack = languageNameMediaTracks.getOrNull(id)
                applySubtitleTrack(1, languageNameMediaTrack)
                trackSelectionCallback(1, id)
                view.dismiss()
            }
        }
        view.setAudioVisible(languageNameMediaTracks.isNotEmpty())
    }

    @VisibleForTesting
    fun updateSubtitleTracks(languageNameMediaTracks: List<LanguageNameMediaTrack>) {
        var items = languageNameMediaTracks.mapIndexed { index, languageNameMediaTrack ->
            MediaItem(
                label = languageNameMediaTrack.label ?: "",
                checked = languageNameMediaTrack.mediaTrack.isEnabled,
                id = index,
            )
        }
        // Prepend an "off" entry unless the tracks already contain one
        if (items.isNotEmpty() &&
            languageNameMediaTracks.find { it.mediaTrack.languageIso639_1 == "subtitle-off" } == null
        ) {
            val mutableItems = items.toMutableList()
            // The off entry is checked only when no track is enabled.
            val item =
                MediaItem(
                    stringProvider.getString(StringIds.subtitles_off),
                    items.find { it.checked } == null,
                    0,
                )
            mutableItems.add(0, item)
            items = mutableItems
            // Shifts the track ids so each id equals its position: tracks A and B become Off(0),
            // A(1), B(2).
            for (index in 1 until mutableItems.size) {
                mutableItems[index] = mutableItems[index].copy(id = mutableItems[index].id + 1)
            }
        }
        view.setSubtitleItems(items) { id ->
            if (id != -1) {
                var index = id
                // When the off entry was prepended, items is one longer than the tracks, so the id
                // moves back by one. For example, id 2 gives index 1 (B), and id 0 gives index -1,
                // which getOrNull maps to null, meaning off; the callback then receives -1.
                if (items.size > languageNameMediaTracks.size) {
                    index--
                }
                val languageNameMediaTrack = languageNameMediaTracks.getOrNull(index)
                applySubtitleTrack(3, languageNameMediaTrack)
                trackSelectionCallback(3, index)
                view.dismiss()
            }
        }
        // Visibility follows the stored subtitleTracks field, not the list passed in.
        view.setSubtitleVisible(subtitleTracks.isNotEmpty())
    }
}
