/*
 * Base for pages framed by a shared toolbar layout. getLayoutRes is fixed to that frame,
 * onCreateView inflates the subclass content layout into its content container, and bindViews
 * wires the back and close views. onViewCreated then sets up the toolbar. Back taps and the
 * toolbar navigation icon both reach notifyDismissed, which tells the host's DismissListener; that
 * listener is held only between onAttach and onDetach.
 */
package app.drawer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.R;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.ViewIds;

public abstract class BaseToolbarFragment extends base.FragmentHost {

    @Nullable
    private Toolbar toolbar;

    /**
     * Filled from outside by BaseToolbarInjector.setFeatures rather than in this class.
     */
    DefaultTenantConfig features;
    private DismissListener listener;

    public abstract int getTitleRes();

    @LayoutRes
    protected abstract int getContentLayoutRes();

    protected boolean showsToolbar() {
        return true;
    }

    private void performClose() {
    }

    private void onBackClicked(View view) {
        dismiss();
    }

    private void onCloseClicked(View view) {
        performClose();
    }

    private void onToolbarNavClicked(View clickedView) {
        notifyDismissed();
    }

    private void dismiss() {
        notifyDismissed();
    }

    private void setupToolbar() {
        // The toolbar stays null until bindViews finds a view with the toolbar id, and without one
        // the whole setup is skipped.
        if (toolbar == null) {
            return;
        }
        // A subclass that returns false from showsToolbar gets the bar as GONE, but the icon,
        // click listener and title are still applied.
        toolbar.setVisibility(showsToolbar() ? View.VISIBLE : View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_dialog_close_dark);
        toolbar.setNavigationOnClickListener(clickedView -> onToolbarNavClicked(clickedView));
        toolbar.setTitle(getTitleRes());
    }

    @Override
    protected final int getLayoutRes() {
        return ResourceIds.base_toolbar;
    }

    @Override
    protected void bindViews(View root) {
        toolbar = (Toolbar) root.findViewById(ViewIds.toolbar);
        View backButton = root.findViewById(ViewIds.back);
        View closeButton = root.findViewById(ViewIds.content);
        if (backButton != null) {
            backButton.setOnClickListener(clickedView -> onBackClicked(clickedView));
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(clickedView -> onCloseClicked(clickedView));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DismissListener, or attach fails with
        // ClassCastException.
        listener = (DismissListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The subclass layout is added only when the base returns a view; it is inflated and
        // attached inside the view with id content, which this cast requires to be a ViewGroup.
        if (view != null) {
            int contentLayoutRes = getContentLayoutRes();
            ViewGroup content = (ViewGroup) view.findViewById(ViewIds.content);
            inflater.inflate(contentLayoutRes, content, true);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the toolbar field set during binding is in place when
        // it is configured.
        setupToolbar();
    }

    protected void notifyDismissed() {
        // A local copy is read once, so a listener cleared by onDetach means the dismissal is
        // dropped rather than delivered.
        DismissListener dismissListener = this.listener;

        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public interface DismissListener {
        void onDismissed();
    }
}
