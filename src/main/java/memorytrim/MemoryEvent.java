package memorytrim;

/**
 * How hard the system asks the app to give memory back, from the trim levels of onTrimMemory.
 */
public enum MemoryEvent {
    OnCloseToDalvikHeapLimit,
    OnSystemLowMemoryWhileAppInBackgroundLowSeverity
}
