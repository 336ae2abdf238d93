package com.lanvonex.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

private val parcelGson = Gson()

/**
 * A backend model that travels in a Parcel as its JSON form, the same form the backend sends.
 */
abstract class JsonParcelable : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(parcelGson.toJson(this))

    override fun describeContents(): Int = 0
}

/** Reads back what [JsonParcelable.writeToParcel] wrote. */
class JsonParcelCreator<T : Any>(private val type: Class<T>) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = parcelGson.fromJson(parcel.readString(), type)

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
}
