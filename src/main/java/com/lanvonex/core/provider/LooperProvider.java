package com.lanvonex.core.provider;

import android.os.Looper;

/**
 * Wrapper for static method call of an object.
 */
public class LooperProvider {
    /**
     * Every call returns the same process-wide main Looper.
     */
    public Looper mainLooper() {
        return Looper.getMainLooper();
    }
}
