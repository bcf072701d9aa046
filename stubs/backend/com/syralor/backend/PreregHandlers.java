/*
 * Backend stand-in, pre-registration for pick-up: AppPreRegistrationRQ answers a booking's
 * stage, computed from the booking the store keeps (table "bookings") and what was sent for it
 * (table "preregistrations", by reference): document photos (data/prereg.json's documents) and the
 * driver's details (its form, pre-filled from the booking's driver). The answer sets a session
 * cookie (JSESSIONID header) that ties the later requests to the booking: photos (POST
 * /prereg/documents, a JPEG or PNG as base64) and details (POST /prereg/details). AppEventRQ keeps
 * the app's events (table "appEvents").
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

final class PreregHandlers {

    private static final String URL = "https://mapi.service.example/prereg/";

    private PreregHandlers() {
    }

    static void register(BackendServer s) {
        s.service("AppPreRegistrationRQ", r -> stage(s, r));
        s.route("POST /prereg/documents", r -> document(s, r));
        s.route("POST /prereg/details", r -> details(s, r));
        s.service("AppEventRQ", r -> {
            JsonArray events = r.json().getAsJsonObject("AppEventRQ").getAsJsonArray("events");
            for (JsonElement e : events) {
                s.store.put("appEvents", s.store.nextId(), e.getAsJsonObject());
            }
            JsonObject rs = new JsonObject();
            rs.addProperty("received", events.size());
            return wrap("AppEventRS", rs);
        });
    }

    private static Object stage(BackendServer s, BackendServer.Request r) {
        JsonObject rq = r.json().getAsJsonObject("AppPreRegistrationRQ");
        String reference = rq.has("bookingReference") ? rq.get("bookingReference").getAsString() : "";
        JsonObject booking = s.store.get("bookings", reference);
        if (booking == null) {
            return refusal("AppPreRegistrationRS", "We could not find booking " + reference + ".");
        }
        String login = rq.has("crm") ? rq.getAsJsonObject("crm").get("login").getAsString() : "";
        if (!login.isEmpty() && !login.equalsIgnoreCase(booking.get("email").getAsString())) {
            return refusal("AppPreRegistrationRS", "Booking " + reference + " was made with another e-mail address.");
        }
        String session = s.store.nextId();
        JsonObject held = held(s, reference);
        held.addProperty("session", session);
        r.responseHeaders.put("JSESSIONID", "JSESSIONID=" + session);

        JsonObject data = s.data.get("prereg").getAsJsonObject();
        JsonObject documents = held.getAsJsonObject("documents");
        // the photos still to take (all of them, shown as done, once every one was sent)
        JsonArray docScreens = new JsonArray();
        JsonArray allScreens = new JsonArray();
        JsonArray requests = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("documents")) {
            JsonObject doc = e.getAsJsonObject();
            String id = doc.get("id").getAsString();
            JsonObject camera = new JsonObject();
            camera.add("documentType", doc.get("documentType"));
            camera.add("caption", doc.get("caption"));
            allScreens.add(screen(id, "CAMERA", "camera", camera));
            if (!documents.has(doc.get("documentType").getAsString())) {
                docScreens.add(screen(id, "CAMERA", "camera", camera));
                JsonObject metadata = new JsonObject();
                metadata.addProperty("screenId", id);
                metadata.add("token", doc.get("documentType"));
                requests.add(request("IMAGE", "documents", metadata));
            }
        }
        boolean photosSent = docScreens.size() == 0;

        JsonObject form = data.getAsJsonObject("form");
        JsonObject driverName = booking.has("DriverInfo") ? booking.getAsJsonObject("DriverInfo").getAsJsonObject("DriverName") : new JsonObject();
        JsonObject details = held.has("details") ? held.getAsJsonObject("details") : new JsonObject();
        JsonArray fields = new JsonArray();
        JsonArray fieldNames = new JsonArray();
        for (JsonElement e : form.getAsJsonArray("fields")) {
            JsonObject field = e.getAsJsonObject();
            String id = field.get("id").getAsString();
            JsonObject f = new JsonObject();
            f.addProperty("id", id);
            f.add("label", field.get("label"));
            // what was sent before, else the booking's driver where the field shows it
            if (details.has(id)) {
                f.add("value", details.get(id));
            } else if (field.has("driverName") && driverName.has(field.get("driverName").getAsString())) {
                f.add("value", driverName.get(field.get("driverName").getAsString()));
            }
            fields.add(f);
            fieldNames.add(id);
        }
        JsonObject formMetadata = new JsonObject();
        formMetadata.add("title", form.get("title"));
        formMetadata.add("description", form.get("description"));
        formMetadata.add("fields", fields);
        JsonObject button = new JsonObject();
        button.add("id", form.get("button"));
        formMetadata.add("button", button);
        if (!held.has("details")) {
            JsonObject metadata = new JsonObject();
            metadata.add("fieldNames", fieldNames);
            requests.add(request("JSON", "details", metadata));
        }

        JsonObject names = data.getAsJsonObject("steps");
        JsonArray steps = new JsonArray();
        JsonArray photoScreens = photosSent ? allScreens : docScreens;
        steps.add(step(names.get("documents").getAsString(), photosSent, photoScreens,
                photoScreens.get(0).getAsJsonObject().get("id").getAsString()));
        JsonArray formScreens = new JsonArray();
        formScreens.add(screen(form.get("id").getAsString(), "FORM", "form", formMetadata));
        steps.add(step(names.get("details").getAsString(), held.has("details"), formScreens, form.get("id").getAsString()));
        JsonObject send = new JsonObject();
        send.add("name", names.get("send"));
        send.addProperty("status", requests.size() == 0 ? "COMPLETE" : "INCOMPLETE");
        send.add("requests", requests);
        steps.add(send);

        JsonObject stage = new JsonObject();
        stage.addProperty("id", "PreRegistration");
        stage.addProperty("displayName", String.format(data.get("stage").getAsString(), reference));
        stage.add("steps", steps);
        JsonObject rs = new JsonObject();
        rs.add("stage", stage);
        return wrap("AppPreRegistrationRS", rs);
    }

    /** A document photo: kept when it is a JPEG or PNG for a booking of this session. */
    private static Object document(BackendServer s, BackendServer.Request r) {
        JsonObject rq = r.json().getAsJsonObject("AppPreRegistrationDocumentRQ");
        String reference = rq.get("bookingReference").getAsString();
        if (!reference.equals(sessionBooking(s, r))) {
            return refusal("AppPreRegistrationDocumentRS", "Your pre-registration session has expired.");
        }
        byte[] image = Base64.getDecoder().decode(rq.get("image").getAsString());
        boolean jpeg = image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        boolean png = image.length > 4 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        if (!jpeg && !png) {
            return refusal("AppPreRegistrationDocumentRS", "The photo could not be read.");
        }
        JsonObject doc = new JsonObject();
        doc.addProperty("bytes", image.length);
        held(s, reference).getAsJsonObject("documents").add(rq.get("token").getAsString(), doc);
        JsonObject rs = new JsonObject();
        rs.add("token", rq.get("token"));
        rs.addProperty("bytes", image.length);
        return wrap("AppPreRegistrationDocumentRS", rs);
    }

    /** The driver's details: kept for the session's booking when every field of the form is given. */
    private static Object details(BackendServer s, BackendServer.Request r) {
        String reference = sessionBooking(s, r);
        if (reference == null) {
            return refusal("AppPreRegistrationDetailsRS", "Your pre-registration session has expired.");
        }
        JsonObject given = r.json().getAsJsonObject("AppPreRegistrationDetailsRQ").getAsJsonObject("fields");
        for (JsonElement e : s.data.get("prereg").getAsJsonObject().getAsJsonObject("form").getAsJsonArray("fields")) {
            JsonObject field = e.getAsJsonObject();
            String id = field.get("id").getAsString();
            if (!given.has(id) || given.get(id).getAsString().trim().isEmpty()) {
                return refusal("AppPreRegistrationDetailsRS", field.get("label").getAsString() + " is missing.");
            }
        }
        held(s, reference).add("details", given);
        JsonObject rs = new JsonObject();
        rs.addProperty("saved", given.size());
        return wrap("AppPreRegistrationDetailsRS", rs);
    }

    /** The booking whose stage started the session the request's cookie names; null for none. */
    private static String sessionBooking(BackendServer s, BackendServer.Request r) {
        String cookie = r.headers.getOrDefault("cookie", "");
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith("JSESSIONID=")) {
                String session = p.substring("JSESSIONID=".length());
                for (JsonObject held : s.store.all("preregistrations")) {
                    if (session.equals(held.get("session").getAsString())) {
                        return held.get("reference").getAsString();
                    }
                }
            }
        }
        return null;
    }

    /** What was sent for the booking, kept in the store. */
    private static JsonObject held(BackendServer s, String reference) {
        JsonObject held = s.store.get("preregistrations", reference);
        if (held == null) {
            held = new JsonObject();
            held.addProperty("reference", reference);
            held.addProperty("session", "");
            held.add("documents", new JsonObject());
            s.store.put("preregistrations", reference, held);
        }
        return held;
    }

    private static JsonObject screen(String id, String type, String key, JsonObject metadata) {
        JsonObject screen = new JsonObject();
        screen.addProperty("id", id);
        screen.addProperty("type", type);
        screen.add(key, metadata);
        return screen;
    }

    private static JsonObject step(String name, boolean complete, JsonArray items, String next) {
        JsonObject step = new JsonObject();
        step.addProperty("name", name);
        step.addProperty("status", complete ? "COMPLETE" : "INCOMPLETE");
        step.add("items", items);
        step.addProperty("sessionToken", next);
        return step;
    }

    private static JsonObject request(String type, String path, JsonObject metadata) {
        JsonObject request = new JsonObject();
        request.addProperty("type", type);
        request.addProperty("url", URL + path);
        request.add("metadata", metadata);
        return request;
    }

    private static JsonObject refusal(String key, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject rs = new JsonObject();
        rs.add("Error", error);
        return wrap(key, rs);
    }

    private static JsonObject wrap(String key, JsonObject rs) {
        JsonObject o = new JsonObject();
        o.add(key, rs);
        return o;
    }
}
