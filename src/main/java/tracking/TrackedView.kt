package tracking

/**
 * Target of ScreenInjector.injectTrackedView.
 */
class TrackedView
