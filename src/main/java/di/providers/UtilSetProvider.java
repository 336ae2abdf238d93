/*
 * Dagger factory for a CompositeLogger built from a set of Logger instances. Each get() fetches
 * the set from its provider again and passes it to ProvidersModule.INSTANCE.provideUtil, so
 * nothing is cached here. Dagger's check turns a null result into a NullPointerException.
 */
package di.providers;

import com.lanvonex.android.coremodule.util.CompositeLogger;
import com.lanvonex.android.coremodule.util.Logger;

import java.util.Set;

public final class UtilSetProvider implements dagger.internal.Factory<CompositeLogger> {
    private final javax.inject.Provider<Set<Logger>> sources;

    public UtilSetProvider(final javax.inject.Provider<Set<Logger>> sources) {
        this.sources = sources;
    }

    public static UtilSetProvider create(final javax.inject.Provider<Set<Logger>> sources) {
        return new UtilSetProvider(sources);
    }

    public static CompositeLogger provideUtil(final Set<Logger> sources) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideUtil(sources));
    }

    @Override
    public CompositeLogger get() {
        return provideUtil(this.sources.get());
    }
}
