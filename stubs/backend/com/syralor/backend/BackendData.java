/*
 * The backend stand-in's data set: the JSON files of stubs/backend/data (places, suppliers, cars,
 * prices, ...), read once. Each handler class adds the files it needs.
 */
package com.syralor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BackendData {

    private final Map<String, JsonElement> files = new LinkedHashMap<>();

    static BackendData load() {
        BackendData d = new BackendData();
        File dir = new File(System.getProperty("backend.data", "stubs/backend/data"));
        File[] list = dir.listFiles((f, name) -> name.endsWith(".json"));
        if (list != null) {
            for (File f : list) {
                try {
                    d.files.put(f.getName().replace(".json", ""),
                            JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
                } catch (IOException e) {
                    throw new IllegalStateException(f + ": " + e, e);
                }
            }
        }
        return d;
    }

    /** The content of data/<name>.json. */
    public JsonElement get(String name) {
        JsonElement e = files.get(name);
        if (e == null) {
            throw new IllegalStateException("no data file " + name + ".json");
        }
        return e.deepCopy();
    }
}
