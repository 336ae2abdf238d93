package com.lanvonex.core.component.hub.series

import dagger.Module
import dagger.Provides

/** Gives the series screen's object graph the page it shows. */
@Module
class SeriesModel(private val page: SeriesPage) {
    @Provides
    fun provideSeriesPage(): SeriesPage = page
}
