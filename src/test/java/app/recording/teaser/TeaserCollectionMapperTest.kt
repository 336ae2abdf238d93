/*
 * Checks how TeaserCollectionMapper builds a collection teaser state, taking image URLs from a
 * session whose image base URL is set. When a hub id is given, the main action opens that hub
 * page. Without one, it opens collection content with the teaser id and title.
 */
package app.recording.teaser

import app.collection.action.OpenHubContent
import app.collection.action.OpenHubPage
import com.lanvonex.core.util.ImageUrlFactory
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
class TeaserCollectionMapperTest {
    @Test
    fun collectionTeaserOpensHubPageWhenKnownElseCollectionContent() {
        val session = ZSessionManager.create(RuntimeEnvironment.getApplication(), SdkConfig(false),
            ApiSettings("http://127.0.0.1/"), OkHttpClient())
        // ImageUrlFactory reads this base URL from the session, so it is set before any mapping
        // happens.
        session.updateSessionInfo(ZSessionInfo(imageBaseUrl = "http://img/"))
        val mapper = TeaserCollectionMapper(ImageUrlFactory(session))

        val withHub = mapper.createCollectionState("tok", "Films", "sub", "hub1", "tc1")
        // The image token goes between the base URL and original.jpg, followed by header=true.
        assertEquals("http://img/tok/original.jpg?header=true", withHub.imageUrl)
        assertEquals("hub1", (withHub.target.mainAction as OpenHubPage).hubPage.contentId)

        val withoutHub = mapper.createCollectionState(null, "Films", "sub", null, "tc1")
        // A null image token gives no image URL at all rather than a URL without a token.
        assertEquals(null, withoutHub.imageUrl)
        val content = (withoutHub.target.mainAction as OpenHubContent).data
        assertEquals("tc1" to "Films", content.id to content.title)
    }
}
