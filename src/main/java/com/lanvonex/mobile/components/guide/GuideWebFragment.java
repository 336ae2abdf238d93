/*
 * Shows the HTML program guide in a WebView beside a channel Spinner and links both to a
 * GuidePresenter, which drives the screen through the GuideView methods. Page script calls the
 * @JavascriptInterface methods, link clicks go to presenter.onUrlClicked instead of loading, and
 * power-guide broadcasts go to presenter.onPowerGuideBroadcast. Views are bound in bindViews, and
 * the presenter is initialized in onCreate and attached in onViewCreated. The WebView listener is
 * set in onStart and released in onStop, and the activity is held as GuideHost from onAttach to
 * onDetach. View updates that can arrive off the main thread are posted with runOnUiThread.
 */
package com.lanvonex.mobile.components.guide;

import host.HostCallbacks;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.IntentProvider;
import com.lanvonex.core.LifecycleDelegate;
import com.lanvonex.core.ColorIds;
import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.mobile.views.GuideWebView;

import di.modules.ScreenInjector;

import base.FragmentHost;

import navigation.FragmentFactory;

public class GuideWebFragment extends FragmentHost
     implements GuideWebView.GuideWebViewListener, GuidePresenter.GuideView, GuideFragment.Listener {
   private static final String TAG = "c";
   AndroidOsProvider analytics;
   private Spinner channelSpinner;
   private LinearLayout container;
   private GuideHost host;
   // When false, the next spinner selection is not forwarded to the presenter.
   private boolean initialSelection = true;
   private View loadingView;
   /**
    * Must be injected before onCreate, which calls initialize on it; it is also returned as the
    * base class's LifecycleDelegate.
    */
   GuidePresenter presenter;
   private GuideWebView webView;

   public static FragmentFactory createFactory() {
      return new FragmentFactory(IntentProvider.GUIDE_WEB) {
         @Override
         public Fragment createFragment() {
            return new GuideWebFragment();
         }
      };
   }

   @SuppressLint(value={"SetJavaScriptEnabled", "AddJavascriptInterface"})
   @TargetApi(value=19)
   private void setupWebView() {
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.setWebViewClient(new WebViewClient() {

         @Override
         public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            GuideWebFragment.this.presenter.onUrlClicked(url);
            // Returning true stops the WebView from navigating by itself; the presenter decides
            // what a clicked link does.
            return true;
         }
      });
      // Exposes the @JavascriptInterface methods to page script as "lanvonexApp". The WebView calls
      // these on a background thread, not the UI thread.
      this.webView.addJavascriptInterface(this, "lanvonexApp");
   }

   private void setContainerVisible(final boolean visible) {
      // Skips the update when the fragment has no activity; the null check inside the Runnable
      // covers a container that is not bound. 0 and 8 are View.VISIBLE and View.GONE.
      if (this.getActivity() != null) {
         this.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
               if (GuideWebFragment.this.container != null) {
                  GuideWebFragment.this.container.setVisibility(visible ? 0 : 8);
               }
            }
         });
      }
   }

   private void selectPosition(int position) {
      this.presenter.onPositionSelected(position);
   }

   @Override
   public void showOverlay() {
   }

   @Override
   public void openUri(Uri uri, Tracking.TrackingObject trackingObject) {
      this.host.handleUri(uri, trackingObject);
   }

   @Override
   public int getSelectedPosition() {
      return this.channelSpinner.getSelectedItemPosition();
   }

   @Override
   public Tracking.TrackingObject getScreen() {
      return Tracking.Screen.GUIDE;
   }

   /**
    * Runs from page script, so the presenter gets the block's start and end off the main thread,
    * with no hop to the UI thread.
    */
   @JavascriptInterface
   public void blockDisplayed(long start, long end) {
      this.presenter.onBlockDisplayed(start, end);
   }

   @Override
   protected void bindViews(View view) {
      this.channelSpinner = (Spinner)view.findViewById(ViewIds.guideSpinner);
      this.webView = (GuideWebView)view.findViewById(ViewIds.guideWebView);
      this.loadingView = view.findViewById(ViewIds.guideLoading);
      this.container = (LinearLayout)view.findViewById(ViewIds.guideContainer);
   }

   @Override
   protected IntentFilter createIntentFilter() {
      return new IntentFilter("com.lanvonex.player.service.event.POWER_GUIDE_JSON");
   }

   @Override
   protected BroadcastReceiver createReceiver() {
      return new BroadcastReceiver() {

         @Override
         public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the fragment has left its activity are dropped instead
            // of being passed to the presenter.
            if (GuideWebFragment.this.getActivity() == null) {
               return;
            }
            GuideWebFragment.this.presenter.onPowerGuideBroadcast(intent);
         }
      };
   }

   @Override
   public void refreshGuide() {
      this.presenter.refresh();
   }

   @Override
   protected int getLayoutRes() {
      return ResourceIds.fragmentGuide;
   }

   @Override
   public void showContainer() {
      this.setContainerVisible(true);
   }

   @JavascriptInterface
   public void guideIsReady() {
      this.presenter.onGuideReady();
   }

   @Override
   protected void injectDependencies(@NonNull ScreenInjector screenInjector) {
      screenInjector.injectGuideCell(this);
   }

   @Override
   protected LifecycleDelegate getLifecycleDelegate() {
      return this.presenter;
   }

   @Override
   public void loadUrl(final String url) {
      Activity activity = this.getActivity();
      // Does nothing when the fragment is detached or the activity is finishing; otherwise the
      // load is posted to the UI thread, where WebView calls must run.
      if (activity != null && !activity.isFinishing()) {
         activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
               GuideWebFragment.this.webView.loadUrl(url);
            }
         });
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      Logger.debug(TAG, "onAttach()");
      // The activity must implement GuideHost, or this cast throws ClassCastException.
      this.host = (GuideHost)context;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      Logger.debug(TAG, "onCreate");
      // isFullScreen is false here and true in GuideOverlayFragment, so the presenter learns which
      // variant it serves.
      this.presenter.initialize(this.isFullScreen());
   }

   @Override
   public void onDetach() {
      super.onDetach();
      this.host = null;
   }

   @Override
   public void onStart() {
      super.onStart();
      this.webView.setListener(this);
   }

   @Override
   public void onStop() {
      super.onStop();
      // Paired with setListener in onStart: the WebView is released on every stop and gets its
      // listener again on the next start.
      this.webView.release();
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle bundle) {
      // The presenter is attached before the base onViewCreated runs; channelSpinner and webView
      // must already be bound, because they are used below.
      this.presenter.attachView(this);
      super.onViewCreated(view, bundle);
      this.channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // selectItem(position, false) sets the flag to false, so this callback swallows that
            // one selection and sets the flag back to true. For example, selectItem(3, false)
            // moves the Spinner to 3 without calling presenter.onPositionSelected(3), while a
            // later user pick of 5 is forwarded.
            if (!GuideWebFragment.this.initialSelection) {
               GuideWebFragment.this.initialSelection = true;
               return;
            }
            GuideWebFragment.this.selectPosition(position);
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {
         }
      });
      this.webView.setBackgroundColor(this.getResources().getColor(ColorIds.guideBackground));
      this.setupWebView();
   }

   @Override
   public void setItems(String[] items) {
      // Returns early when the fragment is detached, because getContext() is null then; the
      // adapter uses the application context.
      if (this.getActivity() == null) {
         return;
      }
      ArrayAdapter arrayAdapter = new ArrayAdapter<>(this.getContext().getApplicationContext(), ResourceIds.spinnerItem, items);
      this.channelSpinner.setAdapter(arrayAdapter);
   }

   @Override
   public void showLoading() {
      this.loadingView.setVisibility(0);
   }

   @Override
   public void selectItem(final int position, final boolean forwardSelection) {
      if (this.getActivity() == null) {
         return;
      }
      this.getActivity().runOnUiThread(new Runnable() {

         @Override
         public void run() {
            if (GuideWebFragment.this.channelSpinner != null) {
               // The flag and the selection are set together on the UI thread, so the listener
               // sees the flag meant for this selection; the change is animated.
               GuideWebFragment.this.initialSelection = forwardSelection;
               GuideWebFragment.this.channelSpinner.setSelection(position, true);
            }
         }
      });
   }

   @JavascriptInterface
   public void requestPowerGuide(long start, long end) {
      this.presenter.onRequestPowerGuide(start, end);
   }

   @JavascriptInterface
   public void timelineEdgeVisibilityDidChange(final boolean visible) {
      // Host and activity are checked before posting, and host is checked again inside the
      // Runnable, because onDetach can clear it before the UI thread runs. A visible edge becomes
      // setEdgeHidden(false).
      if (this.host != null && this.getActivity() != null) {
         this.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
               if (GuideWebFragment.this.host != null) {
                  GuideWebFragment.this.host.setEdgeHidden(!visible);
               }
            }
         });
      }
   }

   /**
    * Package-private hook read in onCreate; GuideOverlayFragment overrides it to return true.
    */
   boolean isFullScreen() {
      return false;
   }

   @Override
   public void onCloseRequested() {
      this.host.close();
   }

   @Override
   public void trackEvent(String event, Tracking.TrackingObject trackingObject) {
      // Copied to a local so the null check and the call use the same reference; events after
      // onDetach are dropped.
      GuideHost guideHost = this.host;
      if (guideHost != null) {
         guideHost.trackEvent(event, trackingObject);
      }
   }

   @Override
   public void hideContainer() {
      this.setContainerVisible(false);
   }

   /**
    * Callbacks the hosting activity must provide; onAttach casts the context to this type.
    */
   public static interface GuideHost
   extends HostCallbacks {
      public void close();

      public void setEdgeHidden(boolean hidden);

      public void trackEvent(String event, Tracking.TrackingObject trackingObject);
   }

}
