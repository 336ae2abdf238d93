package tracking

/**
 * Target of ScreenInjector.injectTrackedHandler.
 */
class TrackedHandler
