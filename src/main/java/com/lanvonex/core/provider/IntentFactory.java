/*
 * Builds Intent objects, turning data strings into Uri values through the injected
 * UriBuilderProvider.
 */
package com.lanvonex.core.provider;

import android.content.Context;
import android.content.Intent;

/**
 * Wrapper for intent class
 */
public class IntentFactory {
    private final UriBuilderProvider uriBuilderFactory;

    /**
     * Package-private; IntentFactoryProvider in this package supplies the UriBuilderProvider.
     */
    IntentFactory(UriBuilderProvider uriBuilderProvider) {
        uriBuilderFactory = uriBuilderProvider;
    }

    public Intent createIntent(Context context, Class<?> aClass, int flags) {
        Intent intent = new Intent(context, aClass);
        // A value of zero leaves the new intent's flags untouched instead of overwriting them.
        if (flags != 0) {
            intent.setFlags(flags);
        }
        return intent;
    }

    public Intent createIntentForAction(String action) {
        return new Intent(action);
    }

    public Intent createIntentWithData(String action, String data) {
        Intent intent = new Intent(action);
        // An empty data string makes the builder throw IllegalArgumentException.
        intent.setData(uriBuilderFactory.builder(data).build());
        return intent;
    }
}
