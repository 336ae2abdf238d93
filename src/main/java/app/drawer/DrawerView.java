package app.drawer;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * The drawer as its presenter sees it: it shows the header image at the given uri.
 */
public interface DrawerView {
    void setHeaderImage(@NonNull Uri uri);
}
