package com.lanvonex.mobile.components.detail

import android.app.Activity
import android.widget.TextView
import app.contextwrap.FontIcons
import app.vod.VodMovieRepository
import com.lanvonex.core.ViewIds
import com.lanvonex.core.provider.RecordingUris
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.mobile.AppStart
import com.lanvonex.mobile.MobileApp
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Program details opened from the app's own graph: the details of a programme the backend serves, then closed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DetailsActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    /** The text of the view [id] once it reads [expected], or what it reads after ten seconds. */
    private fun awaitText(activity: DetailsActivity, id: Int, expected: String): CharSequence? {
        var text: CharSequence? = null
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            text = activity.findViewById<TextView>(id)?.text
            if (text == expected) break
            Thread.sleep(50)
        }
        return text
    }

    @Test
    fun programDetailsShowTheProgrammeAndCloseWithAResult() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        StandInSession.logInApp()
        // "Garden Hour" on the stand-in's channel "one", an hour into its 6-hour schedule
        val now = System.currentTimeMillis() / 1000
        val showId = (now - Math.floorMod(now, 21600L) + 3600) / 60 * 100

        val activity = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.channelIntent(app, "one", showId)).setup().get()
        assertEquals("Garden Hour", awaitText(activity, ViewIds.titleText, "Garden Hour"))

        activity.onDismissed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    /** The record button records the programme on the backend and turns to a checkmark; a second tap cancels the recording. */
    @Test
    fun recordButtonRecordsTheProgrammeAndASecondTapCancelsIt() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        StandInSession.logInApp()
        AppStart.runChannelsWorker()
        // "Evening News" (no series) on the stand-in's channel "one", in its next 6-hour schedule
        val now = System.currentTimeMillis() / 1000
        val showId = (now - Math.floorMod(now, 21600L) + 21600 + 240 * 60) / 60 * 100
        val api = StandInSession().open(login = true).api(ZapiService2::class.java)
        fun recorded() = api.getPlaylist().blockingGet().recordings.any { it.programId == showId }
        val plus = app.getString(FontIcons.icon_plus)
        val checkmark = app.getString(FontIcons.icon_checkmark)

        // Android tells the observers of a programme's recordings of the provider's change of all recordings;
        // Robolectric passes a change on only to observers of the changed path and its parents, so it is told here.
        fun recordingsChanged(done: () -> Boolean) {
            for (i in 0 until 200) if (done()) break else Thread.sleep(50)
            app.contentResolver.notifyChange(RecordingUris.programRecordingsUri(showId), null)
        }

        val activity = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.channelIntent(app, "one", showId)).setup().get()
        assertEquals(plus, awaitText(activity, ViewIds.secondaryButton, plus))
        activity.findViewById<TextView>(ViewIds.secondaryButton).performClick()
        recordingsChanged { ShadowLooper.idleMainLooper(); recorded() }
        assertTrue(recorded())
        assertEquals(checkmark, awaitText(activity, ViewIds.secondaryButton, checkmark))

        activity.findViewById<TextView>(ViewIds.secondaryButton).performClick()
        recordingsChanged { ShadowLooper.idleMainLooper(); !recorded() }
        assertFalse(recorded())
        assertEquals(plus, awaitText(activity, ViewIds.secondaryButton, plus))
    }

    @Test
    fun movieDetailsShowTheMovie() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        StandInSession.logInApp()
        val movie = VodMovieRepository(app.applicationComponent.getEventTracker()!!).fetchMovie("m-102").blockingGet()

        val activity = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.movieIntent(app, movie)).setup().get()
        assertEquals("Rocket Garden", awaitText(activity, ViewIds.vod_details_title, "Rocket Garden"))
    }
}
