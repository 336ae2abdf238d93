/*
 * Implements the UuidView component. The builder collects the application component and the
 * presenter factory, and both are required. inject then builds a UuidFactory over the app
 * preferences and sets the presenter the factory creates on the view. Each inject call makes a new
 * UuidFactory and presenter, so two injected views never share one.
 */
package com.lanvonex.core.settings.uuid;

import com.lanvonex.core.dagger.application.AppComponent;

import dagger.internal.Preconditions;
import uuid.UuidFactory;
import uuid.UuidPresenterFactory;

/**
 * Gives a UuidView its presenter over the application's settings (written by hand as Dagger would
 * generate it).
 */
public final class DaggerUuidComponent implements UuidComponent {
    private final AppComponent appComponent;
    private final UuidPresenterFactory uuidPresenterFactory;

    private DaggerUuidComponent(AppComponent appComponent, UuidPresenterFactory uuidPresenterFactory) {
        this.appComponent = appComponent;
        this.uuidPresenterFactory = uuidPresenterFactory;
    }

    public static UuidComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(UuidView uuidView) {
        // Fails with a NullPointerException if the application component returns null prefs,
        // instead of passing null into UuidFactory.
        UuidFactory uuidFactory = new UuidFactory(Preconditions.checkNotNullFromComponent(appComponent.getAppPrefs()));
        uuidView.setPresenter(uuidPresenterFactory.createPresenter(uuidFactory));
    }

    private static final class Builder implements UuidComponent.Builder {
        private AppComponent appComponent;
        private UuidPresenterFactory uuidPresenterFactory;

        @Override
        public Builder applicationComponent(AppComponent appComponent) {
            // Null is rejected at once, here and in viewModule.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder viewModule(UuidPresenterFactory uuidPresenterFactory) {
            this.uuidPresenterFactory = Preconditions.checkNotNull(uuidPresenterFactory);
            return this;
        }

        @Override
        public UuidComponent build() {
            // Throws IllegalStateException when either setter was never called, so a
            // half-configured component cannot be built.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(uuidPresenterFactory, UuidPresenterFactory.class);
            return new DaggerUuidComponent(appComponent, uuidPresenterFactory);
        }
    }
}
