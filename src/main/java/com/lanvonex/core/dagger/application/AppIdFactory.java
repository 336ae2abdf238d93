/*
 * Supplies a String binding by reading the module's getAppName on every get(), with a null check
 * on the result.
 */
package com.lanvonex.core.dagger.application;

public final class AppIdFactory implements dagger.internal.Factory<String> {
    private final ApplicationModule3 module;

    public AppIdFactory(ApplicationModule3 module2) {
        this.module = module2;
    }

    public static AppIdFactory create(ApplicationModule3 module2) {
        return new AppIdFactory(module2);
    }

    public static String provideAppId(ApplicationModule3 module2) {
        // A null app name fails here with NullPointerException rather than being injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.getAppName());
    }

    @Override
    public String get() {
        return provideAppId(this.module);
    }
}
