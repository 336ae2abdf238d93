/*
 * Carries the user interaction behind a stream request, plus an optional collection id and teaser
 * position details. It is Parcelable, so it can be passed through a Parcel such as a Bundle's.
 * writeToParcel and the Parcel constructor must keep the same field order: label string,
 * collection id, two boxed indices, then two string lists. The companion is the Parcelable
 * CREATOR. It also holds shared preset instances for single interactions, each with every other
 * field left at its default.
 */
package com.lanvonex.core.tracking.model

import analytics.events.StreamRequestEvent
import android.os.Parcel
import android.os.Parcelable

data class InteractionTrackingData(
    val interaction: StreamRequestEvent.UserInteraction,
    val collectionId: String? = null,
    val teaserAbsoluteIndex: Int? = null,
    val teaserRelativeIndex: Int? = null,
    val teaserCollectionIds: List<String> = emptyList(),
    val teaserCollectionTypes: List<String> = emptyList(),
) : Parcelable {


    /**
     * Reads fields in exactly the order writeToParcel wrote them, and the interaction is rebuilt
     * from its label through fromLabel. An index that was written as null comes back as null,
     * because readValue returns null for it and as? Int keeps that null.
     */
    constructor(parcel: Parcel) : this(
        StreamRequestEvent.UserInteraction.fromLabel(parcel.readString()),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        mutableListOf<String>().apply {
            // readStringList fills the newly created list in place, so each restored list is a
            // fresh mutable list.
            parcel.readStringList(this)
        },
        mutableListOf<String>().apply {
            parcel.readStringList(this)
        }
    )


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(interaction.label)
        dest.writeString(collectionId)
        // writeValue is used instead of writeInt so that null survives the round trip. A null is
        // written as a null marker, and 5 is written as a tagged Integer.
        dest.writeValue(teaserAbsoluteIndex)
        dest.writeValue(teaserRelativeIndex)
        dest.writeStringList(teaserCollectionIds)
        dest.writeStringList(teaserCollectionTypes)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable machinery finds it as the class's CREATOR field. newArray
     * returns a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<InteractionTrackingData> {
        override fun createFromParcel(parcel: Parcel): InteractionTrackingData {
            return InteractionTrackingData(parcel)
        }

        override fun newArray(size: Int): Array<InteractionTrackingData?> {
            return arrayOfNulls(size)
        }

        /**
         * Each preset is built once, when the companion is initialised. The getters below return
         * that same instance every time, so all callers share it. Its properties are vals, so a
         * variant with collection or teaser details has to come from copy().
         */
        private val DEFAULT = InteractionTrackingData(StreamRequestEvent.UserInteraction.DefaultInteraction)
        private val DEEPLINK = InteractionTrackingData(StreamRequestEvent.UserInteraction.DeeplinkInteraction)
        private val SWIPE_RIGHT = InteractionTrackingData(StreamRequestEvent.UserInteraction.SwipeRightInteraction)
        private val SWIPE_LEFT = InteractionTrackingData(StreamRequestEvent.UserInteraction.SwipeLeftInteraction)
        private val REMOTE_CAST = InteractionTrackingData(StreamRequestEvent.UserInteraction.RemoteCastInteraction)
        private val ZAPPING_UP = InteractionTrackingData(StreamRequestEvent.UserInteraction.ZappingUpInteraction)
        private val ZAPPING_DOWN = InteractionTrackingData(StreamRequestEvent.UserInteraction.ZappingDownInteraction)
        private val PREVIOUS_CHANNEL = InteractionTrackingData(StreamRequestEvent.UserInteraction.PreviousChannelInteraction)
        private val APP_START = InteractionTrackingData(StreamRequestEvent.UserInteraction.AppStartInteraction)
        private val NUMBER_KEYS = InteractionTrackingData(StreamRequestEvent.UserInteraction.NumberKeysInteraction)
        private val VOICE_COMMAND = InteractionTrackingData(StreamRequestEvent.UserInteraction.VoiceCommandInteraction)
        private val RECORDING_REMOVED = InteractionTrackingData(StreamRequestEvent.UserInteraction.RecordingRemovedInteraction)


        /**
         * Tracking data for App Start
         */
        val appStartData: InteractionTrackingData
            get() = APP_START

        /**
         * Tracking data for Deeplink
         */
        val deeplinkData: InteractionTrackingData
            get() = DEEPLINK

        /**
         * Tracking data for the default interaction
         */
        val defaultData: InteractionTrackingData
            get() = DEFAULT

        /**
         * Tracking data for Number Keys
         */
        val numberKeysData: InteractionTrackingData
            get() = NUMBER_KEYS

        /**
         * Tracking data for Previous Channel
         */
        val previousChannelData: InteractionTrackingData
            get() = PREVIOUS_CHANNEL

        /**
         * Tracking data for Remote Cast
         */
        val remoteCastData: InteractionTrackingData
            get() = REMOTE_CAST

        /**
         * Tracking data for Swipe Left
         */
        val swipeLeftData: InteractionTrackingData
            get() = SWIPE_LEFT

        /**
         * Tracking data for Swipe Right
         */
        val swipeRightData: InteractionTrackingData
            get() = SWIPE_RIGHT

        /**
         * Tracking data for Zapping Down
         */
        val zappingDownData: InteractionTrackingData
            get() = ZAPPING_DOWN

        /**
         * Tracking data for Zapping Up
         */
        val zappingUpData: InteractionTrackingData
            get() = ZAPPING_UP

    }
}
