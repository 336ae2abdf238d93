/*
 * Holds one VOD season, read from JSON by Gson with each property bound to a snake_case key, and
 * passes it between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the private Parcel constructor reads them back in that same order, so the two must
 * always change together. Nullable enums, numbers and nested objects are preceded by an int flag
 * of 1 for present or 0 for absent. Strings and string lists mark null by themselves, and nested
 * objects are handled by their own CREATOR and writeToParcel.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.android.coremodule.model.vod.VodType

/**
 * Only id, preview and teasableType are non-null, so the Parcel constructor must get a real value
 * for each of these or fail.
 */
data class VodSeason(
        @field:SerializedName("display_price") val displayPrice: String?,
        @field:SerializedName("display_vod_type") val displayVodType: VodType?,
        @field:SerializedName("id") val id: String,
        @field:SerializedName("image_style") val imageStyle: ImageStyle?,
        @field:SerializedName("image_token") val imageToken: String?,
        @field:SerializedName("preview") val preview: Boolean,
        @field:SerializedName("ratings") val imdbRatingsDTO: ImdbRatingsDTO?,
        @field:SerializedName("ribbon") val ribbon: String?,
        @field:SerializedName("release_date") val releaseDate: String?,
        @field:SerializedName("review_rating") val reviewRating: Float?,
        @field:SerializedName("video_audio_languages") val audioLanguages: List<String>?,
        @field:SerializedName("video_caption_languages") val subtitleLanguages: List<String>?,
        @field:SerializedName("year") val year: Int?,
        @field:SerializedName("type") val teasableType: TeasableType,
        @field:SerializedName("trailer_token") val trailerToken: String?,
        @field:SerializedName("title") val title: String?,
        @field:SerializedName("terms_catalog") val termsCatalog: List<TermsCatalog>?,
        @field:SerializedName("series_id") val seriesId: String?,
        @field:SerializedName("number") val number: Int?,
        @field:SerializedName("episodes") val episodes: List<VodEpisode>?,
        @field:SerializedName("qualities") val qualities: List<String>?,
        @field:SerializedName("brand") val brand: VodBrand?,
        @field:SerializedName("trailer_audio_languages") val trailerAudioLanguages: List<String>?,
        @field:SerializedName("trailer_external_stream_id") val trailerExternalStreamId: String?
) : Parcelable {

    // Each read uses the type and position of the matching write below. Reading one field out of
    // order shifts every later field and garbles the result. A null id or type string throws at
    // the !! operator.
    private constructor(parcel: Parcel) : this(
            displayPrice = parcel.readString(),
            displayVodType = if (parcel.readInt() == 0) null else VodType.valueOf(parcel.readString()!!),
            id = parcel.readString()!!,
            imageStyle = if (parcel.readInt() == 0) null else ImageStyle.valueOf(parcel.readString()!!),
            imageToken = parcel.readString(),
            preview = parcel.readInt() != 0,
            imdbRatingsDTO = if (parcel.readInt() == 0) null else ImdbRatingsDTO.CREATOR.createFromParcel(parcel),
            ribbon = parcel.readString(),
            releaseDate = parcel.readString(),
            reviewRating = if (parcel.readInt() == 0) null else parcel.readFloat(),
            audioLanguages = parcel.createStringArrayList(),
            subtitleLanguages = parcel.createStringArrayList(),
            year = if (parcel.readInt() == 0) null else parcel.readInt(),
            teasableType = TeasableType.valueOf(parcel.readString()!!),
            trailerToken = parcel.readString(),
            title = parcel.readString(),
            termsCatalog = if (parcel.readInt() == 0) null else {
                // Lists are stored as a count followed by the entries. For example, two catalogs
                // are read as flag 1, size 2, then two full TermsCatalog payloads one after the
                // other.
                val size = parcel.readInt()
                val list = ArrayList<TermsCatalog>(size)
                repeat(size) { list.add(TermsCatalog.CREATOR.createFromParcel(parcel)) }
                list
            },
            seriesId = parcel.readString(),
            number = if (parcel.readInt() == 0) null else parcel.readInt(),
            episodes = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<VodEpisode>(size)
                repeat(size) { list.add(VodEpisode.CREATOR.createFromParcel(parcel)) }
                list
            },
            qualities = parcel.createStringArrayList(),
            brand = if (parcel.readInt() == 0) null else VodBrand.CREATOR.createFromParcel(parcel),
            trailerAudioLanguages = parcel.createStringArrayList(),
            trailerExternalStreamId = parcel.readString()
    )

    // The field order here sets the wire layout that the private constructor expects. Add, remove
    // or reorder a field in both places at once.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(displayPrice)
        // Enums are stored by constant name and restored with valueOf, so renaming a constant
        // makes older parcels fail to read.
        displayVodType?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: out.writeInt(0)
        out.writeString(id)
        imageStyle?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: out.writeInt(0)
        out.writeString(imageToken)
        // Booleans are written as 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(if (preview) 1 else 0)
        imdbRatingsDTO?.let {
            out.writeInt(1)
            imdbRatingsDTO.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(ribbon)
        out.writeString(releaseDate)
        // The presence flag is needed because writeFloat cannot carry null. Without it, a missing
        // rating could not be told apart from 0.0.
        reviewRating?.let {
            out.writeInt(1)
            out.writeFloat(it)
        } ?: out.writeInt(0)
        // writeStringList records null itself, and createStringArrayList returns null for it, so
        // no flag is written here.
        out.writeStringList(audioLanguages)
        out.writeStringList(subtitleLanguages)
        year?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(teasableType.name)
        out.writeString(trailerToken)
        out.writeString(title)
        // A null list writes only 0. A list of three writes 1, 3, then three catalog payloads.
        termsCatalog?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (catalog in it) {
                catalog.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
        out.writeString(seriesId)
        number?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        // Episodes follow the same flag, size and entries layout as termsCatalog, which the
        // reader's second loop depends on.
        episodes?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (episode in it) {
                episode.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
        out.writeStringList(qualities)
        brand?.let {
            out.writeInt(1)
            brand.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeStringList(trailerAudioLanguages)
        out.writeString(trailerExternalStreamId)
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int = 0

    // Delegates to the private constructor, so the parcel layout is the only way to rebuild a
    // season from a Parcel.
    class Creator : Parcelable.Creator<VodSeason> {
        override fun createFromParcel(parcel: Parcel) = VodSeason(parcel)

        override fun newArray(size: Int) = arrayOfNulls<VodSeason>(size)
    }

    // Android looks up a static field named CREATOR by reflection, and @JvmField exposes it as
    // that field rather than as a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodSeason> = Creator()
    }
}
