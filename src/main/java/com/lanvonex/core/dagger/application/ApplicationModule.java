/*
 * Supplies the networking and session objects. ApiSettings and ZapiClient both take their base URI
 * from ZapiUrlProvider. The Retrofit instance is built on ApiSettings' base URL with a Gson
 * converter, an RxJava 3 call adapter and the given OkHttpClient, and every method here that takes
 * a Retrofit generates its interface from it. The EPG and VOD interfaces are wrapped in
 * session-safe decorators that share a ZapiErrorHandler and a ZapiExceptionFactory.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import app.account.AccountPinApi;
import com.google.gson.Gson;
import app.replay.WatchReplayApi;
import app.vod2.VodApi;
import com.lanvonex.core.component.external.ExternalApi;
import com.lanvonex.core.epg.ZapiEpgInterface;
import com.lanvonex.core.provider.ZapiUrlProvider;
import com.lanvonex.core.service.retrofit.SessionSafeZapiEpgInterface;
import com.lanvonex.core.service.retrofit.SessionSafeZapiVodInterface;
import com.lanvonex.core.service.retrofit.WebViewCookieManager;
import com.lanvonex.core.service.retrofit.ZapiErrorHandler;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApplicationModule {

    session.ZSessionManager provideLanvonexSdk(@NonNull Context applicationContext,
                                         @NonNull sdk.SdkConfig config,
                                         @NonNull settings.ApiSettings deviceSettings,
                                         @NonNull OkHttpClient storeInterceptor) {
        // The manager is built from the context, config, settings and client, and init() runs
        // before it is returned, so consumers always receive a manager that has already been
        // initialised.
        final session.ZSessionManager sessionManager = session.ZSessionManager.create(applicationContext, config,
                deviceSettings, storeInterceptor);
        sessionManager.init();

        return sessionManager;
    }

    public settings.ApiSettings provideDeviceSettings(ZapiUrlProvider zapiUrlProvider) {
        return new settings.ApiSettings(zapiUrlProvider.getBaseUri().toString());
    }

    client.ZapiClient provideZapiClient(OkHttpClient storeInterceptor, ZapiUrlProvider zapiUrlProvider) {
        return new client.ZapiClient(storeInterceptor, zapiUrlProvider.getBaseUri().toString());
    }

    /**
     * The raw Retrofit proxy is wrapped, so callers of ZapiEpgInterface get the session-safe
     * decorator rather than the generated client.
     */
    ZapiEpgInterface provideEpgService(Retrofit retrofit,
                                              ZapiErrorHandler zapiErrorHandler,
                                              zapi.ZapiExceptionFactory zapiExceptionFactory) {
        return new SessionSafeZapiEpgInterface(retrofit.create(ZapiEpgInterface.class), zapiErrorHandler, zapiExceptionFactory);
    }

	WatchReplayApi provideWatchReplayApi(Retrofit retrofit) {
		return retrofit.create(WatchReplayApi.class);
	}

	/**
	 * This ZapiService2 comes from the retrofit service package, while provideProgressApi below
	 * returns a different ZapiService2 from the progress datasource package; the fully qualified
	 * names keep the two apart.
	 */
	com.lanvonex.core.service.retrofit.ZapiService2 provideZapiService(Retrofit retrofit) {
		return retrofit.create(com.lanvonex.core.service.retrofit.ZapiService2.class);
	}

	/**
	 * Returns the process-wide WebView CookieManager rather than creating a new one.
	 */
	CookieManager provideCookieManager() {
		return CookieManager.getInstance();
	}

	/**
	 * JavaNetCookieJar adapts a java.net.CookieHandler to OkHttp, so OkHttp loads and saves
	 * cookies through WebViewCookieManager whenever this jar is used.
	 */
	okhttp3.JavaNetCookieJar provideServiceInterceptor(WebViewCookieManager webviewCookieManager) {
		return new okhttp3.JavaNetCookieJar(webviewCookieManager);
	}

	rest.RestApi provideRestApi(Retrofit retrofit) {
		return retrofit.create(rest.RestApi.class);
	}

	VodApi provideVodApi(Retrofit retrofit, ZapiErrorHandler zapiErrorHandler,
						zapi.ZapiExceptionFactory zapiExceptionFactory) {
		return new SessionSafeZapiVodInterface(retrofit.create(VodApi.class), zapiErrorHandler, zapiExceptionFactory);
	}

	AccountPinApi provideAccountPinApi(Retrofit retrofit) {
		return retrofit.create(AccountPinApi.class);
	}

	com.lanvonex.core.component.progress.datasource.zapi.ZapiService2 provideProgressApi(Retrofit retrofit) {
		return retrofit.create(com.lanvonex.core.component.progress.datasource.zapi.ZapiService2.class);
	}

	ExternalApi provideExternalApi(Retrofit retrofit) {
		return retrofit.create(ExternalApi.class);
	}

	sdk.SdkConfig provideSdkConfig() {
		return new sdk.SdkConfig(false);
	}

	/**
	 * Retrofit's baseUrl throws IllegalArgumentException if the URL path does not end in '/', so
	 * the address that ApiSettings returns must end with a slash.
	 */
	Retrofit provideRetrofit(OkHttpClient okHttpClient, settings.ApiSettings apiUrlProvider, Gson gson) {

		return new Retrofit.Builder()
				.baseUrl(apiUrlProvider.getBaseUrl())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
				.client(okHttpClient)
				.build();
	}
}
