package channel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/** Where the screens and the player get the user's channels from. */
interface ChannelDataSource {

    /** The channel list, emitted again whenever it changes. */
    fun getChannelData(): Observable<List<ChannelData>>

    /** The channel with this cid; fails when there is none. */
    fun getChannelData(cid: String): Single<ChannelData>
}
