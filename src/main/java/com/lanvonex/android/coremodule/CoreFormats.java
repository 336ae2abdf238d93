package com.lanvonex.android.coremodule;

import com.lanvonex.core.R;

/**
 * Ids of the core module's plural format strings, read from R.
 */
public final class CoreFormats {
    public static int formatted_error_message = R.plurals.formatted_error_message;
}
