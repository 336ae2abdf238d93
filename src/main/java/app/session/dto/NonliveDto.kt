/*
 * Maps the nonlive block of a session response, which covers recording, replay and VOD settings.
 * Gson binds each property to its snake_case key. A key missing from the JSON leaves its property
 * null, so callers must treat null as unknown rather than as false or zero. Times stay raw strings
 * and limits stay plain Ints, with no parsing or range check here.
 */
package app.session.dto

import com.google.gson.annotations.SerializedName as JsonField
import com.lanvonex.zsessionmanager.internal.network.model.v3.ReplayAvailabilityV3Dto

/**
 * replay_availability is parsed into ReplayAvailabilityV3Dto, a nested type taken from the v3
 * network model package.
 */
class NonliveDto(
        @JsonField("local_recording_eligible")
        val localRecordingEligible: Boolean? = null,
        @JsonField("recording_duration_limit")
        val recordingDurationLimit: Int? = null,
        @JsonField("recording_earliest_start_time")
        val recordingEarliestStartTime: String? = null,
        @JsonField("recording_number_limit")
        val recordingNumberLimit: Int? = null,
        @JsonField("recording_series_eligible")
        val recordingSeriesEligible: Boolean? = null,
        @JsonField("recording_subscribable")
        val recordingSubscribable: Boolean? = null,
        @JsonField("recording_space_subscribable")
        val recordingSpaceSubscribable: Boolean? = null,
        @JsonField("replay_availability")
        val replayAvailability: ReplayAvailabilityV3Dto? = null,
        @JsonField("replay_earliest_start_time")
        val replayEarliestStartTime: String? = null,
        @JsonField("vod_eligible")
        val vodEligible: Boolean? = null,
)
