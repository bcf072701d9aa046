/*
 * Backend stand-in, push: AppNotificationRQ adds a device's push channel, with the signed-in
 * account when the request's crm credentials name one, or removes it; the registrations are kept in memory
 * (table "pushDevices", by channel id).
 */
package com.syralor.backend;

import com.google.gson.JsonObject;

final class NotifyHandlers {
    private NotifyHandlers() {
    }

    static void register(BackendServer s) {
        s.service("AppNotificationRQ", r -> {
            JsonObject rq = r.json().getAsJsonObject("AppNotificationRQ");
            // A signed-in user is named by the request's crm credentials; a device may register without one.
            JsonObject crm = rq.has("crm") && rq.get("crm").isJsonObject() ? rq.getAsJsonObject("crm") : new JsonObject();
            JsonObject account = crm.has("login") ? s.store.get("accounts", AppHandlers.key(crm.get("login").getAsString())) : null;
            if (account != null && !account.get("pass").getAsString().equals(crm.has("info") ? crm.get("info").getAsString() : null)) {
                return TripsHandlers.error(1, "Sign in again to change your notifications");
            }
            String channelId = rq.get("channelId").getAsString();
            if ("ADD_USER_TO_DEVICE".equals(rq.get("action").getAsString())) {
                JsonObject device = new JsonObject();
                device.addProperty("channelId", channelId);
                if (account != null) {
                    device.add("account", account.get("email"));
                }
                s.store.put("pushDevices", channelId, device);
            } else {
                s.store.remove("pushDevices", channelId);
            }
            JsonObject o = new JsonObject();
            o.add("AppNotificationRS", new JsonObject());
            return o;
        });
    }
}
