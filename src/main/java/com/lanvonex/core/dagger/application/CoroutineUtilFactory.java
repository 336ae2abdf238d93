/*
 * Exposes only a static create, which asks ApplicationModule3 for a DeferredBackgroundTask built
 * on the given dispatcher.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.util.DeferredBackgroundTask;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public abstract class CoroutineUtilFactory implements Factory<DeferredBackgroundTask> {
  /**
   * Returns the task itself, not a factory, and throws NullPointerException if the module returns
   * null.
   */
  public static DeferredBackgroundTask create(ApplicationModule3 component,
      CoroutineDispatcher dispatchers) {
    return Preconditions.checkNotNullFromProvides(component.provideDispatchers(dispatchers));
  }
}
