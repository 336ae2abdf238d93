package app.di.graph;

import android.app.Activity;

import N9.e;
import N9.h_2;

/**
 * Exposes ActivityModule.getActivity as the Activity binding, which is the type
 * AppComponent.getActivity returns.
 */
public final class ActivityFactory implements e<Activity> {
  private final ActivityModule module;

  public ActivityFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityFactory create(ActivityModule module) {
    return new ActivityFactory(module);
  }

  public static Activity provideActivity(ActivityModule instance) {
    return h_2.e(instance.getActivity());
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }
}
