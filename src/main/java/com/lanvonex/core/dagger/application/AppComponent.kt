/*
 * Declares the application-level component on top of ApplicationComponent. MobileApp is handed in
 * through inject, and the rest of the app reads shared objects through the read-only properties.
 * Callers get each property's declared type, which does not always match its name: channelProvider
 * returns a CookieHelper and analyticsComponent a RequestSigner.
 */
package com.lanvonex.core.dagger.application

import com.lanvonex.core.component.consents.ConsentsComponent
import com.lanvonex.core.epg.CacheTrimListener
import com.lanvonex.core.pin.PinRepository
import com.lanvonex.core.provider.CookieHelper
import com.lanvonex.core.util.ProgramInfoHelper
import com.lanvonex.easycast.CastCoordinator
import com.lanvonex.easycast.CastManager
import com.lanvonex.easycast.EasyCastPlayer
import com.lanvonex.easycast.EasyCastPreferences
import com.lanvonex.mobile.MobileApp
import com.lanvonex.mobile.cast.MobileCastManager
import com.lanvonex.mobile.views.zapping.ZappingFacade as ZappingComponent
import com.lanvonex.ssomanager.SsoManager
import com.lanvonex.tcf.TcfManager
import channellist.ChannelListRepository
import okhttp3.OkHttpClient
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import nielsen.NielsenTracker
import channel.ChannelField
import channel.ChannelQualityProvider
import guide.GuideRepository
import app.consent.TcfEnabled
import timeshift.TimeshiftLicenceIdCache
import zapi.ZapiExceptionFactory
import signing.RequestSigner
import appsettings.AppSettingsProvider
import config.ConfigComponent
import com.lanvonex.core.cast.CastMediaLoader as CastComponent

interface AppComponent : ApplicationComponent {
    /**
     * This is the only injection target declared here; all other access goes through the
     * properties below.
     */
    fun inject(mobileApp: MobileApp)

    val localBroadcastManager: LocalBroadcastManager
    val channelProvider: CookieHelper
    val userComponent: TimeshiftLicenceIdCache
    val consentsComponent: ConsentsComponent
    val deviceInfoProvider: NielsenTracker
    val epgComponent: CacheTrimListener
    val dataComponent: ChannelField
    /** The player's watch intents (the application's single factory). */
    val watchIntentFactory: com.lanvonex.core.model.watchintent.WatchIntentFactory
    val tcfManager: TcfManager
    val appUtils: ProgramInfoHelper
    val mediaComponent: ChannelListRepository
    val analyticsComponent: RequestSigner
    val networkComponent: GuideRepository
    val streamingComponent: TcfEnabled
    val ssoManager: SsoManager
    /**
     * CastComponent is the import alias of CastMediaLoader, the type that
     * CastModule.createCastMediaLoader builds.
     */
    val castComponent: CastComponent
    val configComponent: ConfigComponent
    val pinManager: PinRepository
    val okHttpClient: OkHttpClient
    /**
     * ZappingComponent is the import alias of ZappingFacade from the mobile views package.
     */
    val zappingComponent: ZappingComponent
    /**
     * Names and types differ in the cast entries: castManager is a MobileCastManager, while
     * easyCastController, easyCastConfig and easyCastSession are typed EasyCastPreferences,
     * CastCoordinator and CastManager.
     */
    val castManager: MobileCastManager
    val easyCastPlayer: EasyCastPlayer
    val easyCastController: EasyCastPreferences
    val easyCastConfig: CastCoordinator
    val easyCastSession: CastManager
    val appSettings: AppSettingsProvider
    val channelsRepository: ChannelQualityProvider
    val zapiExceptionFactory: ZapiExceptionFactory
}
