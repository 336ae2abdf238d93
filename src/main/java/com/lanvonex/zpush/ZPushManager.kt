/*
 * Keeps a server-sent-events stream open for the logged-in session and republishes its named
 * events. After initialize, each LoggedIn status opens a stream for its sseUrl unless a stream for
 * that URL is already set. A missing URL or any other status closes the stream. The listener feeds
 * events into a BehaviorSubject exposed by getMessages. It also advances retryDelaySeconds on each
 * retry and resets it when a stream opens.
 */
package com.lanvonex.zpush

import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.util.RxUtil
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okhttp3.Response
import session.ZSessionManager
import io.reactivex.rxjava3.core.Observable

internal class ZPushManager(
    private val okSse: com.here.oksse.OkSse,
    private val zSessionManager: ZSessionManager,
) : SseDataSource {

    private var sseClient: com.here.oksse.ServerSentEvent? = null
    /**
     * Replays the latest event to each new subscriber of getMessages, so a late subscriber still
     * gets the last message.
     */
    private val sessionSubject: BehaviorSubject<ZpushEvent> = BehaviorSubject.create()
    private var retryDelaySeconds: Long = 2

    override fun initialize() {
        subscribeToSessions()
    }

    private fun subscribeToSessions() {
        // Status changes are handled on the main thread, so connect and closeSse swap sseClient
        // from that thread.
        var sessionMgrResult = zSessionManager.observeSessionStatus()
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        RxUtil.subscribeOnNext(sessionMgrResult) { sessionStatus ->
            when (sessionStatus) {
                is SessionStatus.LoggedIn -> connectForSession(sessionStatus)
                else -> closeSse()
            }
        }
    }

    private fun connectForSession(session: SessionStatus.LoggedIn) {
        session.sessionInfo.sseUrl?.let { sseUrl ->
            if (sseUrl != sseClient?.request()?.url?.toString())
                connect(sseUrl)
        } ?: closeSse()
    }

    private fun connect(url: String) {
        Logger.log(TAG, "SSE: $url")
        val request = Request.Builder().url(url).build()
        // Closing the old stream first keeps at most one connection per manager.
        sseClient?.close()
        sseClient = okSse.newServerSentEvent(request, sseListener)
    }

    private fun closeSse() {
        sseClient?.close()
        sseClient = null
    }

    override fun getMessages(): Observable<ZpushEvent> {
        return sessionSubject
    }

    private val sseListener = object : com.here.oksse.ServerSentEvent.Listener {
        override fun onMessage(sse: com.here.oksse.ServerSentEvent, id: String?, name: String?, data: String?) {
            Logger.log(TAG, "Zpush: $id, $name, $data")
            // Events with no name are only logged and never reach subscribers.
            name?.let { sessionSubject.onNext(ZpushEvent(id, name, data)) }
        }

        override fun onClosed(sse: com.here.oksse.ServerSentEvent) {
            Logger.log(TAG, "SSE: Closed")
            // The identity check stops a late close from a replaced stream clearing the new one
            // that connect just stored.
            if (sseClient === sse) sseClient = null
        }

        override fun onOpen(sse: com.here.oksse.ServerSentEvent, response: Response) {
            Logger.log(TAG, "SSE: Open")
            // A successful open restarts the delay sequence at 2.
            retryDelaySeconds = 2
        }

        override fun onPreRetry(sse: com.here.oksse.ServerSentEvent, originalRequest: Request): Request {
            Logger.debug(TAG, "SSE: Pre retry")
            // Each further retry waits longer than the one before.
            with(sse) {
                setTimeout(nextRetryDelay(), TimeUnit.SECONDS)
            }
            return originalRequest
        }

        override fun onComment(sse: com.here.oksse.ServerSentEvent, comment: String?) {
            Logger.log(TAG, "Comment: $comment")
        }

        override fun onRetryError(sse: com.here.oksse.ServerSentEvent, throwable: Throwable?, response: Response?): Boolean {
            Logger.log(TAG, "SSE: Retry error: $throwable")
            return true
        }

        override fun onRetryTime(sse: com.here.oksse.ServerSentEvent, retryTime: Long): Boolean {
            Logger.log(TAG, "SSE: Retry time: $retryTime")
            return false
        }
    }

    /**
     * Returns the current delay and squares it for the next call, so successive calls give 2, 4,
     * 16, 256 seconds.
     */
    private fun nextRetryDelay(): Long {

        var currentDelay = retryDelaySeconds
        retryDelaySeconds = Math.pow(currentDelay.toDouble(), 2.0).toLong()
        return currentDelay
    }
}
