/*
 * Builds the ProgressRepository by handing ApplicationModule3 a service, progress utilities and a
 * ProgressDao, each resolved from its own provider on every get(). The DAO type is the same one
 * DatabaseDaoFactory supplies.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.progress.datasource.zapi.ZapiService2;
import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.util.ProgressUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import progress.ProgressDao;
import javax.inject.Provider;

public final class ProgressRepositoryFactory implements Factory<ProgressRepository> {
  private final ApplicationModule3 component;

  /**
   * This ZapiService2 comes from component.progress.datasource.zapi. It is a different type from
   * the ZapiService2 that RetrofitServiceFactory provides; the two share only the simple name.
   */
  private final Provider<ZapiService2> zapiService;

  private final Provider<ProgressUtils> progressUtils;

  private final Provider<ProgressDao> progressDao;

  public ProgressRepositoryFactory(ApplicationModule3 component,
      Provider<ZapiService2> zapiService, Provider<ProgressUtils> progressUtils,
      Provider<ProgressDao> progressDao) {
    this.component = component;
    this.zapiService = zapiService;
    this.progressUtils = progressUtils;
    this.progressDao = progressDao;
  }

  /**
   * Resolves the service, the utils and the DAO in that order on each call. Nothing is cached
   * between calls.
   */
  @Override
  public ProgressRepository get() {
    return provideProgressRepository(component, zapiService.get(), progressUtils.get(), progressDao.get());
  }

  /**
   * Only stores the providers. No dependency is resolved until get() is called.
   */
  public static ProgressRepositoryFactory create(ApplicationModule3 component,
      Provider<ZapiService2> zapiService, Provider<ProgressUtils> progressUtils,
      Provider<ProgressDao> progressDao) {
    return new ProgressRepositoryFactory(component, zapiService, progressUtils, progressDao);
  }

  /**
   * The zapiService parameter is a ZapiService2. Arguments go to the module in the order
   * shown, and a null result throws NullPointerException.
   */
  public static ProgressRepository provideProgressRepository(ApplicationModule3 instance,
      ZapiService2 zapiService, ProgressUtils progressUtils, ProgressDao progressDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideProgressRepository(zapiService, progressUtils, progressDao));
  }
}
