/*
 * Supplies a ZapiService2 by handing a Retrofit instance, resolved on each get(), to the
 * ApplicationModule's provideProgressApi.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.progress.datasource.zapi.ZapiService2;
import retrofit2.Retrofit;

public final class ProgressDatasourceFactory implements dagger.internal.Factory<ZapiService2> {
    private final ApplicationModule module;
    /**
     * Whether this Retrofit is shared with other factories depends on how the component binds it.
     */
    private final javax.inject.Provider<Retrofit> retrofit;

    public ProgressDatasourceFactory(ApplicationModule module2, javax.inject.Provider<Retrofit> retrofit2) {
        this.module = module2;
        this.retrofit = retrofit2;
    }

    public static ProgressDatasourceFactory create(ApplicationModule module2, javax.inject.Provider<Retrofit> retrofit2) {
        return new ProgressDatasourceFactory(module2, retrofit2);
    }

    public static ZapiService2 provideProgressDatasource(ApplicationModule module2, Retrofit retrofit2) {
        // The module decides how the service is made from Retrofit. This method only adds the null
        // check, which throws NullPointerException on a null service.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideProgressApi(retrofit2));
    }

    @Override
    public ZapiService2 get() {
        return provideProgressDatasource(this.module, this.retrofit.get());
    }
}
