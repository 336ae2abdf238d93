// Stand-in for PersistentCookieJar's cookie cache (not served): the cookies in memory, one per
// name, domain and path, a newer one replacing the older.
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class CookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    public void removeAll(Collection<Cookie> oldCookies) {
        for (Cookie cookie : oldCookies) {
            cookies.remove(key(cookie));
        }
    }

    public List<Cookie> getAll() {
        return new ArrayList<>(cookies.values());
    }
}
