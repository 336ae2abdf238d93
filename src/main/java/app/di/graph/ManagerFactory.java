package app.di.graph;

import N9.e;
import N9.h_2;

/**
 * Binds i2.a_2 to what ActivityModule.provideGoogleSignInApi returns; no other dependency is
 * needed.
 */
public final class ManagerFactory implements e<i2.a_2> {
  private final ActivityModule module;

  public ManagerFactory(ActivityModule module) {
    this.module = module;
  }

  public static ManagerFactory create(ActivityModule module) {
    return new ManagerFactory(module);
  }

  public static i2.a_2 provideManager(ActivityModule instance) {
    return h_2.e(instance.provideGoogleSignInApi());
  }

  @Override
  public i2.a_2 get() {
    return provideManager(module);
  }
}
