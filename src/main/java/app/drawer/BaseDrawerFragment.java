/*
 * Base for drawer screens: it holds the host activity as a DrawerListener from attach to detach,
 * and asks that host to refresh each time the screen resumes. Subclasses must report their drawer
 * item and title resource, and navigation and search stay off unless a subclass overrides them.
 */
package app.drawer;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanvonex.mobile.models.DrawerItem;

public abstract class BaseDrawerFragment extends base.FragmentHost {
    @Nullable
    private DrawerListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DrawerListener, or this cast throws ClassCastException
        // during attach.
        listener = (DrawerListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A local copy is used so that the null check and the call see the same reference; after
        // onDetach nothing is refreshed.
        DrawerListener drawerListener = listener;

        if (drawerListener != null) {
            drawerListener.onRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    public abstract DrawerItem getDrawerItem();

    @StringRes
    public abstract int getTitleRes();

    public boolean isNavigationEnabled() {
        return false;
    }

    public boolean isSearchEnabled() {
        return false;
    }

    public interface DrawerListener {
        void onRefresh();

        /** The screen names itself (e.g. the series page its series): a host with a title bar shows it. */
        default void onTitleChanged(String title) {
        }
    }
}
