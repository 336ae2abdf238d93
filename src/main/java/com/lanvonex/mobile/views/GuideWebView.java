package com.lanvonex.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the guide page: pulled down past the page's top it asks its listener to refresh
 * the guide. release stops it and drops the listener when the screen stops.
 */
public class GuideWebView extends WebView {
    private GuideWebViewListener listener;

    public GuideWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(GuideWebViewListener listener) {
        this.listener = listener;
    }

    public void release() {
        stopLoading();
        listener = null;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && scrollY == 0 && listener != null) {
            listener.refreshGuide();
        }
    }

    public interface GuideWebViewListener {
        void refreshGuide();
    }
}
