/*
 * Publishes SUCCESS or FAIL to outcomes for each call. Any HTTP response counts as SUCCESS,
 * including error codes. Only an IOException counts as FAIL, and it is rethrown.
 */
package interceptor

import java.io.IOException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.Interceptor
import okhttp3.Response

class ResultInterceptor : Interceptor {
    enum class RequestOutcome {
        SUCCESS, FAIL
    }

    // Replays only the latest outcome to new collectors
    private val outcomeSubject: MutableSharedFlow<RequestOutcome> = MutableSharedFlow(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val outcomes = outcomeSubject.asSharedFlow()

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
                .also {
                    // tryEmit cannot fail here: with a replay of one and DROP_OLDEST, it replaces
                    // the stored outcome instead of suspending.
                    outcomeSubject.tryEmit(RequestOutcome.SUCCESS)
                }
        } catch (e: IOException) {
            outcomeSubject.tryEmit(RequestOutcome.FAIL)
            throw e
        }
    }
}
