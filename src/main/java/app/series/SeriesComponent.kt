package app.series

import series.hub.SeriesSeasonFragment

/** The object graph of one series page (built by ScreenInjector.provideSeriesComponent from its SeriesModel). */
interface SeriesComponent {
    fun inject(fragment: SeriesFragment)

    fun inject(fragment: SeriesSeasonFragment)
}
