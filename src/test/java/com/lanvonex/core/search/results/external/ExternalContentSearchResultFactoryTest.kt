/*
 * Checks which action ExternalContentSearchResultFactory attaches to an external content item,
 * depending on whether the item's app package is installed. The Robolectric package manager is
 * given a launcher activity for one package only, and the factory decides through
 * GetExternalContentActionUseCase over that package manager. In the four cases tested it prefers a
 * deep link, then the app itself, then the web address, and otherwise no link.
 */
package com.lanvonex.core.search.results.external

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.component.external.GetExternalContentActionUseCase
import com.lanvonex.core.util.ImageUrlFactory
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.SdkConfig
import search.result.AppLink
import search.result.NoLink
import search.result.UrlLink
import session.ZSessionManager
import settings.ApiSettings

@RunWith(RobolectricTestRunner::class)
class ExternalContentSearchResultFactoryTest {

    @Test
    fun installedAppsOpenByDeepLinkOrThemselvesOthersByTheirWebAddress() {
        val app = RuntimeEnvironment.getApplication()
        // Registers a launcher activity for tv.other only, so a launcher lookup for tv.missing
        // resolves to nothing.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("tv.other")
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "tv.other"; name = "tv.other.Main" }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("tv.other", "tv.other.Main"))
        // ImageUrlFactory is built over a session manager pointed at a local address.
        val images = ImageUrlFactory(ZSessionManager.create(app, SdkConfig(false), ApiSettings("http://127.0.0.1/"), OkHttpClient()))
        val factory = ExternalContentSearchResultFactory(images, GetExternalContentActionUseCase(app.packageManager))
        // Only the package, the deep link and the web address vary; the ids, titles and app names
        // are fixed.
        fun content(pkg: String, deepLink: String?, web: String?) =
            ExternalContent("c", "Title", "Sub", null, ExternalContent.App("Other", "Other TV", null, pkg), deepLink, web)

        assertEquals(UrlLink("other://c"), factory.toSearchResult(content("tv.other", "other://c", "https://web/c")).action)
        // With the app installed but no deep link, the app itself is opened even though a web
        // address is present.
        assertEquals(AppLink("tv.other"), factory.toSearchResult(content("tv.other", null, "https://web/c")).action)
        // For a package that is not installed, the deep link is skipped and the web address is
        // used instead.
        assertEquals(UrlLink("https://web/c"), factory.toSearchResult(content("tv.missing", "missing://c", "https://web/c")).action)
        // With neither an installed app nor a web address, the result carries NoLink.
        assertEquals(NoLink, factory.toSearchResult(content("tv.missing", "missing://c", null)).action)
    }
}
