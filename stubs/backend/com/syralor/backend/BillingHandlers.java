package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in backend, billing address step of the booking (J40): the countries of residence the
 * address form offers (AppResidenceCountryListRQ), one per country of the places data.
 */
public final class BillingHandlers {

    private BillingHandlers() {
    }

    public static void register(BackendServer s) {
        JsonArray places = s.data.get("network").getAsJsonObject().getAsJsonArray("places");
        s.service("AppResidenceCountryListRQ", r -> {
            JsonArray countries = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : places) {
                JsonObject p = e.getAsJsonObject();
                if (seen.add(p.get("countryCode").getAsString())) {
                    JsonObject c = new JsonObject();
                    c.addProperty("code", p.get("countryCode").getAsString());
                    c.addProperty("name", p.get("country").getAsString());
                    countries.add(c);
                }
            }
            JsonObject list = new JsonObject();
            list.add("Countries", countries);
            JsonObject out = new JsonObject();
            out.add("AppResidenceCountryListRS", list);
            return out;
        });
    }
}
