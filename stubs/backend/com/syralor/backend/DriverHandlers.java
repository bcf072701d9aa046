/*
 * Backend stand-in: the account API actions of the additional-driver screen:
 * getDriver answers one saved driver of the account with its address, licence and passport;
 * updateDriver stores those three on it, and the name and contact the saved-driver form sends. Drivers are the rows of the table "drivers" that
 * addDriver (NetworkHandlers) makes; a driver with no details yet answers empty ones.
 */
package com.syralor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DriverHandlers {
    private static final String[] DETAILS = {"address", "passport", "driving_licence"};
    /** The request's keys of a driver's identity, and the row's keys they are kept under (as addDriver keeps them). */
    private static final String[][] IDENTITY = {{"title", "title"}, {"firstName", "first_name"}, {"lastName", "last_name"},
            {"phoneNumber", "phone_number"}, {"emailAddress", "email_address"}};

    private DriverHandlers() {
    }

    static void register(BackendServer s) {
        s.crm("getDriver", r -> answer(driver(s, r.json())));
        s.crm("updateDriver", r -> {
            JsonObject rq = r.json();
            JsonObject d = driver(s, rq);
            for (String key : DETAILS) {
                if (rq.has(key) && rq.get(key).isJsonObject()) {
                    d.add(key, rq.getAsJsonObject(key).deepCopy());
                }
            }
            for (String[] key : IDENTITY) {
                if (rq.has(key[0]) && rq.get(key[0]).isJsonPrimitive()) {
                    d.addProperty(key[1], rq.get(key[0]).getAsString());
                }
            }
            s.store.put("drivers", str(d, "id"), d);
            return answer(d);
        });
    }

    /** The account's driver the request names; a wrong password or another account's driver is refused. */
    private static JsonObject driver(BackendServer s, JsonObject rq) {
        JsonObject account = s.store.get("accounts", str(rq, "lEmailAddress"));
        if (account == null || !str(account, "pass").equals(str(rq, "info"))) {
            throw new BackendServer.HttpError(401, "wrong password for " + str(rq, "lEmailAddress"));
        }
        JsonObject d = s.store.get("drivers", str(rq, "driverId"));
        if (d == null || !str(rq, "lEmailAddress").equals(str(d, "account"))) {
            throw new BackendServer.HttpError(404, "no driver " + str(rq, "driverId"));
        }
        return d;
    }

    /** The driver as the app reads it (DriverNew): identity, then the three detail objects. */
    private static JsonObject answer(JsonObject d) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(d, "id"));
        out.addProperty("title", str(d, "title"));
        out.addProperty("firstName", str(d, "first_name"));
        out.addProperty("lastName", str(d, "last_name"));
        out.addProperty("phoneNumber", str(d, "phone_number"));
        out.addProperty("email", str(d, "email_address"));
        if (!str(d, "age").isEmpty()) {
            out.addProperty("age", str(d, "age"));
        }
        for (String key : DETAILS) {
            JsonElement e = d.get(key);
            out.add(key, e != null && e.isJsonObject() ? e.deepCopy() : new JsonObject());
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
