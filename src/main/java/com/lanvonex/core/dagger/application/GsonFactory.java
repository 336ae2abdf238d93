package com.lanvonex.core.dagger.application;

import com.google.gson.f;

public final class GsonFactory implements N9.e<f> {
    private final ApplicationModule3 module;

    public GsonFactory(ApplicationModule3 module2) {
        this.module = module2;
    }

    public static GsonFactory create(ApplicationModule3 module2) {
        return new GsonFactory(module2);
    }

    /**
     * The gson value comes from the module's getGson(); RetrofitFactory takes a value of this
     * type.
     */
    public static f provideGson(ApplicationModule3 module2) {
        return N9.h_2.e(module2.getGson());
    }

    @Override
    public f get() {
        return provideGson(this.module);
    }
}
