package com.lanvonex.core;

import app.ui.DialogHelper;
import app.ui.LocalBroadcaster;

import com.lanvonex.core.service.retrofit.ApiClient;
import com.lanvonex.core.tracking.TrackingDispatcher;

/**
 * Setters for BaseActivity's package-private fields, so this class must stay in com.lanvonex.core.
 * The fields onCreate reads must be set before it runs.
 */
public final class BaseActivityInjector {
    public static void injectDialogHelper(BaseActivity instance, DialogHelper dialogHelper) {
        instance.dialogHelper = dialogHelper;
    }

    public static void injectLocalBroadcastRegistrar(BaseActivity instance, LocalBroadcaster broadcaster) {
        instance.localBroadcastRegistrar = broadcaster;
    }

    public static void injectReceiverRegistrar(BaseActivity instance, LocalBroadcaster registrar) {
        instance.receiverRegistrar = registrar;
    }

    public static void injectTracker(BaseActivity instance, TrackingDispatcher tracker) {
        instance.tracker = tracker;
    }

    public static void injectApiClient(BaseActivity instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }
}
