/*
 * Backend stand-in: the attribution requests of the home screen (legacy service payloads
 * AffiliateRQ, ReferrerRQ, PpcRQ). Each link is kept in the store's "attributions" table; a device
 * keeps one tracking session ("attribution_sessions", keyed by its device id) that every link it
 * sends joins. Answers: {"<Name>RS": {"success", "sessionId"}}; success needs the fields that make
 * the link traceable (affiliate: rcid and path; referrer: path and referrer; PPC: a label or a
 * network), otherwise the link is refused and no session is named.
 */
package com.syralor.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class AttributionHandlers {

    private AttributionHandlers() {
    }

    public static void register(BackendServer s) {
        s.service("AffiliateRQ", r -> attribution(s, r, "Affiliate", "rcid", "path"));
        s.service("ReferrerRQ", r -> attribution(s, r, "Referrer", "path", "referrer"));
        s.service("PpcRQ", r -> attribution(s, r, "Ppc", "label", "ppcNetwork"));
    }

    static JsonObject attribution(BackendServer s, BackendServer.Request r, String name, String first, String second) {
        JsonObject rq = r.json().getAsJsonObject(name + "RQ");
        String a = text(rq, first);
        String b = text(rq, second);
        boolean success = "Ppc".equals(name) ? !(a.isEmpty() && b.isEmpty()) : !(a.isEmpty() || b.isEmpty());
        JsonObject rs = new JsonObject();
        rs.addProperty("success", success);
        if (success) {
            String device = text(rq, "deviceId");
            JsonObject session = s.store.get("attribution_sessions", device);
            if (session == null) {
                session = new JsonObject();
                String seed = device + "|" + text(rq, "seed");
                session.addProperty("sessionId", UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
                s.store.put("attribution_sessions", device, session);
            }
            JsonObject kept = rq.deepCopy();
            kept.addProperty("kind", name);
            kept.addProperty("sessionId", session.get("sessionId").getAsString());
            s.store.put("attributions", s.store.nextId(), kept);
            rs.addProperty("sessionId", session.get("sessionId").getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.add(name + "RS", rs);
        return answer;
    }

    static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
