/*
 * Defines the core component and its builder: newBuilder takes a context, the two setters supply
 * the memory parts, and build checks both. build then returns an anonymous CoreComponent that
 * hands back the same three objects on every call. The builder keeps the application context
 * rather than the one passed in, so a component held for the process does not keep a shorter-lived
 * context alive.
 */
package componentconfig;

import android.content.Context;

import java.util.Objects;

import memory.MemoryInfoProvider;
import memory.MemoryPressureHandler;

/**
 * The application's core services that live beside the Dagger graph: its context, the memory
 * figures and the handler that passes memory trims on.
 */
public interface CoreComponent {

    Context getContext();

    MemoryPressureHandler getMemoryPressureHandler();

    MemoryInfoProvider getMemoryInfoProvider();

    static CoreComponentBuilder newBuilder(Context context) {
        return new CoreComponentBuilder(context);
    }

    final class CoreComponentBuilder {
        private final Context context;
        private MemoryPressureHandler memoryPressureHandler;
        private MemoryInfoProvider memoryInfoProvider;

        /**
         * Package-private, so callers outside componentconfig go through newBuilder.
         */
        CoreComponentBuilder(Context context) {
            this.context = context.getApplicationContext();
        }

        public CoreComponentBuilder setMemoryPressureHandler(MemoryPressureHandler memoryPressureHandler) {
            this.memoryPressureHandler = memoryPressureHandler;
            return this;
        }

        public CoreComponentBuilder setMemoryInfoProvider(MemoryInfoProvider memoryInfoProvider) {
            this.memoryInfoProvider = memoryInfoProvider;
            return this;
        }

        /** Throws NullPointerException when a part was not set. */
        public CoreComponent build() {
            // The message names the unset part, e.g. "memoryInfoProvider". Checking here makes the
            // failure show at build rather than when a getter's result is first used.
            MemoryPressureHandler handler = Objects.requireNonNull(memoryPressureHandler, "memoryPressureHandler");
            MemoryInfoProvider infoProvider = Objects.requireNonNull(memoryInfoProvider, "memoryInfoProvider");
            // The component captures the checked locals, so setters called on the builder
            // afterwards do not change a component already built.
            return new CoreComponent() {
                @Override
                public Context getContext() {
                    return context;
                }

                @Override
                public MemoryPressureHandler getMemoryPressureHandler() {
                    return handler;
                }

                @Override
                public MemoryInfoProvider getMemoryInfoProvider() {
                    return infoProvider;
                }
            };
        }
    }
}
