/*
 * Checks the drawer header image. Before the session manager has session info, the presenter shows
 * the resource id it is given as a res: URI; once the session carries a logo base URL and image
 * token, it shows the white brand logo built from them.
 */
package drawer

import android.net.Uri
import app.drawer.DrawerView
import com.lanvonex.core.provider.UriBuilderProvider
import com.lanvonex.core.util.LogoUrlBuilder
import com.lanvonex.zsessionmanager.model.ZSessionInfo
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.SdkConfig
import session.ZSessionManager
import settings.ApiSettings

@RunWith(RobolectricTestRunner::class)
class DrawerPresenterImplTest {

    @Test
    fun headerShowsTheSessionBrandLogoElseTheFallbackDrawable() {
        // The manager is neither initialised nor given a session, so its session info starts
        // without logo data.
        val session = ZSessionManager.create(RuntimeEnvironment.getApplication(), SdkConfig(false),
            ApiSettings("http://127.0.0.1/"), OkHttpClient())
        val presenter = DrawerPresenterImpl(LogoUrlBuilder(session), UriBuilderProvider(), null)
        var shown: Uri? = null
        presenter.attachView(object : DrawerView { override fun setHeaderImage(uri: Uri) { shown = uri } })

        presenter.loadHeaderImage(42)
        assertEquals("res:/42", shown.toString())

        session.updateSessionInfo(ZSessionInfo(logoBaseUrl = "http://logos", imageToken = "brand"))
        presenter.loadHeaderImage(42)
        assertEquals("http://logos/brand/white/420x117.png", shown.toString())
    }
}
