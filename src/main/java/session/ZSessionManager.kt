/*
 * Keeps the device's session in SessionStorage and a BehaviorSubject of SessionStatus. Each
 * backend call (fetch, createSession, the logins, logout) goes through SessionV3Repository, and
 * its SessionV3Dto passes through store(), which maps it with toSessionInfo, saves it and returns
 * it. Reads such as sessionInfo, isLoggedIn and token go to storage on each access, with no copy
 * kept here. The pzuid token is saved from createSession, used by login and dropped on logout.
 * create() wires Retrofit, Gson, SharedPreferences and the shared subject together.
 */
package session

import account.AccountInfo
import android.content.Context
import api.SessionV3Api
import app.account2.AccountInfoV2Mapper
import app.account2.SessionInfoMapper
import app.session.dto.SessionV3Dto
import com.google.gson.Gson
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import com.lanvonex.zsessionmanager.internal.repository.SessionStorage
import com.lanvonex.zsessionmanager.internal.repository.SessionV3Repository
import com.lanvonex.zsessionmanager.model.ZSessionInfo
import com.lanvonex.zsessionmanager.model.ZSessionInfo.ZReplayAvailability
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import params.SessionParams
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sdk.SdkConfig
import serializer.SessionInfoJsonSerializer
import settings.ApiSettings

/**
 * Holds the zapi session: starts it, logs in and out, stores the granted session and tells
 * observers whether the user is logged in.
 */
class ZSessionManager internal constructor(
    private val repository: SessionV3Repository,
    private val storage: SessionStorage,
    private val sessionStatus: BehaviorSubject<SessionStatus>,
    private val config: SdkConfig,
) {

    /**
     * Read from storage on every access, so it reflects the latest setSession or clearSession at
     * once.
     */
    val sessionInfo: ZSessionInfo?
        get() = storage.session

    /**
     * False both with no stored session and with a stored anonymous one.
     */
    val isLoggedIn: Boolean
        get() = sessionInfo?.loggedIn == true

    val logoBaseUrl: String?
        get() = sessionInfo?.logoBaseUrl

    val currentAccount: AccountInfo?
        get() = sessionInfo?.accountInfo

    /** The stored pzuid token that names this device's account to the backend, if any. */
    val token: String?
        get() = storage.pzuid

    /** Publishes the stored session, so observers start from what the last run left. */
    fun init() {
        // A null stored session publishes LoggedOut, so a BehaviorSubject subscriber always gets a
        // first value after init(). DataSync calls this again to make the current session emit
        // anew.
        sessionStatus.onNext(storage.session?.let { SessionStatus.LoggedIn(it) } ?: SessionStatus.LoggedOut)
    }

    /**
     * hide() lets observers subscribe but not push values into the subject.
     */
    fun observeSessionStatus(): Observable<SessionStatus> = sessionStatus.hide()

    /**
     * Saves the given session as it is, with no mapping or backend call.
     */
    fun updateSessionInfo(sessionInfo: ZSessionInfo) {
        storage.setSession(sessionInfo)
    }

    fun clear() {
        storage.clearSession()
    }

    /**
     * The fetched session replaces the stored one only on success; an error leaves storage
     * unchanged.
     */
    fun fetch(): Single<ZSessionInfo> = repository.fetchSession().map { store(it) }

    /**
     * Starts a session for this device; a pzuid in the answer is kept for the next login. With
     * [clearSessionOnError], a failed start also drops the stored session.
     */
    fun createSession(params: SessionParams, clearSessionOnError: Boolean = false): Single<ZSessionInfo> =
        repository.createSession(params).map { dto ->
            dto.pzuidToken?.let { storage.savePzuid(it) }
            // The pzuid is saved before store(), so a later login already sees it.
            store(dto)
        }.doOnError { if (clearSessionOnError) storage.clearSession() }

    /**
     * With a saved pzuid, login goes through loginWithPzuid; otherwise through plain credentials.
     * Either way the answer is stored.
     */
    fun login(username: String, password: String): Single<ZSessionInfo> {
        val pzuid = storage.pzuid
        val login = if (pzuid != null) {
            repository.loginWithPzuid(username, password, REMEMBER_ME, pzuid)
        } else {
            repository.loginWithCredentials(username, password, REMEMBER_ME)
        }
        return login.map { store(it) }
    }

    fun loginWithSso(ssoProviderId: String, token: String): Single<ZSessionInfo> =
        repository.loginWithSso(ssoProviderId, token, REMEMBER_ME).map { store(it) }

    fun loginWithExternalToken(externalToken: String): Single<ZSessionInfo> =
        repository.loginWithExternalToken(externalToken, REMEMBER_ME).map { store(it) }

    /** Logs out on the backend and keeps the anonymous session it answers with. */
    fun logout(): Single<ZSessionInfo> = repository.logout().map {
        // Dropping the pzuid first makes the next login use credentials alone.
        storage.clearPzuid()
        store(it)
    }

    /**
     * Every successful backend answer ends here, so the stored session always matches the last
     * answer mapped.
     */
    private fun store(dto: SessionV3Dto): ZSessionInfo {
        val session = toSessionInfo(dto)
        storage.setSession(session)
        // Only the logged-in flag is logged, and only in debug builds.
        if (config.isDebug) {
            Logger.d(TAG, "session stored, logged in: ${session.loggedIn}")
        }
        return session
    }

    /**
     * Missing parts of the answer get fixed defaults: false for flags, -1 for limits and ad skip
     * time, an empty string for most texts, and null for a few optional ids and URLs.
     */
    private fun toSessionInfo(dto: SessionV3Dto): ZSessionInfo {
        val nonlive = dto.nonlive
        val account = dto.account
        // The name must match a ZReplayAvailability constant, or valueOf throws and the Single
        // fails through map(). No value means UNAVAILABLE.
        val replayAvailability = nonlive?.replayAvailability
            ?.let { ZReplayAvailability.valueOf(it.name) } ?: ZReplayAvailability.UNAVAILABLE
        // A missing earliest start time gives 0 millis.
        val replayStart = nonlive?.replayEarliestStartTime?.let { DateTime(it).millis } ?: 0L
        // loggedIn is derived from the presence of an account. isRecordingEligible needs a
        // recording limit above zero: a limit of 5 gives true, while a missing limit counts as 0
        // and gives false. isRecallEligible and isReplayEnabled are both true only for AVAILABLE.
        return ZSessionInfo(
            active = dto.active ?: false,
            loggedIn = account != null,
            language = dto.language.orEmpty(),
            aliasedCountryCode = dto.currentCountry.orEmpty(),
            powerGuideHash = dto.powerGuideHash.orEmpty(),
            shopUrl = dto.shopUrl,
            isRecordingSubscribable = nonlive?.recordingSubscribable ?: false,
            isLocalRecordingEligible = nonlive?.localRecordingEligible ?: false,
            maxPlaylistSize = nonlive?.recordingNumberLimit ?: -1,
            maxPlaylistDuration = nonlive?.recordingDurationLimit ?: -1,
            isDalnoVikEligible = nonlive?.recordingSeriesEligible ?: false,
            isVodEligible = nonlive?.vodEligible ?: false,
            areAdsAllowed = dto.ads?.allowed.toBoolean(),
            adSkipTime = dto.ads?.skipTime ?: -1,
            ppid = dto.ads?.ppid.orEmpty(),
            logoBaseUrl = dto.assets?.logoBaseUrl.orEmpty(),
            imageBaseUrl = dto.assets?.imageBaseUrl.orEmpty(),
            startPagePublicId = dto.contentPages?.start.orEmpty(),
            liveTvPagePublicId = dto.contentPages?.liveStart.orEmpty(),
            vodPagePublicId = dto.contentPages?.vod.orEmpty(),
            recordingsPagePublicId = dto.contentPages?.recordings,
            accountInfo = account?.let {
                // Without restricted usage, the usage limit and next reset are -1 and the current
                // usage is 0.
                AccountInfo(
                    it.publicId.orEmpty(), it.login.orEmpty(), it.isNew ?: false,
                    it.restrictedUsage?.usageLimit ?: -1L, it.restrictedUsage?.nextReset ?: -1L,
                    it.restrictedUsage?.currentUsage ?: 0L,
                )
            },
            publicId = account?.publicId,
            imageToken = account?.brandImageToken,
            consentRequired = account?.consentRequired.orEmpty(),
            serviceRegionCountry = account?.serviceCountry,
            sseUrl = account?.zpushUrl,
            inAppMessagingUrl = account?.inAppMessagingUrl,
            inAppMessagingToken = account?.inAppMessagingToken,
            isRecordingEligible = (nonlive?.recordingNumberLimit ?: 0) > 0,
            isRecallEligible = replayAvailability == ZReplayAvailability.AVAILABLE,
            replayAvailability = replayAvailability,
            replayStartTimeMillis = replayStart,
            recordingStartTimeMillis = nonlive?.recordingEarliestStartTime?.let { DateTime(it).millis } ?: 0L,
            isReplayEnabled = replayAvailability == ZReplayAvailability.AVAILABLE,
            isSkyAuthenticationEligible = dto.skyInfo?.authenticationEligible ?: false,
            skyCustomerId = dto.skyInfo?.customerId.orEmpty(),
            skyBaseUrl = dto.skyInfo?.baseUrl.orEmpty(),
            isRecordingSpaceSubscribable = nonlive?.recordingSpaceSubscribable ?: false,
            sessionId = dto.sessionId,
            serialNumber = dto.serialNumber.orEmpty(),
        )
    }

    companion object {
        private const val TAG = "ZSessionManager"
        /**
         * Sent as the string "true" with every login call.
         */
        private const val REMEMBER_ME = "true"
        /**
         * The name of the private SharedPreferences file that holds the session.
         */
        private const val PREFERENCES = "zsession"

        /**
         * The one place that assembles a manager; its constructor is internal.
         */
        @JvmStatic
        fun create(context: Context, config: SdkConfig, apiSettings: ApiSettings, client: OkHttpClient): ZSessionManager {
            // One Gson serves both the Retrofit converter and the session serializer, so stored
            // JSON and network JSON use the same rules.
            val gson = Gson()
            // Retrofit requires a base URL ending in a slash, which ApiSettings guarantees.
            val api = Retrofit.Builder()
                .baseUrl(apiSettings.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(SessionV3Api::class.java)
            // The same subject goes to storage and to the manager, so both publish to the
            // observers of observeSessionStatus.
            val sessionStatus = BehaviorSubject.create<SessionStatus>()
            val storage = SessionStorage(
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE),
                sessionStatus,
                BehaviorSubject.create(),
                SessionInfoMapper(AccountInfoV2Mapper()),
                SessionInfoJsonSerializer(gson),
            )
            return ZSessionManager(SessionV3Repository(api), storage, sessionStatus, config)
        }
    }
}
