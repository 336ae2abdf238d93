package app.series

/**
 * The object graph of one series page (built by ScreenInjector.provideSeriesComponent from its SeriesModel).
 * Its inject(SeriesFragment) / inject(SeriesSeasonFragment) members come with those screens (still outside the build).
 */
interface SeriesComponent
