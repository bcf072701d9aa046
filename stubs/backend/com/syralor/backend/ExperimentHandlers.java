/*
 * Backend stand-in: the A/B "seen" report (payload key AppExperimentSeenRQ). Each seen
 * experiment of the request's "Experiments" is recorded in the store's "experiments_seen" table,
 * keyed by the device id and the experiment id (a later report of the same one replaces it). The
 * answer, under "DefaultRS" as the app reads replies of this type, counts the experiments recorded.
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ExperimentHandlers {

    private ExperimentHandlers() {
    }

    public static void register(BackendServer s) {
        s.service("AppExperimentSeenRQ", r -> seen(s, r.json().getAsJsonObject("AppExperimentSeenRQ")));
    }

    static JsonObject seen(BackendServer s, JsonObject rq) {
        JsonObject device = rq.has("DeviceCredentials") ? rq.getAsJsonObject("DeviceCredentials") : new JsonObject();
        String deviceId = device.has("deviceId") ? device.get("deviceId").getAsString() : "";
        JsonArray experiments = rq.has("Experiments") ? rq.getAsJsonArray("Experiments") : new JsonArray();
        for (JsonElement e : experiments) {
            JsonObject seen = e.getAsJsonObject().deepCopy();
            seen.addProperty("deviceId", deviceId);
            s.store.put("experiments_seen", deviceId + "/" + seen.get("experimentId").getAsString(), seen);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("recorded", experiments.size());
        JsonObject wrapped = new JsonObject();
        wrapped.add("DefaultRS", answer);
        return wrapped;
    }
}
