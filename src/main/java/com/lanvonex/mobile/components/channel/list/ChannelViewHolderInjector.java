/*
 * Static setters that fill a ChannelViewHolder's package-private fields one at a time.
 * injectPresenter takes an Object and casts it, so anything other than a ChannelPresenter throws
 * ClassCastException.
 */
package com.lanvonex.mobile.components.channel.list;

import app.ui.DialogHelper;

import com.lanvonex.core.provider.RecordingDeleteDialog;

import snackbar.ActivityPresenter;

public final class ChannelViewHolderInjector {
    public static void injectDialogHelper(ChannelViewHolder instance, DialogHelper field) {
        instance.dialogHelper = field;
    }

    public static void injectPresenter(ChannelViewHolder instance, Object field) {
        instance.presenter = (ChannelPresenter) field;
    }

    public static void injectRecordingHelper(ChannelViewHolder instance, RecordingDeleteDialog field) {
        instance.recordingHelper = field;
    }

    public static void injectSnackbarHelper(ChannelViewHolder instance, ActivityPresenter field) {
        instance.snackbarHelper = field;
    }
}
