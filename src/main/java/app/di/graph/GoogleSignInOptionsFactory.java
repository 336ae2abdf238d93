/*
 * Supplies the GoogleSignInOptions that ActivityModule.buildSignInOptions builds, calling it again
 * on every get() and rejecting null; these options are the first input GoogleApiClientFactory
 * takes.
 */
package app.di.graph;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleSignInOptionsFactory implements Factory<GoogleSignInOptions> {
  private final ActivityModule module;

  public GoogleSignInOptionsFactory(ActivityModule module) {
    this.module = module;
  }

  public static GoogleSignInOptionsFactory create(ActivityModule module) {
    return new GoogleSignInOptionsFactory(module);
  }

  public static GoogleSignInOptions provideGoogleSignInOptions(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.buildSignInOptions());
  }

  @Override
  public GoogleSignInOptions get() {
    return provideGoogleSignInOptions(module);
  }
}
