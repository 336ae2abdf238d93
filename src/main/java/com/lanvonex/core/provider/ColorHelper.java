/*
 * Resolves color resources through ContextCompat and turns numeric colors into hex strings through
 * the injected ResourceStrings formatter.
 */
package com.lanvonex.core.provider;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.ui.ResourceStrings;

public class ColorHelper {

    private final Context context;
    private final ResourceStrings formatter;

    public ColorHelper(Context context, ResourceStrings formatter) {
        this.context = context;
        this.formatter = formatter;
    }

    @ColorInt
    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Values up to 0xFFFFFF use the six-digit pattern, and values up to 0xFFFFFFFF use the
     * eight-digit one. Larger values give "#FFFFFFFF". Negative values take the first branch and
     * are masked to their low 24 bits.
     */
    public String formatHexColor(long value) {
        String color;
        if (value <= 0xffffffL) {
            color = formatter.format("#%06X", 0xFFFFFFL & value);
        } else if (value <= 0xffffffffL) {
            color = formatter.format("#%08X", value);
        } else {
            color = "#FFFFFFFF";
        }
        return color;
    }
}
