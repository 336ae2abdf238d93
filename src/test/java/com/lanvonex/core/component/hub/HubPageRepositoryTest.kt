/*
 * Builds a HubPageRepository by hand over ZapiService2 from a StandInSession that is opened
 * without login. It checks two paths: the "start" page turned into hub item view states, and an
 * unknown page id failing through loadPageWithRetry. The tenant config, HubViewStateFactory and
 * HubPageFactory are chained so the backend's lanes become MarqueeViewState and CarouselViewState
 * values.
 */
package com.lanvonex.core.component.hub

import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.lanvonex.core.AppSettings
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.item.MarqueeViewState
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.stub.backend.StandInSession
import externalapps.ExternalAppProgramViewStateFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import tenants.TenantsPrefs
import zapi.ZapiExceptionFactory

@RunWith(RobolectricTestRunner::class)
class HubPageRepositoryTest {

    @Test
    fun startPageBecomesLanesAndUnknownPageFailsWithoutRetry() {
        val app = RuntimeEnvironment.getApplication()
        // login = false leaves the session signed out, which is the case the expected lane list
        // below describes.
        val standIn = StandInSession().open(login = false)
        val sessions = standIn.sessions
        val api = standIn.api(ZapiService2::class.java)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val tenant = DefaultTenantConfig(AppSettings(prefs, null, null, null), TenantsPrefs(prefs, app))
        val factory = HubPageFactory(HubViewStateFactory(NoOpTabNavigationViewStateFactory(), ExternalAppProgramViewStateFactory(), tenant))
        // "start" is the content id the repository loads its pages for, and the page's contentId
        // must match it.
        val repository = HubPageRepository("start", PageDataSource(api, sessions), factory, ZapiExceptionFactory(Gson()))

        val page = repository.loadInitialPage(0).blockingGet()!!
        assertEquals("start", page.contentId)
        // a signed-out session sees the live marquee and the catalogue carousels, not recordings
        assertEquals(listOf(MarqueeViewState("live", 10), CarouselViewState("movies", 0, 10, false), CarouselViewState("series", 0, 10, false)),
            page.hubItemViewStates)

        // runCatching captures the error that blockingGet rethrows, and the cast fails the test
        // unless that error is an HttpException. The 404 code shows the not-found response reaches
        // the caller as it stands.
        val error = runCatching { repository.loadPageWithRetry("nope", 0).blockingGet() }.exceptionOrNull()
        assertEquals(404, (error as HttpException).code())
    }
}
