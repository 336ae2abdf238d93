/*
 * Checks how ZapiExceptionFactory turns failures into errors. The JSON body of an HTTP error gives
 * its code and params, which are read with defaults and pin flags. A body that is not JSON keeps
 * only the status, with code 0, and an error that was already converted comes back as the same
 * object. Failures with no response are classed as timeouts or connection errors.
 */
package zapi

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ZapiExceptionFactoryTest {

    private val factory = ZapiExceptionFactory(Gson())

    /**
     * Builds the Retrofit HttpException a failed call would raise, with the given status and a
     * JSON-typed error body.
     */
    private fun httpError(status: Int, body: String) =
        HttpException(Response.error<Any>(status, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun errorBodyGivesCodeParametersAndPinState() {
        val pin = factory.create(httpError(403, """{"code": 264, "message": "locked", "params": {"pin_locked_until": 90000, "pin_attempts_left": 0}}"""))
        assertEquals(403, pin.httpStatus)
        assertEquals(264, pin.errorCode)
        assertEquals(90000L, pin.getLong("pin_locked_until", 0L))
        assertEquals(7, pin.getInt("missing", 7))
        assertTrue(pin.isPinError && !pin.isPinRequired)
        // Code 264 sets isPinError but not isPinRequired, and 261 sets isPinRequired.
        assertTrue(factory.create(httpError(403, """{"code": 261}""")).isPinRequired)

        val unreadable = factory.create(httpError(500, "<html>"))
        assertEquals(500 to 0, unreadable.httpStatus to unreadable.errorCode)
        assertTrue(factory.create(pin) === pin)
    }

    @Test
    fun failuresWithoutResponseAreNetworkErrors() {
        val timeout = factory.create(SocketTimeoutException())
        assertTrue(timeout.isTimeout && timeout.isConnectionError)
        val offline = factory.create(UnknownHostException())
        assertTrue(offline.isConnectionError && !offline.isTimeout)
        assertFalse(factory.create(IllegalStateException()).isConnectionError)
    }
}
