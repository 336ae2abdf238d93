/*
 * Receives a program from the backend through Gson and converts it into the app's ProgramInfo.
 * Start, end and the two "until" times arrive in seconds and are scaled to milliseconds. The
 * duration is derived from the converted times. Credits stay raw JSON until the conversion, where
 * CreditsInfoJson is built from them and supplies the cast and crew. A missing list of connected
 * contents is turned into an empty one. The getters expose only a few raw fields; everything else
 * reaches callers through toProgramInfo.
 */
package com.lanvonex.core.model.programinfo;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.CreditsInfoJson;
import com.lanvonex.core.model.ImdbRatingsDTO;
import com.lanvonex.core.model.ProgramInfo;

import java.util.Collections;
import java.util.List;

/**
 * A program as the backend sends it (guide, details, search). Times are epoch seconds;
 * {@link #toProgramInfo()} turns it into the app's {@link ProgramInfo} with milliseconds.
 */
public class ProgramInfoResponse {

    @SerializedName("id")
    private long programId;
    @SerializedName("cid")
    private String cid;
    @SerializedName("title")
    private String title;
    @SerializedName("episode_title")
    private String episodeTitle;
    @SerializedName("start")
    private long startInSeconds;
    @SerializedName("end")
    private long endInSeconds;
    @SerializedName("image_token")
    private String imageToken;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("description")
    private String description;
    @SerializedName("categories")
    private List<String> categoryList;
    @SerializedName("category_ids")
    private List<Integer> categoryIds;
    @SerializedName("genres")
    private List<String> genresList;
    @SerializedName("year")
    private Integer productionYear;
    @SerializedName("country")
    private String productionCountryCode;
    /**
     * Kept as a raw JsonElement rather than a typed list, so that toProgramInfo can hand its JSON
     * text to CreditsInfoJson unchanged.
     */
    @SerializedName("credits")
    private JsonElement credits;
    @SerializedName("series_id")
    private int seriesId;
    @SerializedName("episode_number")
    private Integer episode;
    @SerializedName("season_number")
    private Integer season;
    @SerializedName("fsk")
    private String fsk;
    @SerializedName("blackout")
    private boolean blackout;
    @SerializedName("series_recording_eligible")
    private boolean dalnoVikEligible;
    @SerializedName("recording_eligible")
    private boolean recordingEligible;
    @SerializedName("youth_protection")
    private boolean youthProtectionRequired;
    @SerializedName("hide_unless_recording")
    private boolean hideUnlessRecording;
    @SerializedName("continue_watching")
    private boolean continueWatching;
    /**
     * The class has an implicit no-arg constructor, so Gson runs this initializer and a response
     * without the key keeps -1, which toMillis passes through as "not given".
     */
    @SerializedName("replay_until")
    private long replayUntilInSeconds = -1;
    /**
     * Same rule as replayUntilInSeconds: without the key the value stays -1.
     */
    @SerializedName("recording_until")
    private long recordingUntilInSeconds = -1;
    @SerializedName("connected_contents")
    private List<ConnectedContent> connectedContents;
    @SerializedName("ratings")
    private ImdbRatingsDTO ratings;

    public long getProgramId() {
        return programId;
    }

    public String getCid() {
        return cid;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public long getStartInSeconds() {
        return startInSeconds;
    }

    public long getEndInSeconds() {
        return endInSeconds;
    }

    public String getImageToken() {
        return imageToken;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** A missing "until" time (-1) stays -1; others become milliseconds. */
    public ProgramInfo toProgramInfo() {
        // For example, 1600000000 s becomes 1600000000000 ms. The long arithmetic holds such
        // values without overflow.
        long start = startInSeconds * 1000L;
        long end = endInSeconds * 1000L;
        // Both a missing key and an explicit JSON null give CreditsInfoJson a null string;
        // otherwise it gets the element's JSON text.
        CreditsInfoJson creditsInfo = new CreditsInfoJson(credits == null || credits.isJsonNull() ? null : credits.toString());
        // The duration argument is end - start in milliseconds: a start of 1000 s and an end of
        // 2800 s give 1800000 ms. Cast and crew come from the same CreditsInfoJson that is also
        // passed whole.
        return new ProgramInfo(programId, title, episodeTitle, start, end, cid, categoryList, categoryIds, blackout,
                description, imageToken, productionYear, productionCountryCode, creditsInfo, genresList, seriesId,
                dalnoVikEligible, recordingEligible, fsk, episode, season, hideUnlessRecording, continueWatching,
                end - start, creditsInfo.getCast(), creditsInfo.getCrew(),
                toMillis(replayUntilInSeconds), toMillis(recordingUntilInSeconds), youthProtectionRequired,
                connectedContents != null ? connectedContents : Collections.<ConnectedContent>emptyList(), ratings);
    }

    /**
     * Any negative input is returned as is, not only -1; 0 stays 0, and 90 becomes 90000.
     */
    private static long toMillis(long seconds) {
        return seconds < 0 ? seconds : seconds * 1000L;
    }
}
