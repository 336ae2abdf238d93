/*
 * Creates TeaserCollection repositories for one collection id at a time. Each call passes the
 * per-collection arguments together with the fixed set of data sources, mappers, the feature flag
 * object and the image URL factory held by this factory. The TeaserCollectionZapiDataSource comes
 * through a javax.inject Provider and is fetched on each call, so whether repositories share it
 * depends on how that Provider is bound. Every other dependency is the same instance for all
 * repositories.
 */
package com.lanvonex.core.component.hub.teaser.collection

import javax.inject.Provider
import com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailsViewStateFactory
import com.lanvonex.core.util.ImageUrlFactory
import channel.ChannelDataSource as ChannelsDataSource
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import app.recording.teaser.TeaserCollectionMapper as ProviderTeaserFactory
import app.recording.teaser.RecordingTeaserMapper as TeaserFactory
import app.recording.teaser.LocalRecordingTeaserMapper as LocalRecordingTeaserFactory
import com.lanvonex.core.component.hub.teaser.collection.RecordingTeaserSource as IsRecordingPlayingDataSource
import com.lanvonex.core.component.hub.teaser.collection.TeaserRecordingStatus as IsDalnoVikActiveDataSource
import app.featureflags.FeatureFlags as FeatureFlagManager

class TeaserCollectionRepositoryFactory(
    private val teaserCollectionZapiDataSourceProvider: Provider<TeaserCollectionZapiDataSource>,
    private val teaserFactory: TeaserFactory,
    private val channelsDataSource: ChannelsDataSource,
    private val isRecordingPlayingDataSource: IsRecordingPlayingDataSource,
    private val isDalnoVikActiveDataSource: IsDalnoVikActiveDataSource,
    private val vodStatusRepository: VodStatusRepository,
    private val progressRepository: ProgressRepository,
    private val localRecordingRepository: LocalRecordingRepository,
    private val localRecordingTeaserFactory: LocalRecordingTeaserFactory,
    private val providerTeaserFactory: ProviderTeaserFactory,
    private val featureFlagManager: FeatureFlagManager,
    private val imageUrlFactory: ImageUrlFactory,
    private val vodMovieStates: VodMovieDetailsViewStateFactory,
) {
    /**
     * Arguments are passed by position, so their order must match the TeaserCollection
     * constructor. teaserInfos and forMyVod come after progressRepository rather than next to
     * orientation, and swapping those two Booleans would still compile.
     */
    fun createRepository(
        teaserCollectionId: String,
        orientation: Int,
        teaserInfos: Boolean,
        forMyVod: Boolean = true,
    ) = TeaserCollection(
        teaserCollectionId,
        orientation,
        teaserCollectionZapiDataSourceProvider.get(),
        teaserFactory,
        channelsDataSource,
        isRecordingPlayingDataSource,
        isDalnoVikActiveDataSource,
        vodStatusRepository,
        progressRepository,
        teaserInfos,
        forMyVod,
        localRecordingRepository,
        localRecordingTeaserFactory,
        providerTeaserFactory,
        featureFlagManager,
        imageUrlFactory,
        vodMovieStates,
    )
}
