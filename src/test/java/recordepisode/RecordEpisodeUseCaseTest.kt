package recordepisode

import com.lanvonex.core.CoreApplication
import com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase.AddRecordingResult
import com.lanvonex.core.component.recording.RecordingRepository
import com.lanvonex.core.epg.GetProgramInfoUseCase
import com.lanvonex.core.lpvr.localrecording.RecordingScheduleErrorHandler
import com.lanvonex.core.lpvr.localrecording.usecase.GetCollidingRecordingsUseCase
import com.lanvonex.core.lpvr.localrecording.usecase.LocalRecordingUseCase
import com.lanvonex.core.lpvr.localrecording.usecase.ScheduleRecordingUseCase
import com.lanvonex.lpvr.utils.RecordingErrorMapper
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Recording an episode from the player or the details: a logged-in viewer records it in the cloud. */
@RunWith(RobolectricTestRunner::class)
class RecordEpisodeUseCaseTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    /**
     * Every dependency below comes from this one application graph, so they share the same session
     * that logInApp logs in.
     */
    private val c = (RuntimeEnvironment.getApplication() as CoreApplication).applicationComponent

    @Test
    fun loggedInViewerRecordsTheEpisodeInTheCloud() {
        StandInSession.logInApp()
        // Epoch seconds, the unit the EPG window below is given in.
        val now = System.currentTimeMillis() / 1000
        // Both !! fail the test if the logged-in session carries no power guide hash.
        val guide = runBlocking { c.getChannelRepository().getEpg(c.getSessionManager().sessionInfo!!.powerGuideHash!!, now, now + 4 * 3600) }
        // Index 1 takes the second programme in channel "one"'s list for this window, not the
        // first.
        val program = guide.channelProgramLists.first { it.cid == "one" }.programInfoList[1]
        val repository = RecordingRepository(c.getRetrofitLoader(), c.getStatusService(), c.getAppPrefs()!!, c.getRecordingComponent(),
            c.zapiExceptionFactory, c.getSessionManager(), c.getTrackingCenter(), c.getRecordingRepository())
        val local = c.getLocalRecordingData()
        val useCase = RecordEpisodeUseCase(c.getSessionManager(), AddRecordingUseCase(repository, c.zapiExceptionFactory),
            LocalRecordingUseCase(ScheduleRecordingUseCase(local, RecordingScheduleErrorHandler(c.zapiExceptionFactory,
                RecordingErrorMapper(c.getPlaybackStore()!!), GetProgramInfoUseCase(c.getEpgCache()), GetCollidingRecordingsUseCase(local)))))

        // The cast fails the test on any result other than Recording.
        val result = useCase.execute(program.id, "test").blockingGet() as RecordEpisodeUseCase.Result.Recording
        // Success carries the title and the episode title, or "" when the programme has none.
        assertEquals(AddRecordingResult.Success(program.title!!, program.episodeTitle ?: ""), result.result)
    }
}
