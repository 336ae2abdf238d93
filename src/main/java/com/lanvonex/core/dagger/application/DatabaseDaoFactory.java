/*
 * Gets the ProgressDao from ApplicationModule3, passing it the LanvonexRoomDatabase taken from its
 * provider.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.room.LanvonexRoomDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import progress.ProgressDao;
import javax.inject.Provider;

public final class DatabaseDaoFactory implements Factory<ProgressDao> {
  private final ApplicationModule3 component;

  private final Provider<LanvonexRoomDatabase> database;

  public DatabaseDaoFactory(ApplicationModule3 component, Provider<LanvonexRoomDatabase> database) {
    this.component = component;
    this.database = database;
  }

  /**
   * Resolves the database provider on each call, then provideProgressDao asks the module for the
   * DAO.
   */
  @Override
  public ProgressDao get() {
    return provideProgressDao(component, database.get());
  }

  public static DatabaseDaoFactory create(ApplicationModule3 component,
      Provider<LanvonexRoomDatabase> database) {
    return new DatabaseDaoFactory(component, database);
  }

  /**
   * Static path shared with get(). A null DAO from the module becomes a NullPointerException.
   */
  public static ProgressDao provideProgressDao(ApplicationModule3 instance,
      LanvonexRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideProgressDao(database));
  }
}
