package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.progress.datasource.zapi.ZapiService2;
import retrofit2.E_2;

public final class ProgressDatasourceFactory implements N9.e<ZapiService2> {
    private final ApplicationModule module;
    private final Ia.a_2<E_2> retrofit;

    public ProgressDatasourceFactory(ApplicationModule module2, Ia.a_2<E_2> retrofit2) {
        this.module = module2;
        this.retrofit = retrofit2;
    }

    public static ProgressDatasourceFactory create(ApplicationModule module2, Ia.a_2<E_2> retrofit2) {
        return new ProgressDatasourceFactory(module2, retrofit2);
    }

    /**
     * The module creates the progress API from the given retrofit instance; no other state is
     * involved.
     */
    public static ZapiService2 provideProgressDatasource(ApplicationModule module2, E_2 retrofit2) {
        return N9.h_2.e(module2.provideProgressApi(retrofit2));
    }

    @Override
    public ZapiService2 get() {
        // Retrofit is resolved on each call.
        return provideProgressDatasource(this.module, this.retrofit.get());
    }
}
