package app.di.graph;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import N9.e;
import N9.h_2;

/**
 * Exposes ActivityModule.buildSignInOptions. GoogleApiClientFactory takes GoogleSignInOptions of
 * this type as its first input.
 */
public final class GoogleSignInOptionsFactory implements e<GoogleSignInOptions> {
  private final ActivityModule module;

  public GoogleSignInOptionsFactory(ActivityModule module) {
    this.module = module;
  }

  public static GoogleSignInOptionsFactory create(ActivityModule module) {
    return new GoogleSignInOptionsFactory(module);
  }

  public static GoogleSignInOptions provideGoogleSignInOptions(ActivityModule instance) {
    return h_2.e(instance.buildSignInOptions());
  }

  @Override
  public GoogleSignInOptions get() {
    return provideGoogleSignInOptions(module);
  }
}
