/*
 * Supplies the Activity binding: each get() asks the held ActivityModule for provideActivity()
 * again and returns the result, and Dagger's checkNotNullFromProvides throws NullPointerException
 * if the module returns null.
 */
package app.di.graph;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityFactory create(ActivityModule module) {
    return new ActivityFactory(module);
  }

  public static Activity provideActivity(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivity());
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }
}
