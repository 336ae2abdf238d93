/*
 * Static setters that write collaborators straight into package-visible DetailFragment fields, one
 * field per method. Each method only assigns, so calling one again overwrites the earlier value,
 * and a null argument is stored as is.
 */
package com.lanvonex.mobile.components.detail;

import app.ui.DialogHelper;
import app.ui.ResourceStrings;

import com.lanvonex.core.TenantConfig;
import com.lanvonex.core.provider.RecordingDeleteDialog;

import snackbar.ActivityPresenter;

public final class DetailFieldInjector {
    /**
     * Stores the DialogHelper in alertDialogProvider; the other methods follow the same pattern,
     * each with its own field.
     */
    public static void injectDetailsDataSource(DetailFragment instance, DialogHelper instance2) {
        instance.alertDialogProvider = instance2;
    }

    public static void injectProvider(DetailFragment instance, RecordingDeleteDialog instance2) {
        instance.customSnackBarProvider = instance2;
    }

    public static void injectPresenter(DetailFragment instance, ProgramDetailPresenter instance2) {
        instance.detailPresenter = instance2;
    }

    public static void injectNavigator(DetailFragment instance, ActivityPresenter instance2) {
        instance.snackBarProvider = instance2;
    }

    public static void injectHelper(DetailFragment instance, ResourceStrings instance2) {
        instance.stringProvider = instance2;
    }

    public static void injectConfig(DetailFragment instance, TenantConfig instance2) {
        instance.variant = instance2;
    }
}
