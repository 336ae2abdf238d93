package com.lanvonex.core.provider;

import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;

/**
 * Wrapper for static method calls of an object.
 */
public class IconProvider {
    /**
     * Annotated for API 26. Callers must check the SDK level before calling.
     */
    @RequiresApi(26)
    public Icon createIcon(Context context, @DrawableRes int resId) {
        return Icon.createWithResource(context, resId);
    }
}
