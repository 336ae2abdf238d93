/*
 * Gives out builders around Android's Uri.Builder, either empty or seeded from a URL string. The
 * setter methods return the same Builder, so calls can be chained.
 */
package com.lanvonex.core.provider;

import android.net.Uri;

public class UriBuilderProvider {
    public static class Builder {
        private final Uri.Builder uriBuilder;

        public Builder() {
            uriBuilder = new Uri.Builder();
        }

        public Builder(String url) {
            if (url.isEmpty()) {
                throw new IllegalArgumentException("url must no be empty!");
            }
            // buildUpon copies the parts of the parsed Uri, so later edits never alter the parsed
            // value. A null url fails at isEmpty with a NullPointerException.
            uriBuilder = Uri.parse(url).buildUpon();
        }

        public Builder appendQueryParameter(String key, String value) {
            // Key and value are percent-encoded, so a value of x y is stored as x%20y.
            uriBuilder.appendQueryParameter(key, value);
            return this;
        }

        public Builder path(String path) {
            uriBuilder.path(path);
            return this;
        }

        public Builder scheme(String scheme) {
            uriBuilder.scheme(scheme);
            return this;
        }

        public Uri build() {
            return uriBuilder.build();
        }

        @Override
        public String toString() {
            return uriBuilder.build().toString();
        }
    }

    public UriBuilderProvider.Builder builder(String url) {
        return new Builder(url);
    }

    public UriBuilderProvider.Builder builder() {
        return new Builder();
    }
}
