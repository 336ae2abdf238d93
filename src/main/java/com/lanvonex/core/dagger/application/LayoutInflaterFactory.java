package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.view.LayoutInflater;

public final class LayoutInflaterFactory implements N9.e<LayoutInflater> {
    private final Ia.a_2<Context> context;
    private final ApplicationModule3 module;

    public LayoutInflaterFactory(ApplicationModule3 module2, Ia.a_2<Context> context2) {
        this.module = module2;
        this.context = context2;
    }

    public static LayoutInflaterFactory create(ApplicationModule3 module2, Ia.a_2<Context> context2) {
        return new LayoutInflaterFactory(module2, context2);
    }

    /**
     * The module gets the inflater from the given context; get() supplies the context resolved at
     * call time.
     */
    public static LayoutInflater provideLayoutInflater(ApplicationModule3 module2, Context context2) {
        return N9.h_2.e(module2.provideLayoutInflater(context2));
    }

    @Override
    public LayoutInflater get() {
        // Context is resolved anew on every call.
        return provideLayoutInflater(this.module, this.context.get());
    }
}
