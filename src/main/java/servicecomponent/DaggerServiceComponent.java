/*
 * Builds a ServiceComponent from two application components, one for storage and one for session
 * dependencies. The builder from builder() collects both, build() checks that each was set and
 * passes them to ServiceComponentImpl, which only keeps them in final fields. Call both setters
 * before build().
 */
package servicecomponent;

import com.lanvonex.core.dagger.application.AppComponent;

import dagger.internal.Preconditions;

/**
 * Builds ServiceComponent. Callers set the storage and session dependency components, then call
 * build().
 */
public final class DaggerServiceComponent {
  private DaggerServiceComponent() {
  }

  public static ServiceComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each setter returns the same builder, so calls chain, and a second call to a setter replaces
   * the first value.
   */
  private static final class Builder implements ServiceComponent.Builder {
    private AppComponent storageDependencies;

    private AppComponent sessionDependencies;

    @Override
    public Builder storageDependencies(AppComponent storageDependencies) {
      // A null argument fails here at once, not later in build().
      this.storageDependencies = Preconditions.checkNotNull(storageDependencies);
      return this;
    }

    @Override
    public Builder sessionDependencies(AppComponent sessionDependencies) {
      this.sessionDependencies = Preconditions.checkNotNull(sessionDependencies);
      return this;
    }

    @Override
    public ServiceComponent build() {
      // An unset dependency makes build() throw an IllegalStateException naming AppComponent, so
      // no component is made with a missing part.
      Preconditions.checkBuilderRequirement(storageDependencies, AppComponent.class);
      Preconditions.checkBuilderRequirement(sessionDependencies, AppComponent.class);
      return new ServiceComponentImpl(storageDependencies, sessionDependencies);
    }
  }

  private static final class ServiceComponentImpl implements ServiceComponent {
    private final AppComponent storageDependencies;

    private final AppComponent sessionDependencies;

    private ServiceComponentImpl(AppComponent storageDependencies, AppComponent sessionDependencies) {
      this.storageDependencies = storageDependencies;
      this.sessionDependencies = sessionDependencies;
    }
  }
}
