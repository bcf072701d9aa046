/*
 * Backend stand-in, components part: the backend-for-frontend calls of the components' screens.
 * POST /api/v1/location-autocomplete answers the places of stubs/backend/data/components_locations.json
 * that match the typed term (name, city or IATA code; those starting with it first).
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ComponentsHandlers {

    static final int MAX_SUGGESTIONS = 10;

    private ComponentsHandlers() {
    }

    public static void register(BackendServer s) {
        s.route("POST /api/v1/location-autocomplete", r -> locationAutocomplete(s, r));
    }

    static JsonObject locationAutocomplete(BackendServer s, BackendServer.Request r) {
        JsonObject body = r.json();
        if (!body.has("searchTerm") || body.get("searchTerm").isJsonNull()) {
            throw new BackendServer.HttpError(400, "searchTerm is required");
        }
        String term = body.get("searchTerm").getAsString().trim().toLowerCase(Locale.ROOT);
        List<JsonObject> starting = new ArrayList<>();
        List<JsonObject> containing = new ArrayList<>();
        for (JsonElement e : term.isEmpty() ? new JsonArray() : s.data.get("components_locations").getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject();
            String name = place.get("name").getAsString().toLowerCase(Locale.ROOT);
            String city = place.get("city").getAsString().toLowerCase(Locale.ROOT);
            String iata = place.get("iata").getAsString().toLowerCase(Locale.ROOT);
            if (name.startsWith(term) || city.startsWith(term) || iata.equals(term)) {
                starting.add(place);
            } else if (name.contains(term)) {
                containing.add(place);
            }
        }
        starting.addAll(containing);
        JsonArray items = new JsonArray();
        for (JsonObject place : starting.subList(0, Math.min(MAX_SUGGESTIONS, starting.size()))) {
            String iata = place.get("iata").getAsString();
            JsonObject content = new JsonObject();
            content.addProperty("icon", place.get("type").getAsString());
            content.addProperty("title", place.get("name").getAsString() + (iata.isEmpty() ? "" : " (" + iata + ")"));
            content.addProperty("subtitle", place.get("city").getAsString() + ", " + place.get("country").getAsString());
            JsonObject coordinates = new JsonObject();
            coordinates.addProperty("latitude", place.get("lat").getAsString());
            coordinates.addProperty("longitude", place.get("lng").getAsString());
            JsonObject metadata = new JsonObject();
            metadata.addProperty("ftsType", place.get("type").getAsString());
            metadata.addProperty("locationName", place.get("name").getAsString());
            metadata.add("coordinates", coordinates);
            JsonObject item = new JsonObject();
            item.add("content", content);
            item.add("metadata", metadata);
            items.add(item);
        }
        JsonObject results = new JsonObject();
        results.add("items", items);
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }
}
