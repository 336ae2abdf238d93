// Stand-in for the Facebook SDK's CallbackManager (see FacebookSdk): hands the sign-in activity's result to the
// callback that LoginManager registered for it.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** The callbacks by request code. */
    final class Impl implements CallbackManager {
        private final Map<Integer, Callback> callbacks = new HashMap<>();

        public void register(int requestCode, Callback callback) {
            callbacks.put(requestCode, callback);
        }

        public void unregister(int requestCode) {
            callbacks.remove(requestCode);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Callback callback = callbacks.get(requestCode);
            return callback != null && callback.onActivityResult(resultCode, data);
        }
    }

    interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }
}
