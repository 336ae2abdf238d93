/*
 * Hands out a fresh PictureInPictureParams.Builder, an API available from Android 8.0.
 */
package com.lanvonex.core.provider;

import android.app.PictureInPictureParams;

public final class PipParamsBuilderProvider {
    public static PictureInPictureParams.Builder builder() {
        return new PictureInPictureParams.Builder();
    }
}
