// Stand-in for androidx.sqlite:sqlite 2.2.0's SupportSQLiteCompat (that version is not served here; the
// served 2.1.0 lacks the class, and room-runtime 2.4.2 calls it). Own code: the platform calls Room asks for.
package androidx.sqlite.db;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import java.util.List;

public final class SupportSQLiteCompat {
    private SupportSQLiteCompat() {
    }

    public static final class Api16Impl {
        public static CancellationSignal createCancellationSignal() {
            return new CancellationSignal();
        }
    }

    public static final class Api19Impl {
        public static Uri getNotificationUri(Cursor cursor) {
            return cursor.getNotificationUri();
        }

        public static boolean isLowRamDevice(ActivityManager activityManager) {
            return activityManager.isLowRamDevice();
        }
    }

    public static final class Api23Impl {
        public static void setExtras(Cursor cursor, Bundle extras) {
            cursor.setExtras(extras);
        }
    }

    public static final class Api29Impl {
        public static List<Uri> getNotificationUris(Cursor cursor) {
            return cursor.getNotificationUris();
        }

        public static void setNotificationUris(Cursor cursor, ContentResolver resolver, List<Uri> uris) {
            cursor.setNotificationUris(resolver, uris);
        }
    }
}
