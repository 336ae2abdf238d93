/*
 * Supplies the objects that assemble cast media information. A CastMediaInfoBuilder is built from
 * custom-data, builder, metadata, start-time and duration helpers. The module also provides a
 * ProgressTimer driven by a CurrentTimeCalculator and a CustomDataParser backed by a Gson-based
 * deserializer. Each constructor argument is resolved by type from the other provider methods
 * here, so their order in the class does not matter. None of the methods carries a scope
 * annotation, so each request builds fresh instances.
 */
package com.lanvonex.core.dagger.application

import com.google.gson.Gson
import customdata.MediaInfoCustomDataDeserializer
import dagger.Module
import dagger.Provides
import factories.ContentIdFactory
import factories.MediaInfoBuilderFactory
import factories.MediaInfoCustomDataFactory
import cast.mediainfo.CastMediaInfoBuilder
import cast.mediainfo.MediaMetadataBuilder
import parsing.CustomDataParser
import parsing.ProgressTimer
import timing.CurrentTimeCalculator
import timing.DurationCalculator
import timing.StartTimeCalculator

@Module
class MediaInfoModule {

    @Provides
    fun provideProgressTimer(currentTimeCalculator: CurrentTimeCalculator): ProgressTimer {
        return ProgressTimer(currentTimeCalculator)
    }

    @Provides
    fun provideContentIdFactory(): ContentIdFactory {
        return ContentIdFactory()
    }

    @Provides
    fun provideCurrentTimeCalculator(): CurrentTimeCalculator {
        return CurrentTimeCalculator()
    }

    @Provides
    fun provideDurationCalculator(): DurationCalculator {
        return DurationCalculator()
    }

    @Provides
    fun provideCustomDataParser(mediaInfoCustomDataDeserializer: MediaInfoCustomDataDeserializer): CustomDataParser {
        return CustomDataParser(mediaInfoCustomDataDeserializer)
    }

    @Provides
    fun provideMediaInfoBuilderFactory(contentIdFactory: ContentIdFactory, gson: Gson): MediaInfoBuilderFactory {
        return MediaInfoBuilderFactory(contentIdFactory, gson)
    }

    @Provides
    fun provideMediaInfoCustomDataDeserializer(gson: Gson): MediaInfoCustomDataDeserializer {
        return MediaInfoCustomDataDeserializer(gson)
    }

    @Provides
    fun provideMediaInfoCustomDataFactory(): MediaInfoCustomDataFactory {
        return MediaInfoCustomDataFactory()
    }

    @Provides
    fun provideMediaInfoProvider(
        mediaInfoCustomDataFactory: MediaInfoCustomDataFactory,
        mediaInfoBuilderFactory: MediaInfoBuilderFactory,
        metaDataBuilder: MediaMetadataBuilder,
        startAbsoluteTimeCalculator: StartTimeCalculator,
        durationCalculator: DurationCalculator,
    ): CastMediaInfoBuilder {
        return CastMediaInfoBuilder(
            mediaInfoCustomDataFactory = mediaInfoCustomDataFactory,
            mediaInfoBuilderFactory = mediaInfoBuilderFactory,
            metaDataBuilder = metaDataBuilder,
            startAbsoluteTimeCalculator = startAbsoluteTimeCalculator,
            durationCalculator = durationCalculator,
        )
    }

    @Provides
    fun provideMetaDataBuilder(): MediaMetadataBuilder {
        return MediaMetadataBuilder()
    }

    @Provides
    fun provideStartTimeCalculator(): StartTimeCalculator {
        return StartTimeCalculator()
    }
}
