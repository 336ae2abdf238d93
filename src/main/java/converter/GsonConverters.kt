package converter

import com.google.gson.Gson
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit converters reading and writing JSON with the given Gson. */
object GsonConverters {
    fun create(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)
}
