/*
 * Builds TeaserCollectionPresenter instances. Each call creates a repository for the given
 * collection through TeaserCollectionRepositoryFactory, together with a new RecordingSelection.
 * The timer, tracking, removal use case, logo provider, DorvaZa provider and VOD status repository
 * are shared by every presenter this factory creates.
 */
package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.component.hub.recordingusecase.BatchRecordingRemovalUseCase
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataSourceProvider
import com.lanvonex.core.tracking.TrackingDispatcher as TrackingHelper
import recordings.RecordingSelection

class TeaserCollectionPresenterFactory(
    private val teaserCollectionRepositoryFactory: TeaserCollectionRepositoryFactory,
    private val simpleTimer: SimpleTimer,
    private val trackingHelper: TrackingHelper,
    private val batchRecordingRemovalUseCase: BatchRecordingRemovalUseCase,
    private val teaserLogoDescriptionProvider: TeaserLogoDescriptionProvider,
    private val dorvaZaDataSourceProvider: DorvaZaDataSourceProvider,
    private val vodStatusRepository: VodStatusRepository,
) {
    /**
     * The four arguments go unchanged to createRepository, with forMyVod defaulting to true.
     * Because the selection is created anew per call, presenters never share selected recordings,
     * even when they show the same collection id.
     */
    fun createPresenter(
        teaserCollectionId: String,
        orientation: Int,
        teaserInfos: Boolean,
        forMyVod: Boolean = true,
    ): TeaserCollectionPresenter {
        return TeaserCollectionPresenter(
            teaserCollectionRepository = teaserCollectionRepositoryFactory.createRepository(
                teaserCollectionId,
                orientation,
                teaserInfos,
                forMyVod,
            ),
            simpleTimer = simpleTimer,
            trackingHelper = trackingHelper,
            batchRecordingRemovalUseCase = batchRecordingRemovalUseCase,
            recordingSelection = RecordingSelection(),
            teaserLogoDescriptionProvider = teaserLogoDescriptionProvider,
            dorvaZaDataSourceProvider = dorvaZaDataSourceProvider,
            vodStatusRepository = vodStatusRepository,
        )
    }
}
