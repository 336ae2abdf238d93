/*
 * Describes what a recording button shows and offers: a RecordingStatus picks the status icon and
 * text, a RecordingBadge picks the badge icon and its hint, and a list of RecordingAction entries
 * gives each choice an icon, a label and destructive or disabled flags. Each resource id is
 * declared once as a private static constant, which the nested enums bind to their constants and
 * which the package-level static getters expose. Instances compare and hash by status, badge and
 * action list together, so two states built from equal parts can stand in for each other in sets,
 * maps and change checks.
 */
package com.lanvonex.core.component.recording;

import androidx.annotation.StringRes;

import app.contextwrap.FontIcons;
import com.lanvonex.core.StringIds;

import java.util.List;
import java.util.Objects;

public class RecordingButtonState {

    /**
     * Episode status texts, passed with the matching episode icons below into the
     * EPISODE_RECORDING_* constants of RecordingStatus.
     */
    @StringRes
    private static final int scheduledEpisodeText = StringIds.recording_status_episode_scheduled;
    @StringRes
    private static final int inProgressEpisodeText = StringIds.recording_status_episode_in_progress;
    @StringRes
    private static final int successEpisodeText = StringIds.recording_status_episode_success;
    @StringRes
    private static final int failedEpisodeText = StringIds.recording_status_episode_failed;
    @StringRes
    private static final int partialEpisodeText = StringIds.recording_status_episode_failed_partially;

    /**
     * Episode status icons; RecordingStatus stores them in the same annotated int fields as the
     * texts.
     */
    @StringRes
    private static final int scheduledEpisodeIcon = FontIcons.icon_recording_scheduled;
    @StringRes
    private static final int inProgressEpisodeIcon = FontIcons.icon_recording_in_progress;
    @StringRes
    private static final int successEpisodeIcon = FontIcons.icon_recording_success;
    @StringRes
    private static final int failedEpisodeIcon = FontIcons.icon_recording_failed;
    @StringRes
    private static final int partialEpisodeIcon = FontIcons.icon_recording_failed_partially;


    /**
     * Only scheduled, in-progress and success texts exist for series, so RecordingStatus has three
     * SERIES_* constants against five EPISODE_* ones.
     */
    @StringRes
    private static final int seriesScheduledText = StringIds.recording_status_series_scheduled;
    @StringRes
    private static final int seriesInProgressText = StringIds.recording_status_series_in_progress;
    @StringRes
    private static final int seriesSuccessText = StringIds.recording_status_series_success;


    @StringRes
    private static final int seriesScheduledIcon = FontIcons.icon_series_recording_scheduled;
    @StringRes
    private static final int seriesInProgressIcon = FontIcons.icon_series_recording_in_progress;
    @StringRes
    private static final int seriesSuccessIcon = FontIcons.icon_series_recording_success;


    /**
     * Badge icons; cancelIcon holds FontIcons.icon_checkmark, the same id that the
     * CANCEL_RECORDING and CANCEL_EPISODE actions read directly from FontIcons.
     */
    @StringRes
    private static final int plusIcon = FontIcons.icon_plus;
    @StringRes
    private static final int cancelIcon = FontIcons.icon_checkmark;
    @StringRes
    private static final int plusStackedIcon = FontIcons.icon_plus_stacked;
    @StringRes
    private static final int checkmarkStackedIcon = FontIcons.icon_checkmark_stacked;


    /**
     * Badge hints: addHint serves PLUS, PLUS_STACKED, both DEACTIVATED_REASON badges and NONE,
     * while each pair of checkmark badges shares its own hint.
     */
    @StringRes
    private static final int addHint = StringIds.recording_hint_plus;
    @StringRes
    private static final int checkmarkHint = StringIds.recording_hint_checkmark;
    @StringRes
    private static final int checkmarkStackedHint = StringIds.recording_hint_checkmark_stacked;

    private final RecordingStatus status;
    private final RecordingBadge badge;
    /**
     * Stored as passed in and not copied; getActions returns this same list, and equals and
     * hashCode read its current contents, so changing the list changes the hash of any state that
     * holds it.
     */
    private final List<RecordingAction> actions;

    /**
     * No argument is checked, so null status, badge or actions are accepted; equals and hashCode
     * both handle null in all three fields.
     */
    public RecordingButtonState(RecordingStatus status, RecordingBadge badge, List<RecordingAction> actions) {
        this.status = status;
        this.badge = badge;
        this.actions = actions;
    }

    /**
     * The static getters return the exact ids the enums are built from, so code in this package
     * can refer to a given icon, text or hint without going through an enum constant.
     */
    static int getAddHint() {
        return addHint;
    }

    static int getCancelIcon() {
        return cancelIcon;
    }

    static int getSuccessEpisodeIcon() {
        return successEpisodeIcon;
    }

    static int getSuccessEpisodeText() {
        return successEpisodeText;
    }

    static int getFailedEpisodeIcon() {
        return failedEpisodeIcon;
    }

    static int getFailedEpisodeText() {
        return failedEpisodeText;
    }

    static int getPlusIcon() {
        return plusIcon;
    }

    static int getInProgressEpisodeIcon() {
        return inProgressEpisodeIcon;
    }

    static int getInProgressEpisodeText() {
        return inProgressEpisodeText;
    }

    static int getPartialEpisodeIcon() {
        return partialEpisodeIcon;
    }

    static int getPartialEpisodeText() {
        return partialEpisodeText;
    }

    static int getScheduledEpisodeIcon() {
        return scheduledEpisodeIcon;
    }

    static int getScheduledEpisodeText() {
        return scheduledEpisodeText;
    }

    static int getCheckmarkStackedHint() {
        return checkmarkStackedHint;
    }

    static int getCheckmarkHint() {
        return checkmarkHint;
    }

    static int getCheckmarkStackedIcon() {
        return checkmarkStackedIcon;
    }

    static int getSeriesSuccessIcon() {
        return seriesSuccessIcon;
    }

    static int getSeriesSuccessText() {
        return seriesSuccessText;
    }

    static int getPlusStackedIcon() {
        return plusStackedIcon;
    }

    static int getSeriesInProgressIcon() {
        return seriesInProgressIcon;
    }

    static int getSeriesInProgressText() {
        return seriesInProgressText;
    }

    static int getSeriesScheduledIcon() {
        return seriesScheduledIcon;
    }

    static int getSeriesScheduledText() {
        return seriesScheduledText;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            RecordingButtonState that = (RecordingButtonState) o;
            // Status and badge are enums, so identity comparison is exact; actions use List
            // equality, which needs the same elements in the same order, so [RECORD_EPISODE,
            // ADD_TO_FAVORITES] and [ADD_TO_FAVORITES, RECORD_EPISODE] give unequal states.
            result = status == that.status &&
                    badge == that.badge &&
                    Objects.equals(actions, that.actions);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal states always get equal
        // hashes; Objects.hash accepts null fields.
        return Objects.hash(status, badge, actions);
    }

    public List<RecordingAction> getActions() {
        return actions;
    }

    public RecordingBadge getBadge() {
        return badge;
    }

    public RecordingStatus getStatus() {
        return status;
    }

    /**
     * Several badges share both values: CHECKMARK_PLAYING matches CHECKMARK,
     * CHECKMARK_STACKED_PLAYING matches CHECKMARK_STACKED, and both DEACTIVATED_REASON badges and
     * NONE look like PLUS. They differ only by identity, which still makes two states that use
     * them unequal.
     */
    public enum RecordingBadge {
        PLUS(plusIcon, addHint),
        CHECKMARK(cancelIcon, checkmarkHint),
        CHECKMARK_PLAYING(cancelIcon, checkmarkHint),
        PLUS_STACKED(plusStackedIcon, addHint),
        CHECKMARK_STACKED(checkmarkStackedIcon, checkmarkStackedHint),
        CHECKMARK_STACKED_PLAYING(checkmarkStackedIcon, checkmarkStackedHint),
        DEACTIVATED_REASON_LEGAL(plusIcon, addHint),
        DEACTIVATED_REASON_TIMESHIFT(plusIcon, addHint),
        NONE(plusIcon, addHint);

        @StringRes
        private final int fontIcon;
        @StringRes
        private final int hintRes;

        RecordingBadge(@StringRes int fontIcon, @StringRes int hintRes) {
            this.fontIcon = fontIcon;
            this.hintRes = hintRes;
        }

        @StringRes
        public int getFontIcon() {
            return fontIcon;
        }

        @StringRes
        public int getHintRes() {
            return hintRes;
        }
    }

    /**
     * isDestructive is true only for CANCEL_RECORDING, CANCEL_RECORDING_PLAYING, CANCEL_EPISODE
     * and CANCEL_EPISODE_PLAYING. isDisabled is true only for the two
     * RECORD_PROGRAM_DISABLED_REASON constants, which otherwise share RECORD_PROGRAM's icon and
     * label.
     */
    public enum RecordingAction {

        RECORD_PROGRAM(FontIcons.icon_plus, StringIds.action_record_program, false, false),
        CANCEL_RECORDING(FontIcons.icon_checkmark, StringIds.action_cancel_recording, true, false),
        CANCEL_RECORDING_PLAYING(FontIcons.icon_checkmark, StringIds.action_cancel_recording, true, false),

        RECORD_EPISODE(FontIcons.icon_plus, StringIds.action_record_episode, false, false),
        CANCEL_EPISODE(FontIcons.icon_checkmark, StringIds.action_cancel_episode, true, false),
        CANCEL_EPISODE_PLAYING(FontIcons.icon_checkmark, StringIds.action_cancel_episode, true, false),

        /**
         * Series actions use the stacked icons, the same ones the PLUS_STACKED and
         * CHECKMARK_STACKED badges show.
         */
        RECORD_SERIES(FontIcons.icon_plus_stacked, StringIds.action_record_series, false, false),
        CANCEL_SERIES(FontIcons.icon_checkmark_stacked, StringIds.action_cancel_series, false, false),

        ADD_TO_FAVORITES(FontIcons.icon_favorite_add, StringIds.action_add_to_favorites, false, false),
        REMOVE_FROM_FAVORITES(FontIcons.icon_favorite_remove, StringIds.action_remove_from_favorites, false, false),
        RECORD_PROGRAM_DISABLED_REASON_LEGAL(FontIcons.icon_plus, StringIds.action_record_program, false, true),
        RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT(FontIcons.icon_plus, StringIds.action_record_program, false, true);

        @StringRes
        private final int icon;
        @StringRes
        private final int text;
        private final boolean destructive;
        private final boolean disabled;

        RecordingAction(@StringRes int icon,
                        @StringRes int text,
                        boolean destructive,
                        boolean disabled) {
            this.icon = icon;
            this.text = text;
            this.destructive = destructive;
            this.disabled = disabled;
        }

        @StringRes
        public int getIcon() {
            return icon;
        }

        @StringRes
        public int getText() {
            return text;
        }

        public boolean isDestructive() {
            return destructive;
        }

        public boolean isDisabled() {
            return disabled;
        }
    }

    public enum RecordingStatus {
        EPISODE_RECORDING_SCHEDULED(scheduledEpisodeIcon, scheduledEpisodeText),
        EPISODE_RECORDING_IN_PROGRESS(inProgressEpisodeIcon, inProgressEpisodeText),
        EPISODE_RECORDING_SUCCESS(successEpisodeIcon, successEpisodeText),
        EPISODE_RECORDING_FAILED(failedEpisodeIcon, failedEpisodeText),
        EPISODE_RECORDING_FAILED_PARTIALLY(partialEpisodeIcon, partialEpisodeText),

        SERIES_RECORDING_SCHEDULED(seriesScheduledIcon, seriesScheduledText),
        SERIES_RECORDING_IN_PROGRESS(seriesInProgressIcon, seriesInProgressText),
        SERIES_RECORDING_SUCCESS(seriesSuccessIcon, seriesSuccessText),

        /**
         * NONE stores -1 for icon and text instead of an id from FontIcons or StringIds, so
         * getIcon and getText on NONE return -1.
         */
        NONE(-1, -1);

        @StringRes
        private final int icon;
        @StringRes
        private final int text;

        RecordingStatus(@StringRes int icon, @StringRes int text) {
            this.icon = icon;
            this.text = text;
        }

        @StringRes
        public int getIcon() {
            return icon;
        }

        @StringRes
        public int getText() {
            return text;
        }
    }
}
