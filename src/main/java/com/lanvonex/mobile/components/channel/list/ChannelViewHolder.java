/*
 * Holds one channel row's views and implements the ChannelView that a ChannelPresenter draws into,
 * plus the recording messages, which it shows as short snackbars anchored on the container or as
 * dialogs. The constructor inflates the row, has the injector fill in the presenter and helpers,
 * finds the views and attaches the presenter. The adapter then calls rebind and bindProgram on
 * each use and unbind when the row is recycled. Program clicks go from the presenter to this
 * holder and on to the adapter's listener, which unbind clears.
 */
package com.lanvonex.mobile.components.channel.list;

import kotlin.Unit;
import kotlin.Pair;

import kotlin.jvm.functions.Function0;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.DialogHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.snackbar.Snackbar;
import com.lanvonex.core.ColorIds;
import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.StringIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.provider.RecordingDeleteDialog;
import com.lanvonex.core.tracking.Tracking;

import di.modules.ScreenInjector;

import channel.ChannelData;

import snackbar.ActivityPresenter;

public class ChannelViewHolder extends RecyclerView.ViewHolder implements ChannelPresenter.ChannelView, ChannelListAdapter.ProgramClickListener {
    RelativeLayout container;
    FrameLayout touchOverlay;
    View progressContainer;
    TextView titleView;
    View badgeView;
    TextView labelView;
    SimpleDraweeView logoView;
    TextView descriptionView;
    ProgressBar progressBar;
    TextView episodeView;
    TextView infoView;
    View noticeView;
    ViewGroup extraContainer;
    TextView ageRatingView;
    ActivityPresenter snackbarHelper;
    ChannelPresenter presenter;
    RecordingDeleteDialog recordingHelper;
    DialogHelper dialogHelper;
    /**
     * The adapter's listener; it is null after unbind, and then onProgramClicked drops the click.
     */
    private ChannelListAdapter.ProgramClickListener clickListener;
    /**
     * Both colours are resolved once in the constructor; setSelectedState switches the container
     * background between them.
     */
    int defaultColor;
    int selectedColor;

    /**
     * Injection must come first, because the presenter and helpers are set through screenInjector
     * and attach is called on the presenter right after. The holder registers itself as the
     * presenter's click listener so it can forward clicks to whichever listener the adapter last
     * supplied.
     */
    public ChannelViewHolder(ViewGroup parent, ScreenInjector screenInjector, ChannelListAdapter.ProgramClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.channelListItem, parent, false));
        screenInjector.injectChannelListItem(this);
        bindViews();
        selectedColor = ContextCompat.getColor(itemView.getContext(), ColorIds.channelSelectedBackground);
        defaultColor = ContextCompat.getColor(itemView.getContext(), ColorIds.channelDefaultBackground);
        this.clickListener = listener;
        presenter.attach(this);
        presenter.setClickListener(this);
        // Taps on the title or description only pass the tracking label to the presenter; they do
        // not forward a program click.
        titleView.setOnClickListener(v -> trackClick());
        descriptionView.setOnClickListener(v -> trackClick());
    }

    /**
     * Joins a row again after unbind (the list recycles rows): the presenter, its click listener and
     * the adapter's listener, as the constructor joins them.
     */
    void rebind(ChannelListAdapter.ProgramClickListener listener) {
        this.clickListener = listener;
        presenter.attach(this);
        presenter.setClickListener(this);
    }

    /**
     * These helpers adapt a Kotlin Function0 to Android listener shapes; the view, dialog and
     * button arguments are ignored except in runOnPositive.
     */
    private static void runOnClick(Function0<Unit> onAction, View view) {
        onAction.invoke();
    }

    private static void runOnAnyButton(Function0<Unit> action, DialogInterface dialog, int which) {
        action.invoke();
    }

    /**
     * Runs the action only for the positive button, so dismissing the dialog or pressing another
     * button does nothing.
     */
    private static void runOnPositive(Function0<Unit> action, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            action.invoke();
        }
    }

    private void trackClick() {
        presenter.setSearchText(Tracking.Screen.CHANNEL_LIST.getLabel());
    }

    private void bindViews() {
        container = itemView.findViewById(ViewIds.channelContainer);
        touchOverlay = itemView.findViewById(ViewIds.channelTouchOverlay);
        extraContainer = itemView.findViewById(ViewIds.channelExtraContainer);
        progressContainer = itemView.findViewById(ViewIds.channelProgressContainer);
        titleView = itemView.findViewById(ViewIds.channelTitle);
        badgeView = itemView.findViewById(ViewIds.channelBadge);
        labelView = itemView.findViewById(ViewIds.channelLabel);
        logoView = itemView.findViewById(ViewIds.channelLogo);
        descriptionView = itemView.findViewById(ViewIds.channelDescription);
        progressBar = itemView.findViewById(ViewIds.channelProgress);
        episodeView = itemView.findViewById(ViewIds.channelEpisode);
        infoView = itemView.findViewById(ViewIds.channelInfo);
        noticeView = itemView.findViewById(ViewIds.channelNotice);
        ageRatingView = itemView.findViewById(ViewIds.channelAgeRating);
    }

    /**
     * Clears the adapter listener, the touch listener and the presenter's listener, then detaches
     * the presenter; rebind must run before the row is bound again.
     */
    public void unbind() {
        clickListener = null;
        setTouchListener(null);
        presenter.setClickListener(null);
        presenter.detach();
    }

    @Override
    public void showRecordingError() {
        snackbarHelper.showSnackbar(container, StringIds.recordingError, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showDalnoVikDialog(String title, String message, String episodeTitle) {
        snackbarHelper.showSnackbar(container, StringIds.dalnoVik, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showErrorMessage(String message) {
        snackbarHelper.showSnackbar(container, message, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showToast(int message) {
        dialogHelper.showPositiveMessage(message, StringIds.toastMessage);
    }

    @Override
    public void hideRecordingProgress() {
        snackbarHelper.showSnackbar(container, StringIds.recordingLoading, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingProgress() {
        snackbarHelper.showSnackbar(container, StringIds.recordingConfirmation, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void setNoticeVisibility(int visibility) {
        noticeView.setVisibility(visibility);
    }

    @Override
    public void setLabelVisibility(int visibility) {
        labelView.setVisibility(visibility);
    }

    @Override
    public void onProgramClicked(ProgramInfo currentProgram) {
        if (clickListener != null) {
            clickListener.onProgramClicked(currentProgram);
        }
    }

    @Override
    public void setEpisodeVisibility(int visibility) {
        episodeView.setVisibility(visibility);
    }

    @Override
    public void setBadgeVisibility(int visibility) {
        badgeView.setVisibility(visibility);
    }

    @Override
    public void navigateToRecordings() {
        snackbarHelper.showSnackbar(container, StringIds.recordingsLink, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void setLogoUrl(String url) {
        logoView.setImageURI(url);
    }

    @Override
    public void showRecordingLimitReached() {
        snackbarHelper.showSnackbar(container, StringIds.recordingLimitReached, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingRemoved() {
        snackbarHelper.showSnackbar(container, StringIds.recordingRemoved, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void setDescriptionVisibility(int visibility) {
        descriptionView.setVisibility(visibility);
    }

    @Override
    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    @Override
    public void setTitleText(String channelName) {
        titleView.setText(channelName);
    }

    @Override
    public void showRecordingCount(int recordingCount) {
    }

    @Override
    public void showRecordingScheduled() {
        snackbarHelper.showSnackbar(container, StringIds.recordingsLink, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void setLabelText(@StringRes int stringId) {
        labelView.setText(stringId);
    }

    @Override
    public void setEpisodeText(String text) {
        episodeView.setText(text);
    }

    @Override
    public void dismissDialog() {
        snackbarHelper.showSnackbar(container, StringIds.recordingDismissed, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingSuccess() {
        snackbarHelper.showSnackbar(container, StringIds.recordingSuccess, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void setDescriptionText(String text) {
        descriptionView.setText(text);
    }

    @Override
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * The action runs only if the dialog's positive button is pressed.
     */
    @Override
    public void showConfirmationDialog(int dialogTitle, String metadata, Function0<Unit> action) {
        dialogHelper.showFormattedErrorDialog(dialogTitle, metadata,
                (dialog, which) -> runOnPositive(action, dialog, which));
    }

    /**
     * Any button of the retry dialog runs the action.
     */
    @Override
    public void runWithLogin(Function0<Unit> action) {
        dialogHelper.showRetryDialog((dialog, which) -> runOnAnyButton(action, dialog, which));
    }

    /**
     * Toggles the whole progress container, not only the bar; setProgressVisibility handles the
     * bar itself.
     */
    @Override
    public void setIndicatorVisibility(int visibility) {
        progressContainer.setVisibility(visibility);
    }

    @Override
    public void showRecordingPending() {
        snackbarHelper.showSnackbar(container, StringIds.recordingLoading, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public void showRecordingAction(String channelId, String programId, int currentRecordingCount) {
    }

    @Override
    public void setInfoVisibility(int visibility) {
        infoView.setVisibility(visibility);
    }

    @Override
    public void showLoginRequired() {
        snackbarHelper.showSnackbar(container, StringIds.recordingLoading, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void setAgeRatingText(String text) {
        ageRatingView.setText(text);
    }

    /**
     * Delegates to the presenter, which rebind must have attached first, as getChildView ensures.
     */
    public void bindProgram(Pair<ChannelData, ProgramInfo> program, int mode) {
        presenter.bind(program, mode);
    }

    /**
     * The snackbar's action button invokes onAction.
     */
    @Override
    public void showRecordingResult(String message, Function0<Unit> onAction) {
        snackbarHelper.showSnackbarAction(container, message, v -> runOnClick(onAction, v));
    }

    @Override
    public void showScheduledMessage(String programId, String seriesId) {
        snackbarHelper.showSnackbar(container, StringIds.recordingScheduled, Snackbar.LENGTH_SHORT);
    }

    /**
     * True when the last bind used mode 3.
     */
    boolean isRecording() {
        return presenter.isRecording();
    }

    @Override
    public void showCancelledMessage(String programId, String seriesId) {
        snackbarHelper.showSnackbar(container, StringIds.recordingCancelled, Snackbar.LENGTH_SHORT);
    }

    /**
     * Null details show a snackbar; otherwise the delete confirmation for the recording is shown.
     */
    @Override
    public void openRecordingDetails(RecordingInfo recordingInfo) {
        if (recordingInfo != null) {
            recordingHelper.showDeleteConfirmation(container, recordingInfo);
        } else {
            snackbarHelper.showSnackbar(container, StringIds.recordingDetailsUnavailable, Snackbar.LENGTH_SHORT);
        }
    }

    public void setSelectedState(boolean isSelected) {
        container.setBackgroundColor(isSelected ? selectedColor : defaultColor);
    }

    @Override
    public void showRecordingUnavailable() {
        snackbarHelper.showSnackbar(container, StringIds.recordingUnavailable, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void hideRecordingDialog() {
        snackbarHelper.showSnackbar(container, StringIds.recordingDialogDismiss, Snackbar.LENGTH_SHORT);
    }

    /**
     * Attaches the listener to the overlay above the row content; null removes it, as unbind does.
     */
    void setTouchListener(View.OnTouchListener listener) {
        touchOverlay.setOnTouchListener(listener);
    }
}
