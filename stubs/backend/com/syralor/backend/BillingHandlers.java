/*
 * Registers three answers on the server: the residence-country list, built from the places data
 * with one entry per country name, sorted by name, keeping the first code met; an address search
 * that keeps addresses whose formatted text holds every whitespace-separated query word, ignoring
 * case, where a blank or missing query matches none; and an address lookup by placeId, answering
 * an Error text when none matches.
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in backend, billing address step of the booking: the countries of residence the
 * address form offers (AppResidenceCountryListRQ), one per country of the places data by name, and the
 * address search over data/billing_addresses.json: suggestions whose text holds every word of the
 * query (AppAddressSearchRQ) and one address by its placeId (AppAddressDetailsRQ).
 */
public final class BillingHandlers {

    private BillingHandlers() {
    }

    public static void register(BackendServer s) {
        JsonArray places = s.data.get("network").getAsJsonObject().getAsJsonArray("places");
        s.service("AppResidenceCountryListRQ", r -> {
            // By name, as the app's alphabetical picker lists them.
            Map<String, JsonObject> byName = new TreeMap<>();
            for (JsonElement e : places) {
                JsonObject p = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("code", p.get("countryCode").getAsString());
                c.addProperty("name", p.get("country").getAsString());
                byName.putIfAbsent(c.get("name").getAsString(), c);
            }
            JsonArray countries = new JsonArray();
            byName.values().forEach(countries::add);
            JsonObject list = new JsonObject();
            list.add("Countries", countries);
            JsonObject out = new JsonObject();
            out.add("AppResidenceCountryListRS", list);
            return out;
        });
        JsonArray addresses = s.data.get("billing_addresses").getAsJsonObject().getAsJsonArray("addresses");
        s.service("AppAddressSearchRQ", r -> {
            String query = field(r, "AppAddressSearchRQ", "query").toLowerCase(Locale.ROOT);
            JsonArray suggestions = new JsonArray();
            for (JsonElement e : addresses) {
                String text = describe(e.getAsJsonObject());
                boolean all = !query.isBlank();
                for (String word : query.split("\\s+")) {
                    all &= text.toLowerCase(Locale.ROOT).contains(word);
                }
                if (all) {
                    JsonObject suggestion = new JsonObject();
                    suggestion.addProperty("placeId", e.getAsJsonObject().get("placeId").getAsString());
                    suggestion.addProperty("description", text);
                    suggestions.add(suggestion);
                }
            }
            JsonObject rs = new JsonObject();
            rs.add("Suggestions", suggestions);
            JsonObject out = new JsonObject();
            out.add("AppAddressSearchRS", rs);
            return out;
        });
        s.service("AppAddressDetailsRQ", r -> {
            String placeId = field(r, "AppAddressDetailsRQ", "placeId");
            JsonObject out = new JsonObject();
            for (JsonElement e : addresses) {
                if (e.getAsJsonObject().get("placeId").getAsString().equals(placeId)) {
                    JsonObject rs = new JsonObject();
                    rs.add("Address", e.getAsJsonObject());
                    out.add("AppAddressDetailsRS", rs);
                    return out;
                }
            }
            out.addProperty("Error", "no address " + placeId);
            return out;
        });
    }

    private static String field(BackendServer.Request r, String key, String name) {
        JsonObject body = r.json().getAsJsonObject(key);
        return body != null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static String describe(JsonObject a) {
        return a.get("houseNumberOrName").getAsString() + " " + a.get("street").getAsString() + ", "
                + a.get("city").getAsString() + " " + a.get("postalCode").getAsString() + ", " + a.get("country").getAsString();
    }
}
