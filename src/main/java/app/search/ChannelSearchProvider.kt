/*
 * Searches channels by title or cid through a content provider and maps up to 20 matches into
 * search results carrying name, logo URI, availability flag and a link action. search builds a
 * WHERE clause from the searchable availabilities and an escaped LIKE pattern. It runs the query
 * when the Single is subscribed and emits an empty list for an empty query or a null cursor.
 */
package app.search

import android.content.ContentResolver
import android.database.DatabaseUtils
import android.net.Uri
import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred

import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.model.Availability
import com.lanvonex.core.provider.ChannelContract
import com.lanvonex.core.provider.ChannelCursorMapper

import connectivity.CacheWarmer

import channel.Availabilities
import channel.ChannelData
import channel.ChannelField

import search.result.ChannelSearchResult
import search.result.SeriesLink
import search.result.ShowLink
import search.result.TitleLink

import io.reactivex.rxjava3.core.Single

import java.util.Locale

@StabilityInferred(parameters = 0)
class ChannelSearchProvider(
    private val contentResolver: ContentResolver,
    private var channelCursorExtractor: ChannelCursorMapper,
    private val channelLogoUriFactory: ChannelLogoUrlBuilder,
    private val connectivityProvider: CacheWarmer,
    private val channelFieldProvider: ChannelField
) {
    /**
     * Set to each non-empty query passed to search.
     */
    private var lastQuery = ""

    /**
     * ORs one equality per availability inside parentheses, with the first element appearing
     * twice: [A, B] gives ( availability = 'A' OR availability = 'A' OR availability = 'B'); an
     * empty array gives an empty string.
     */
    private fun buildAvailabilityClause(requestedAvailabilities: Array<Availability>): String {
        var availString = ""
        if (requestedAvailabilities.isNotEmpty()) {
            availString = "( availability = '" + requestedAvailabilities[0].serialized + "'"
            for (a in requestedAvailabilities) {
                availString += " OR availability = '" + a.serialized + "'"
            }
            if (availString.isNotEmpty()) {
                availString += ")"
            }
        }
        return availString
    }

    /**
     * Favourite channels link to a series by cid alone; others link to a title carrying the name
     * and cid.
     */
    private fun createItemSource(
        isFavourite: Boolean,
        channel: ChannelData,
        channelName: String?
    ): ShowLink {
        return if (isFavourite) {
            SeriesLink(channel.cid)
        } else {
            TitleLink(channelName, channel.cid)
        }
    }

    /**
     * Joins the non-empty parts with AND. The caller's selection is wrapped in parentheses so an
     * OR inside it stays grouped, as in (avail) AND (title LIKE x OR cid LIKE x).
     */
    private fun buildSelection(
        favoritesOnly: Boolean,
        availabilities: Array<Availability>,
        selection: String
    ): String {
        var whereString = buildAvailabilityClause(availabilities)

        if (favoritesOnly) {
            if (!TextUtils.isEmpty(whereString)) {
                whereString += " AND "
            }
            whereString += "favorite != -1"
        }

        if (!TextUtils.isEmpty(selection)) {
            if (!TextUtils.isEmpty(whereString)) {
                whereString += " AND "
            }
            whereString += "($selection)"
        }

        return whereString
    }


    /**
     * Comes from the field provider's availability check for the channel under the current
     * connection state.
     */
    private fun isFavorite(channel: ChannelData): Boolean {
        return channelFieldProvider.isAvailable(channel, connectivityProvider.isConnected())
    }

    fun search(query: String): Single<List<ChannelSearchResult>> {
        // Returns at once without a query and leaves lastQuery unchanged.
        if (query.isEmpty()) {
            return Single.just(emptyList())
        }

        lastQuery = query
        return Single.create { subscriber ->
            val locale = Locale.getDefault()
            // Lowercases the query and wraps it in wildcards before quoting, so News becomes
            // '%news%' and any single quotes inside are escaped.
            val escapedQuery = DatabaseUtils.sqlEscapeString("%${query.lowercase(locale)}%")
            val where = "channels.title LIKE $escapedQuery OR cid LIKE $escapedQuery"

            // Ordered by channel number ascending, so the 20 kept are the lowest-numbered matches.
            val cursor = contentResolver.query(
                ChannelContract.ChannelsWithQualitiesContract.uri,
                ChannelContract.channelProjection,
                buildSelection(false, Availabilities.SEARCHABLE, where),
                null,
                "number ASC"
            )

            // A null cursor emits an empty list.
            cursor?.use {
                val limit = 20
                // Maps at most 20 channels; isFavorite is evaluated once for the flag and again
                // for the action.
                val result = channelCursorExtractor.readChannels(it)
                    .take(limit)
                    .mapTo(ArrayList<ChannelSearchResult>(limit)) { channel ->
                        ChannelSearchResult(
                            title = channelFieldProvider.getChannelName(channel),
                            logoUri = Uri.parse(
                                channelLogoUriFactory.buildLogoUrlForQuality(
                                    channel,
                                    ChannelData.LOGO_DIMENSION
                                )
                            ),
                            favorite = isFavorite(channel),
                            channelData = channel,
                            action = createItemSource(
                                isFavorite(channel),
                                channel,
                                channelFieldProvider.getChannelName(channel)
                            )
                        )
                    }
                it.close()
                subscriber.onSuccess(result)
            } ?: subscriber.onSuccess(emptyList())
        }
    }
}
