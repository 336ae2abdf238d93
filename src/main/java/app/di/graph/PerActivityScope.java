package app.di.graph;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of ActivityModule's bindings: one instance for the lifetime of the activity's component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivityScope {
}
