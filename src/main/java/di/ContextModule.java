package di;

import android.content.Context;

/**
 * Supplies the context the channel workers' use cases are built with.
 */
public final class ContextModule {
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    Context provideContext() {
        return context;
    }
}
