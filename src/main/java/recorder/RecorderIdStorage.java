package recorder;

/**
 * Keeps the id of the local recorder (LPVR box) the app records on; null when none is known.
 */
public interface RecorderIdStorage {
    Long getRecorderId();

    void clearRecorderId();
}
