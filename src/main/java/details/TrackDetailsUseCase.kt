/*
 * Turns the opening of a details page into one analytics page-open event, which is handed to the
 * tracker when the returned Completable runs. The sealed Params names the kind of page, and track
 * maps each kind to its event; program details is the only kind.
 */
package details

import analytics.events.PageOpenEvent
import channel.ChannelData
import com.lanvonex.core.model.ProgramInfo
import io.reactivex.rxjava3.core.Completable
import tracking.Tracker

/** Reports that a details page was opened (the analytics page-open event). */
class TrackDetailsUseCase(private val tracker: Tracker) {

    sealed class Params {
        /**
         * The channel may be null. In that case the program's own cid becomes the event's
         * collection id.
         */
        data class ProgramDetails(val programInfo: ProgramInfo, val channel: ChannelData?) : Params()
    }

    /**
     * Nothing is tracked until the Completable is subscribed. The tracker call runs on the
     * subscribing thread, and an exception it throws turns into the Completable's error.
     */
    fun track(params: Params): Completable = Completable.fromAction {
        // Example: a program with a null title, programId 42 and no channel is reported with an
        // empty title, the program's cid, index 0, ids ["42"] and types ["program"].
        when (params) {
            is Params.ProgramDetails -> tracker.track(
                PageOpenEvent.ProgramDetailsPage(
                    contentTitle = params.programInfo.title.orEmpty(),
                    collectionId = params.channel?.cid ?: params.programInfo.cid,
                    contentIndex = 0,
                    collectionElementsIds = listOf(params.programInfo.programId.toString()),
                    collectionElementTypes = listOf("program"),
                ),
            )
        }
    }
}
