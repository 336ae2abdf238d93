/*
 * Wraps the RemoteAction constructor in a static method that takes an icon, a title, a description
 * and a PendingIntent.
 */
package com.lanvonex.core.provider;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public final class RemoteActionFactory {
    static public RemoteAction create(Icon icon, CharSequence title, CharSequence contentDescription, PendingIntent intent) {
        return new RemoteAction(icon, title, contentDescription, intent);
    }
}
