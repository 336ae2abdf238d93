/*
 * Supplies a LoginListener from ApplicationModule2.createLoginListener. That method takes no
 * arguments, so the factory holds only the module.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.login.LoginListener;

public final class LoginComponentFactory implements dagger.internal.Factory<LoginListener> {
    private final ApplicationModule2 module;

    public LoginComponentFactory(ApplicationModule2 applicationModule) {
        this.module = applicationModule;
    }

    public static LoginComponentFactory create(ApplicationModule2 applicationModule) {
        return new LoginComponentFactory(applicationModule);
    }

    /**
     * Each call asks the module again. A null listener raises NullPointerException instead of
     * being injected.
     */
    public static LoginListener provideLoginComponent(ApplicationModule2 applicationModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.createLoginListener());
    }

    @Override
    public LoginListener get() {
        return provideLoginComponent(this.module);
    }
}
