package com.lanvonex.mobile.components.bottomsheet;

import app.ui.ResourceStrings;

import com.lanvonex.core.AppSettings;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.component.language.EnabledAudioLanguageUseCase;
import com.lanvonex.core.component.language.LanguageNameMapper;
import com.lanvonex.core.component.language.LanguageNameUseCase;

import tracking.Tracker;

/**
 * Builds a MediaBottomSheetPresenter from eight dependencies held as fields. The field order here
 * matches the presenter constructor's argument order.
 */
public final class MediaBottomSheetPresenterFactory implements N9.e<MediaBottomSheetPresenter> {
    private final Ia.a_2<MediaBottomSheetView> viewProvider;
    private final Ia.a_2<LanguageNameMapper> languageNameMapperProvider;
    private final Ia.a_2<LanguageNameUseCase> languageNameUseCaseProvider;
    private final Ia.a_2<EnabledAudioLanguageUseCase> enabledAudioLanguageUseCaseProvider;
    private final Ia.a_2<ResourceStrings> resourceStringsProvider;
    private final Ia.a_2<Tracker> trackerProvider;
    private final Ia.a_2<AppSettings> appSettingsProvider;
    private final Ia.a_2<DefaultTenantConfig> tenantConfigProvider;

    public MediaBottomSheetPresenterFactory(Ia.a_2<MediaBottomSheetView> viewProvider, Ia.a_2<LanguageNameMapper> languageNameMapperProvider, Ia.a_2<LanguageNameUseCase> languageNameUseCaseProvider, Ia.a_2<EnabledAudioLanguageUseCase> enabledAudioLanguageUseCaseProvider, Ia.a_2<ResourceStrings> resourceStringsProvider, Ia.a_2<Tracker> trackerProvider, Ia.a_2<AppSettings> appSettingsProvider, Ia.a_2<DefaultTenantConfig> tenantConfigProvider) {
        this.viewProvider = viewProvider;
        this.languageNameMapperProvider = languageNameMapperProvider;
        this.languageNameUseCaseProvider = languageNameUseCaseProvider;
        this.enabledAudioLanguageUseCaseProvider = enabledAudioLanguageUseCaseProvider;
        this.resourceStringsProvider = resourceStringsProvider;
        this.trackerProvider = trackerProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.tenantConfigProvider = tenantConfigProvider;
    }

    /**
     * Only stores the eight sources. Nothing is read from them until get() is called.
     */
    public static MediaBottomSheetPresenterFactory create(Ia.a_2<MediaBottomSheetView> viewProvider, Ia.a_2<LanguageNameMapper> languageNameMapperProvider, Ia.a_2<LanguageNameUseCase> languageNameUseCaseProvider, Ia.a_2<EnabledAudioLanguageUseCase> enabledAudioLanguageUseCaseProvider, Ia.a_2<ResourceStrings> resourceStringsProvider, Ia.a_2<Tracker> trackerProvider, Ia.a_2<AppSettings> appSettingsProvider, Ia.a_2<DefaultTenantConfig> tenantConfigProvider) {
        return new MediaBottomSheetPresenterFactory(viewProvider, languageNameMapperProvider, languageNameUseCaseProvider, enabledAudioLanguageUseCaseProvider, resourceStringsProvider, trackerProvider, appSettingsProvider, tenantConfigProvider);
    }

    /**
     * Lets a caller that already holds every dependency build the presenter directly. The argument
     * order must stay in step with the MediaBottomSheetPresenter constructor.
     */
    public static MediaBottomSheetPresenter newInstance(MediaBottomSheetView view, LanguageNameMapper languageNameMapper, LanguageNameUseCase languageNameUseCase, EnabledAudioLanguageUseCase enabledAudioLanguageUseCase, ResourceStrings resourceStrings, Tracker tracker, AppSettings appSettings, DefaultTenantConfig tenantConfig) {
        return new MediaBottomSheetPresenter(view, languageNameMapper, languageNameUseCase, enabledAudioLanguageUseCase, resourceStrings, tracker, appSettings, tenantConfig);
    }

    @Override
    public MediaBottomSheetPresenter get() {
        // Calls get() on every field each time, so each call builds a new presenter. Whether its
        // dependencies are shared depends on what the fields return.
        return newInstance(viewProvider.get(), languageNameMapperProvider.get(), languageNameUseCaseProvider.get(), enabledAudioLanguageUseCaseProvider.get(), resourceStringsProvider.get(), trackerProvider.get(), appSettingsProvider.get(), tenantConfigProvider.get());
    }
}
