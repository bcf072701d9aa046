/*
 * What the backend stand-in keeps of what the app stores (bookings, accounts, drivers, cards, ...):
 * in memory, for the life of the server. One named table of JSON objects a kind.
 */
package com.syralor.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class BackendStore {

    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000000);

    /** A new id, unique for the life of the server: nine digits, as booking numbers have. */
    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public synchronized void put(String table, String key, JsonObject value) {
        tables.computeIfAbsent(table, t -> new LinkedHashMap<>()).put(key, value);
    }

    public synchronized JsonObject get(String table, String key) {
        Map<String, JsonObject> t = tables.get(table);
        return t == null ? null : t.get(key);
    }

    public synchronized JsonObject remove(String table, String key) {
        Map<String, JsonObject> t = tables.get(table);
        return t == null ? null : t.remove(key);
    }

    public synchronized List<JsonObject> all(String table) {
        Map<String, JsonObject> t = tables.get(table);
        return t == null ? new ArrayList<>() : new ArrayList<>(t.values());
    }
}
