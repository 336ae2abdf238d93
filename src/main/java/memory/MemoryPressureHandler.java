package memory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import memorytrim.MemoryEvent;

/**
 * Passes the memory trims of the application on to the caches that registered for them.
 */
public class MemoryPressureHandler {

    /** A cache that frees memory when asked to. */
    public interface Listener {
        void onTrim(MemoryEvent event);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void trim(MemoryEvent event) {
        for (Listener listener : listeners) {
            listener.onTrim(event);
        }
    }
}
