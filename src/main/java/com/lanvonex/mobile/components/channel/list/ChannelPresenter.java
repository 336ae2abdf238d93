/*
 * Drives one channel row: bind takes a ChannelData and ProgramInfo pair plus the list mode and
 * pushes logo, names, age rating, notice, badge, live indicator, episode, recording info and
 * progress into the attached ChannelView. Mode 3 hides the program details and shows the badge
 * instead. Recording work goes through the AppModule row controller, which is activated in the
 * constructor. attach must run before bind so the view and the controller's listeners are set, and
 * detach resets the controller and drops those listeners. Clicks from the controller are forwarded
 * with the last bound ProgramInfo.
 */
package com.lanvonex.mobile.components.channel.list;

import android.view.View;

import androidx.annotation.StringRes;

import recording.AppModule;
import app.recording.RecordingMessageHandler;
import recording.RecordingPresenter;
import app.ui.ResourceStrings;

import session.ZSessionManager;

import com.lanvonex.core.StringIds;
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import recording.RecordingView;
import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.util.ProgramInfoHelper;

import kotlin.Pair;

import channel.ChannelData;
import channel.ChannelField;

public class ChannelPresenter implements RecordingView, RecordingPresenter {
    private final ZSessionManager sessionManager;
    private final ResourceStrings resources;
    private final ProgramInfoHelper metadataHelper;
    private final ChannelField programHelper;
    private final ChannelLogoUrlBuilder logoUrlProvider;
    private final AppModule rowController;
    private ChannelView view;
    /**
     * Mode from the last bind; isRecording reads it.
     */
    private int mode;
    private ChannelListAdapter.ProgramClickListener programClickListener;
    /**
     * Program from the last bind, passed on by onClick.
     */
    private ProgramInfo currentProgram;

    ChannelPresenter(final ZSessionManager sessionManager, final ResourceStrings resources,
                     AppModule rowController, final ProgramInfoHelper metadataHelper,
                     final ChannelLogoUrlBuilder logoUrlProvider,
                     final ChannelField programHelper) {
        this.sessionManager = sessionManager;
        this.resources = resources;
        this.metadataHelper = metadataHelper;
        this.logoUrlProvider = logoUrlProvider;
        this.programHelper = programHelper;
        this.rowController = rowController;
        rowController.setActive(true);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void setLabelVisibility(int visibility) {
        view.setLabelVisibility(visibility);
    }

    @Override
    public void setLabelText(@StringRes int stringId) {
        view.setLabelText(stringId);
    }

    private void hideNoticeIfRecording(int mode) {
        if (mode == 3) {
            view.setNoticeVisibility(View.GONE);
        }
    }

    private void hideInfoIfRecording(int mode) {
        if (mode == 3) {
            view.setInfoVisibility(View.GONE);
        }
    }

    /**
     * Forwards the last bound program. It needs setClickListener to have supplied a listener, and
     * ChannelViewHolder.unbind sets that listener to null.
     */
    @Override
    public void onClick() {
        programClickListener.onProgramClicked(currentProgram);
    }

    private boolean isLoggedIn() {
        return sessionManager.isLoggedIn();
    }

    private void bindAgeRating(ProgramInfo programInfo) {
        String formattedRatingString = programInfo.getFsk();
        view.setAgeRatingText(formattedRatingString);
    }

    private void bindLogo(ChannelData program) {
        String logoUrl = logoUrlProvider.buildLogoUrlForQuality(
                program, ChannelData.LOGO_DIMENSION, LogoBackColor.BLACK, false);
        view.setLogoUrl(logoUrl);
    }

    private void bindBadge(int mode) {
        int badgeVisibility = mode == 3 ? View.VISIBLE : View.GONE;
        view.setBadgeVisibility(badgeVisibility);
    }

    /**
     * Shown only outside mode 3 and when programHelper reports the channel as available; in
     * ChannelViewHolder this toggles the whole progress container.
     */
    private void bindLiveIndicator(int mode, ChannelData program) {
        int visibility = mode != 3 && programHelper.isAvailable(program, true)
                ? View.VISIBLE : View.GONE;
        view.setIndicatorVisibility(visibility);
    }

    /**
     * The notice appears only for a logged-in user on a channel that is not available, so it is
     * hidden whenever the user is logged out.
     */
    private void bindNotice(ChannelData program) {
        boolean shouldHide = !isLoggedIn() || programHelper.isAvailable(program, true);
        int visibility = shouldHide ? View.GONE : View.VISIBLE;
        view.setNoticeVisibility(visibility);
    }

    private void bindTitleVisibility(int mode) {
        int visibility = mode == 3 ? View.GONE : View.VISIBLE;
        view.setTitleVisibility(visibility);
    }

    /**
     * Mode 3 hides the bar. Otherwise a null progress or the PowerGuide.INVALID_PROGRAM_INFO value
     * makes the bar INVISIBLE, keeping its space. A fraction is scaled to a whole percent by
     * truncation, so 0.457 gives 45.
     */
    private void bindProgress(int mode, ProgramInfo programInfo) {
        if (mode == 3) {
            view.setProgressVisibility(View.GONE);
            return;
        } else {
            view.setProgressVisibility(View.VISIBLE);
        }

        Float progress = programInfo.getProgress();
        if (PowerGuide.INVALID_PROGRAM_INFO.equals(programInfo) || progress == null) {
            view.setProgressVisibility(View.INVISIBLE);
        } else {
            view.setProgress((int) (progress * 100));
            view.setProgressVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility follows metadataHelper.isRecordableProgram for the pair, whatever the mode.
     */
    private void bindRecordingInfo(ChannelData program, ProgramInfo programInfo) {
        boolean shouldShow = metadataHelper.isRecordableProgram(program, programInfo);
        view.setInfoVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private void bindEpisodeTitle(int mode, ProgramInfo programInfo) {
        String episodeTitle = programInfo.getEpisodeTitle();
        if (mode == 3 || resources.isEmpty(episodeTitle)) {
            view.setEpisodeVisibility(View.GONE);
        } else {
            view.setEpisodeVisibility(View.VISIBLE);
            view.setEpisodeText(episodeTitle);
        }
    }

    /**
     * Fills the description view with the program title. A null ProgramInfo or an empty title
     * shows the noTitle string, and mode 3 hides the view.
     */
    private void bindChannelTitle(int mode, ProgramInfo programInfo) {
        if (mode == 3) {
            view.setDescriptionVisibility(View.GONE);
        } else {
            String title;
            if (programInfo == null) {
                title = "";
            } else {
                title = programInfo.getTitle();
            }
            view.setDescriptionVisibility(View.VISIBLE);
            view.setDescriptionText(resources.isEmpty(title)
                    ? resources.getString(StringIds.noTitle) : title);
        }
    }

    /**
     * Must run before bind: it sets the view the binders write to and registers this presenter as
     * the controller's recording and program listener.
     */
    void attach(ChannelView channelView) {
        view = channelView;
        rowController.setView(channelView);
        rowController.setRecordingListener(this);
        rowController.setProgramListener(this);
    }

    /**
     * Stores the mode and program first, because isRecording and onClick read them later. The
     * binders run in a fixed order in which later calls may override earlier visibility, and the
     * controller receives the program last.
     */
    public void bind(Pair<ChannelData, ProgramInfo> channelProgram, int mode) {
        final ChannelData channelData = channelProgram.getFirst();
        final ProgramInfo programInfo = channelProgram.getSecond();

        this.mode = mode;
        currentProgram = programInfo;

        bindLogo(channelData);
        bindAgeRating(programInfo);
        bindNotice(channelData);
        bindBadge(mode);
        bindLiveIndicator(mode, channelData);
        bindTitleVisibility(mode);
        view.setTitleText(programHelper.getChannelName(channelData));
        // Comes after bindNotice so that mode 3 hides the notice whatever bindNotice decided.
        hideNoticeIfRecording(mode);
        hideInfoIfRecording(mode);
        bindChannelTitle(mode, programInfo);
        bindEpisodeTitle(mode, programInfo);
        bindRecordingInfo(channelData, programInfo);
        bindProgress(mode, programInfo);

        rowController.setProgram(programInfo);
    }

    /**
     * Undoes attach for the controller only; the view reference stays set until the next attach.
     */
    void detach() {
        rowController.reset();
        rowController.setRecordingListener(null);
        rowController.setProgramListener(null);
    }

    /**
     * True when the last bind used mode 3; the adapter relies on this to decide whether touches on
     * the row are handled.
     */
    boolean isRecording() {
        return mode == 3;
    }

    /**
     * Passes the text to the controller's setQuery; ChannelViewHolder sends the channel list
     * screen's tracking label.
     */
    void setSearchText(String search) {
        rowController.setQuery(search);
    }

    void setClickListener(ChannelListAdapter.ProgramClickListener listener) {
        programClickListener = listener;
    }

    /**
     * Everything the presenter needs from a row. Visibility arguments are View constants, and the
     * RecordingMessageHandler part receives recording messages.
     */
    interface ChannelView extends RecordingMessageHandler {
        void setNoticeVisibility(int visibility);

        void setLabelVisibility(int visibility);

        void setEpisodeVisibility(int visibility);

        void setBadgeVisibility(int visibility);

        void setLogoUrl(String logoUrl);

        void setDescriptionVisibility(int visibility);

        void setTitleVisibility(int visibility);

        void setTitleText(String channelName);

        void setLabelText(@StringRes int stringId);

        void setEpisodeText(String episodeTitle);

        void setDescriptionText(String title);

        void setProgress(int progress);

        void setIndicatorVisibility(int visibility);

        void setProgressVisibility(int visibility);

        void setInfoVisibility(int visibility);

        void setAgeRatingText(String ageRating);
    }
}
