/*
 * Phone-side recording presenter: a subclass of the shared RecordingPresenter with its view type
 * fixed to RecordingActionsView. It adds no behavior and passes each of its twenty collaborators
 * straight to the superclass constructor. Recording logic, view updates and state all live in the
 * superclass, and this class only pins the types that the phone screens supply.
 */
package recording;

import app.ui.LocalBroadcaster;
import app.ui.ResourceStrings;
import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase;
import com.lanvonex.core.component.hub.recordingusecase.RecordingCreateUseCase;
import com.lanvonex.core.component.hub.recordingusecase.StopDalnoVikUseCase;
import com.lanvonex.core.component.recording.RecordingActionsView;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.component.recording.RecordingRepository;
import com.lanvonex.core.component.recording.RecordingStateMapper;
import com.lanvonex.core.epg.GetProgramInfoUseCase;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.lpvr.localrecording.usecase.CancelLocalRecordingUseCase;
import com.lanvonex.core.service.retrofit.ApiClient;
import com.lanvonex.core.util.ProgramInfoHelper;
import recordepisode.RecordEpisodeUseCase;
import channel.ChannelDataSource;
import channel.ChannelField;
import session.ZSessionManager;
import zapi.ZapiExceptionFactory;

/**
 * The recording presenter of the phone's player screens (the player's controls and the full cast
 * controller): a new one per screen, bound to the screen's recording messages.
 */
public class MobileRecordingPresenter extends com.lanvonex.core.component.recording.RecordingPresenter<RecordingActionsView> {

    /**
     * Each parameter's type, not its name, says what it is: showRepository is a ChannelDataSource
     * and playerStateSource an ApiClient. The RecordEpisodeUseCase passed as eligibilityUseCase
     * records in the cloud when the session allows it, else on the local recorder, and otherwise
     * reports NotEligible.
     */
    public MobileRecordingPresenter(RecordingDataSource recordingService,
                                    RecordingCreateUseCase scheduleUseCase,
                                    StopDalnoVikUseCase stopSeriesUseCase,
                                    CancelRecordingUseCase deleteRecordingUseCase,
                                    ResourceStrings resourceProvider,
                                    ProgramInfoHelper featureFlags,
                                    ChannelDataSource showRepository,
                                    RecordingStateMapper recordingStateCalculator,
                                    ApiClient playerStateSource,
                                    ZapiExceptionFactory zapiErrorMapper,
                                    ChannelField channelNameFormatter,
                                    LocalBroadcaster broadcastSender,
                                    RecordingRepository seriesSource,
                                    LocalRecordingRepository localRecordingRepository,
                                    RecordEpisodeUseCase eligibilityUseCase,
                                    CancelLocalRecordingUseCase startLocalRecordingUseCase,
                                    GetProgramInfoUseCase epgRepository,
                                    ZSessionManager sessionInfoProvider,
                                    AppConfig debugFlags,
                                    DefaultTenantConfig shopProvider) {
        // Arguments are forwarded one-to-one in the order declared above. Adding or moving a
        // collaborator therefore means changing the parameter list, this call and the superclass
        // constructor in step.
        super(recordingService, scheduleUseCase, stopSeriesUseCase, deleteRecordingUseCase, resourceProvider,
                featureFlags, showRepository, recordingStateCalculator, playerStateSource, zapiErrorMapper,
                channelNameFormatter, broadcastSender, seriesSource, localRecordingRepository, eligibilityUseCase,
                startLocalRecordingUseCase, epgRepository, sessionInfoProvider, debugFlags, shopProvider);
    }
}
