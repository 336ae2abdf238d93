/*
 * Supplies the GoogleApiAvailability object returned by the ApplicationModule3's
 * provideApiAvailability, asking the module again on every get().
 */
package com.lanvonex.core.dagger.application;

import com.google.android.gms.common.GoogleApiAvailability;

public final class GoogleApiAvailabilityFactory implements dagger.internal.Factory<GoogleApiAvailability> {
    private final ApplicationModule3 module;

    public GoogleApiAvailabilityFactory(ApplicationModule3 module2) {
        this.module = module2;
    }

    public static GoogleApiAvailabilityFactory create(ApplicationModule3 module2) {
        return new GoogleApiAvailabilityFactory(module2);
    }

    public static GoogleApiAvailability provideGoogleApiAvailability(ApplicationModule3 module2) {
        // Because of the null check, a missing availability object surfaces as a
        // NullPointerException at injection time rather than later at first use.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideApiAvailability());
    }

    @Override
    public GoogleApiAvailability get() {
        return provideGoogleApiAvailability(this.module);
    }
}
