/*
 * Backend stand-in, push part: AppNotificationRQ adds the signed-in account (the request's crm
 * credentials) to a device's push channel or removes it; the registrations are kept in memory
 * (table "pushDevices", by channel id).
 */
package com.syralor.backend;

import com.google.gson.JsonObject;

final class NotifyHandlers {
    private NotifyHandlers() {
    }

    static void register(BackendServer s) {
        s.service("AppNotificationRQ", r -> HubHandlers.signedIn(s, r, "AppNotificationRQ", (account, rq) -> {
            String channelId = rq.get("channelId").getAsString();
            if ("ADD_USER_TO_DEVICE".equals(rq.get("action").getAsString())) {
                JsonObject device = new JsonObject();
                device.addProperty("channelId", channelId);
                device.add("account", account.get("email"));
                s.store.put("pushDevices", channelId, device);
            } else {
                s.store.remove("pushDevices", channelId);
            }
            return new JsonObject();
        }));
    }
}
