/*
 * Fetches one teaser collection page from zapi and parses each raw teaser JSON object by hand.
 * loadPage sends the session's power-guide hash, or an empty one without session info, and maps
 * the response into a Page. toTeaser reads the common fields and picks the teasable's class from
 * teasable_type. Entries that are not JSON objects are dropped, and unknown types keep the teaser
 * with no teasable. TeasedProgram makes the program parcelable by writing it as one JSON string.
 */
package com.lanvonex.core.component.hub.teaser.collection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.SeriesTeasable
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.programinfo.ProgramInfoResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import io.reactivex.rxjava3.core.Single
import session.ZSessionManager

/**
 * Loads pages of a teaser collection from zapi with the session's power-guide hash and turns the
 * backend's teaser objects into [Teaser]s, the teased program, series, VOD movie or VOD series parsed by its type.
 */
class TeaserCollectionZapiDataSource(
    private val zapiService: ZapiService2,
    private val zSessionManager: ZSessionManager,
    private val gson: Gson,
) {
    /** One page: its teasers, the collection's total and its title. */
    data class Page(val teasers: List<Teaser>, val total: Int, val title: String?)

    /**
     * A missing teaser list gives an empty page; the total and title are passed on unchanged.
     */
    fun loadPage(collectionId: String, page: Int, perPage: Int, sort: String, options: Map<String, String>): Single<Page> =
        zapiService.getTeaserCollection(
            zSessionManager.sessionInfo?.powerGuideHash.orEmpty(), collectionId, page, perPage, sort, options,
        ).map { response -> Page(response.teasers.orEmpty().mapNotNull { toTeaser(it) }, response.total, response.title) }

    private fun toTeaser(json: JsonElement): Teaser? {
        val teaser = json as? JsonObject ?: return null
        // Gson maps the raw value to the enum; a missing or unknown value gives a null type, which
        // falls to the else branch.
        val type = gson.fromJson(teaser.get("teasable_type"), TeasableType::class.java)
        // A teasable that is missing or not an object leaves the teasable null, whatever the type.
        val teasable = teaser.get("teasable") as? JsonObject
        return Teaser(
            type,
            teaser.string("teasable_id"),
            teaser.string("text"),
            teaser.string("image_token"),
            teaser.string("title"),
            teaser.string("cid"),
            when (type) {
                TeasableType.TV_BROADCAST -> teasable?.let { gson.fromJson(it, TeasedProgram::class.java) }
                TeasableType.TV_SERIES -> teasable?.let { gson.fromJson(it, SeriesTeasable::class.java) }
                TeasableType.VOD_MOVIE -> teasable?.let { gson.fromJson(it, VodMovie::class.java) }
                TeasableType.VOD_SERIES -> teasable?.let { gson.fromJson(it, VodSeries::class.java) }
                else -> null
            },
            teaser.get("hide_unless_recording")?.takeIf { it.isJsonPrimitive }?.asBoolean,
        )
    }

    /**
     * Only primitives are read, so null, arrays and objects give null, and numbers come back in
     * string form.
     */
    private fun JsonObject.string(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    /** A teased program: the backend's program, carried in the teaser as its Parcelable teasable. */
    class TeasedProgram : ProgramInfoResponse(), Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Only what Gson serializes survives the trip, since createFromParcel parses this same
         * string back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

        companion object CREATOR : Parcelable.Creator<TeasedProgram> {
            override fun createFromParcel(source: Parcel): TeasedProgram = Gson().fromJson(source.readString(), TeasedProgram::class.java)

            override fun newArray(size: Int): Array<TeasedProgram?> = arrayOfNulls(size)
        }
    }
}
