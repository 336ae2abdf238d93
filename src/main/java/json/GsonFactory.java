package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's Gson: create() builds one, get() returns the shared one, and an injected GsonFactory
 * hands out the shared one through getGson().
 */
public class GsonFactory {

    private static final Gson SHARED = create();

    public static Gson create() {
        return new GsonBuilder().serializeSpecialFloatingPointValues().create();
    }

    public static Gson get() {
        return SHARED;
    }

    public Gson getGson() {
        return SHARED;
    }
}
