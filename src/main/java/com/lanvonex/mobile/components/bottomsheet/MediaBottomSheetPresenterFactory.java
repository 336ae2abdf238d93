/*
 * Builds MediaBottomSheetPresenter instances for Dagger's object graph. The factory keeps one
 * javax.inject.Provider per presenter constructor argument and resolves none of them at
 * construction. get() pulls a value from every provider and passes them in constructor order to
 * newInstance, which calls the presenter constructor directly. create is the static entry point
 * that wraps a set of providers in a new factory. newInstance can also build a presenter from
 * objects that are already resolved.
 */
package com.lanvonex.mobile.components.bottomsheet;

import app.ui.ResourceStrings;

import com.lanvonex.core.AppSettings;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.component.language.EnabledAudioLanguageUseCase;
import com.lanvonex.core.component.language.LanguageNameMapper;
import com.lanvonex.core.component.language.LanguageNameUseCase;

import tracking.Tracker;

public final class MediaBottomSheetPresenterFactory implements dagger.internal.Factory<MediaBottomSheetPresenter> {
    /**
     * These providers are queried only inside get(). Whether each one hands back a shared object
     * or a fresh one depends on the binding behind it, not on this class.
     */
    private final javax.inject.Provider<MediaBottomSheetView> viewProvider;
    private final javax.inject.Provider<LanguageNameMapper> languageNameMapperProvider;
    private final javax.inject.Provider<LanguageNameUseCase> languageNameUseCaseProvider;
    private final javax.inject.Provider<EnabledAudioLanguageUseCase> enabledAudioLanguageUseCaseProvider;
    private final javax.inject.Provider<ResourceStrings> resourceStringsProvider;
    private final javax.inject.Provider<Tracker> trackerProvider;
    private final javax.inject.Provider<AppSettings> appSettingsProvider;
    private final javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider;

    public MediaBottomSheetPresenterFactory(javax.inject.Provider<MediaBottomSheetView> viewProvider, javax.inject.Provider<LanguageNameMapper> languageNameMapperProvider, javax.inject.Provider<LanguageNameUseCase> languageNameUseCaseProvider, javax.inject.Provider<EnabledAudioLanguageUseCase> enabledAudioLanguageUseCaseProvider, javax.inject.Provider<ResourceStrings> resourceStringsProvider, javax.inject.Provider<Tracker> trackerProvider, javax.inject.Provider<AppSettings> appSettingsProvider, javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider) {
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
     * Does the same as the constructor: it stores the eight providers and defers every lookup
     * until get() runs.
     */
    public static MediaBottomSheetPresenterFactory create(javax.inject.Provider<MediaBottomSheetView> viewProvider, javax.inject.Provider<LanguageNameMapper> languageNameMapperProvider, javax.inject.Provider<LanguageNameUseCase> languageNameUseCaseProvider, javax.inject.Provider<EnabledAudioLanguageUseCase> enabledAudioLanguageUseCaseProvider, javax.inject.Provider<ResourceStrings> resourceStringsProvider, javax.inject.Provider<Tracker> trackerProvider, javax.inject.Provider<AppSettings> appSettingsProvider, javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider) {
        return new MediaBottomSheetPresenterFactory(viewProvider, languageNameMapperProvider, languageNameUseCaseProvider, enabledAudioLanguageUseCaseProvider, resourceStringsProvider, trackerProvider, appSettingsProvider, tenantConfigProvider);
    }

    /**
     * Takes already resolved dependencies, so a caller holding them can skip the providers
     * entirely. Argument order follows the presenter constructor.
     */
    public static MediaBottomSheetPresenter newInstance(MediaBottomSheetView view, LanguageNameMapper languageNameMapper, LanguageNameUseCase languageNameUseCase, EnabledAudioLanguageUseCase enabledAudioLanguageUseCase, ResourceStrings resourceStrings, Tracker tracker, AppSettings appSettings, DefaultTenantConfig tenantConfig) {
        return new MediaBottomSheetPresenter(view, languageNameMapper, languageNameUseCase, enabledAudioLanguageUseCase, resourceStrings, tracker, appSettings, tenantConfig);
    }

    @Override
    public MediaBottomSheetPresenter get() {
        // Every call resolves all eight providers again and constructs a new presenter. Nothing is
        // cached, so two calls yield two distinct presenters.
        return newInstance(viewProvider.get(), languageNameMapperProvider.get(), languageNameUseCaseProvider.get(), enabledAudioLanguageUseCaseProvider.get(), resourceStringsProvider.get(), trackerProvider.get(), appSettingsProvider.get(), tenantConfigProvider.get());
    }
}
