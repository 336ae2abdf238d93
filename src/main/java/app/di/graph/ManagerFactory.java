/*
 * Returns the GoogleSignInApi that ActivityModule.provideGoogleSignInApi supplies, calling the
 * module afresh on each get() and turning a null result into NullPointerException; it shares
 * ActivityModule with the sign-in options and API client factories but takes no input from them.
 */
package app.di.graph;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds com.google.android.gms.auth.api.signin.GoogleSignInApi to what ActivityModule.provideGoogleSignInApi returns; no other dependency is
 * needed.
 */
public final class ManagerFactory implements Factory<com.google.android.gms.auth.api.signin.GoogleSignInApi> {
  private final ActivityModule module;

  public ManagerFactory(ActivityModule module) {
    this.module = module;
  }

  public static ManagerFactory create(ActivityModule module) {
    return new ManagerFactory(module);
  }

  public static com.google.android.gms.auth.api.signin.GoogleSignInApi provideManager(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleSignInApi());
  }

  @Override
  public com.google.android.gms.auth.api.signin.GoogleSignInApi get() {
    return provideManager(module);
  }
}
