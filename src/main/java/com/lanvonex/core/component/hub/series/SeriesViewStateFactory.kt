/*
 * Builds the view states of a series page. Season tab labels come from string resources. The
 * header combines the channel logo URL, the series image URL and the channel's title with the
 * values the caller passes in. createSeasonViewState labels one tab at a time, and
 * createSeriesViewState takes the season tab states as a ready list.
 */
package com.lanvonex.core.component.hub.series

import android.content.res.Resources
import channel.ChannelData
import com.lanvonex.core.R
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.util.ImageUrlFactory

/** Builds the series page's header and season tabs. */
class SeriesViewStateFactory(
    private val resources: Resources,
    private val channelLogoUrlBuilder: ChannelLogoUrlBuilder,
    private val imageUrlFactory: ImageUrlFactory,
) {

    /** "Season 2", or for season -1 the tab of the episodes without a season. */
    fun createSeasonViewState(seasonNumber: Int) = SeasonViewState(
        seasonNumber,
        if (seasonNumber == -1) resources.getString(R.string.f_series_other_episodes)
        else resources.getString(R.string.f_series_season, seasonNumber),
    )

    /**
     * The logo is built at ChannelData.LOGO_DIMENSION, the image URL comes from imageToken, which
     * may be null, and the channel title is read from channelData. dalnoVikActive is stored as
     * dalnoVikEnabled, and the other arguments pass through unchanged.
     */
    fun createSeriesViewState(
        seriesId: Int,
        cid: String,
        channelData: ChannelData,
        title: String?,
        imageToken: String?,
        dalnoVikActive: Boolean,
        currentSeason: Int,
        seasonViewStates: List<SeasonViewState>,
        dalnoVikEligible: Boolean,
    ) = SeriesViewState(
        seriesId = seriesId,
        cid = cid,
        channelLogoUri = channelLogoUrlBuilder.buildLogoUrlForQuality(channelData, ChannelData.LOGO_DIMENSION),
        title = title,
        imageUri = imageUrlFactory.buildImageUrl(imageToken),
        dalnoVikEnabled = dalnoVikActive,
        currentSeason = currentSeason,
        seasonViewStates = seasonViewStates,
        channelTitle = channelData.channel.title,
        dalnoVikEligible = dalnoVikEligible,
    )
}
