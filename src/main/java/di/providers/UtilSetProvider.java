package di.providers;

import com.lanvonex.android.coremodule.util.CompositeLogger;
import com.lanvonex.android.coremodule.util.Logger;

import java.util.Set;

public final class UtilSetProvider implements N9.e<CompositeLogger> {
    private final Ia.a_2<Set<Logger>> sources;

    public UtilSetProvider(final Ia.a_2<Set<Logger>> sources) {
        this.sources = sources;
    }

    public static UtilSetProvider create(final Ia.a_2<Set<Logger>> sources) {
        return new UtilSetProvider(sources);
    }

    public static CompositeLogger provideUtil(final Set<Logger> sources) {
        return N9.h_2.e(ProvidersModule.INSTANCE.provideUtil(sources));
    }

    @Override
    public CompositeLogger get() {
        // The logger set is fetched anew on each get(). A new CompositeLogger wraps whatever set
        // the source returns at that moment.
        return provideUtil(this.sources.get());
    }
}
