package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resources come from ApplicationModule3.provideResources with the Context read on each get(). The
 * constructor never touches contextProvider.
 */
public final class ResourcesFactory implements N9.e<Resources> {
    private final Ia.a_2<Context> contextProvider;
    private final ApplicationModule3 module;

    public ResourcesFactory(ApplicationModule3 applicationModule, Ia.a_2<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    public static ResourcesFactory create(ApplicationModule3 applicationModule, Ia.a_2<Context> contextProvider) {
        return new ResourcesFactory(applicationModule, contextProvider);
    }

    public static Resources provideResources(ApplicationModule3 applicationModule, Context context) {
        return N9.h_2.e(applicationModule.provideResources(context));
    }

    @Override
    public Resources get() {
        return provideResources(this.module, this.contextProvider.get());
    }
}
