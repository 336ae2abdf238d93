package channellist

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import channel.ChannelData
import channel.ChannelDataSource
import com.lanvonex.core.provider.ChannelContract
import com.lanvonex.core.provider.ChannelCursorMapper
import connectivity.CacheWarmer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import session.ZSessionManager
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The user's channels as stored in the channel table, in channel number order. [load] reads them
 * again in the background; listeners hear about every new list on the main thread, and the table's
 * change notifications trigger a reload.
 */
class ChannelListRepository(
    context: Context,
    private val cursorMapper: ChannelCursorMapper,
    private val sessionManager: ZSessionManager,
    cacheWarmer: CacheWarmer,
) : ChannelDataSource {

    interface Listener {
        fun onChannelsLoaded(channelsDataProvider: ChannelListRepository)
    }

    private val contentResolver = context.applicationContext.contentResolver
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArraySet<Listener>()
    private val channels = BehaviorSubject.createDefault<List<ChannelData>>(emptyList())
    private var observing = false

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** The last loaded list; empty before the first load. */
    fun getChannelList(): List<ChannelData> = channels.value.orEmpty()

    fun getChannel(cid: String?): ChannelData? = getChannelList().firstOrNull { it.cid == cid }

    /** Reads the channel table again in the background; nothing is read while logged out. */
    fun load() {
        observeTable()
        Schedulers.io().scheduleDirect {
            val loaded = if (sessionManager.isLoggedIn) query() else emptyList()
            channels.onNext(loaded)
            mainHandler.post { listeners.forEach { it.onChannelsLoaded(this) } }
        }
    }

    private fun query(): List<ChannelData> =
        contentResolver.query(
            ChannelContract.ChannelsWithQualitiesContract.uri, ChannelContract.channelProjection,
            null, null, "number ASC",
        )?.use { cursorMapper.readChannels(it) } ?: emptyList()

    @Synchronized
    private fun observeTable() {
        if (observing) return
        observing = true
        contentResolver.registerContentObserver(
            ChannelContract.ChannelsWithQualitiesContract.uri, true,
            object : ContentObserver(mainHandler) {
                override fun onChange(selfChange: Boolean) = load()
            },
        )
    }

    override fun getChannelData(): Observable<List<ChannelData>> {
        if (!observing) load()
        return channels.hide()
    }

    override fun getChannelData(cid: String): Single<ChannelData> =
        Single.fromCallable { getChannel(cid) ?: query().firstOrNull { it.cid == cid } ?: error("no channel $cid") }
            .subscribeOn(Schedulers.io())
}
