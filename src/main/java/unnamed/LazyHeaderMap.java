/*
 * Header provider built from a map of header names to lists of value sources. The first getHeaders
 * call joins each list's non-empty values with commas into a name-to-string map, caches it and
 * returns the same map from then on. DefaultUserAgentHolder builds a read-only default map holding
 * only a User-Agent entry taken from the http.agent system property. Equality and hashing use the
 * source map, not the cached strings.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaderMap implements HeaderProvider {
    /**
     * volatile so that the double-checked read in getHeaders sees a fully built map published by
     * another thread.
     */
    public volatile Map<String, String> cachedHeaders;
    public final Map<String, List<HeaderValueSource>> headers;

    public static final class DefaultUserAgentHolder {
        /**
         * Holds one User-Agent entry, or nothing when http.agent is unset or empty; it is computed
         * once, in the static initializer.
         */
        public static final Map<String, List<HeaderValueSource>> DEFAULT_HEADERS;
        public Map<String, List<HeaderValueSource>> headers;

        static {
            String property = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(property)) {
                int length = property.length();
                StringBuilder sb = new StringBuilder(property.length());
                for (int i = 0; i < length; i++) {
                    char charAt = property.charAt(i);
                    // Control and non-ASCII characters are not allowed in header values.
                    if ((charAt <= 31 && charAt != '\t') || charAt >= 127) {
                        sb.append('?');
                    } else {
                        sb.append(charAt);
                    }
                }
                property = sb.toString();
            }
            HashMap hashMap = new HashMap(2);
            // Checked again because the property may have been null or empty, in which case
            // DEFAULT_HEADERS stays empty.
            if (!TextUtils.isEmpty(property)) {
                hashMap.put("User-Agent", Collections.singletonList(new StringHeaderValue(property)));
            }
            DEFAULT_HEADERS = Collections.unmodifiableMap(hashMap);
        }
    }

    public static final class StringHeaderValue implements HeaderValueSource {
        public final String value;

        public StringHeaderValue(String str) {
            this.value = str;
        }

        @Override
        public final String value() {
            return this.value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof StringHeaderValue) {
                return this.value.equals(((StringHeaderValue) obj).value);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return this.value.hashCode();
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("StringHeaderFactory{value='");
            return StringConcat.build(sb, this.value, "'}");
        }
    }

    public LazyHeaderMap(Map<String, List<HeaderValueSource>> map) {
        // Wrapped read-only, so this class cannot change the headers.
        this.headers = Collections.unmodifiableMap(map);
    }

    public final HashMap buildHeaders() {
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, List<HeaderValueSource>> entry : this.headers.entrySet()) {
            List<HeaderValueSource> value = entry.getValue();
            StringBuilder sb = new StringBuilder();
            int size = value.size();
            // Empty values are skipped. For values ["a", "", "b"] the loop appends "a," then skips
            // "", then appends "b", giving "a,b".
            for (int i = 0; i < size; i++) {
                String headerValue = value.get(i).value();
                if (!TextUtils.isEmpty(headerValue)) {
                    sb.append(headerValue);
                    if (i != value.size() - 1) {
                        sb.append(',');
                    }
                }
            }
            String joined = sb.toString();
            // A header whose values are all empty is left out of the result.
            if (!TextUtils.isEmpty(joined)) {
                hashMap.put(entry.getKey(), joined);
            }
        }
        return hashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LazyHeaderMap) {
            return this.headers.equals(((LazyHeaderMap) obj).headers);
        }
        return false;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Double-checked locking: the lock is taken only while the cache is still null, and
        // buildHeaders runs at most once per instance.
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return this.cachedHeaders;
    }

    @Override
    public final int hashCode() {
        return this.headers.hashCode();
    }

    @Override
    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }
}
