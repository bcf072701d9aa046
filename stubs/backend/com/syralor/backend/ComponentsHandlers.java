/*
 * Backend stand-in: the backend-for-frontend calls of the components' screens.
 * POST /api/v1/location-autocomplete answers the places of stubs/backend/data/components_locations.json
 * that match the typed term (name, city or IATA code; those starting with it first). Regions,
 * currencies and the onboarding pages come from components_markets.json, suggested for the
 * request's country of residence (query cor, else the region of Accept-Language). The web funnel
 * calls (search-results-url, booking-details, booking-tokenise) build web addresses from the
 * request and read the bookings BookingHandlers keeps (table "bookings", by reference).
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class ComponentsHandlers {

    static final int MAX_SUGGESTIONS = 10;

    private ComponentsHandlers() {
    }

    public static void register(BackendServer s) {
        s.route("POST /api/v1/location-autocomplete", r -> locationAutocomplete(s, r));
        s.route("GET /api/v1/regions", r -> regions(s, r));
        s.route("GET /api/v1/currencies", r -> currencies(s, r));
        s.route("POST /api/v1/onboarding", r -> onboarding(s, r));
        s.route("GET /api/v1/privacy-notice", r -> privacyNotice(s));
        s.route("POST /api/v1/search-results-url", r -> searchResultsUrl(s, r));
        s.route("POST /api/v1/booking-details", r -> bookingDetails(s, r));
        s.route("POST /api/v1/booking-tokenise", r -> bookingTokenise(s, r));
    }

    static JsonObject markets(BackendServer s) {
        return s.data.get("components_markets").getAsJsonObject();
    }

    /** The request's country of residence, if the data knows it; else the default region. */
    static JsonObject region(BackendServer s, BackendServer.Request r) {
        JsonObject m = markets(s);
        String cor = r.query.getOrDefault("cor", "");
        String language = r.headers.getOrDefault("accept-language", "");
        if (cor.isEmpty() && language.contains("-")) {
            cor = language.split(",")[0].split("-")[1];
        }
        for (String code : new String[] {cor, m.get("defaultRegion").getAsString()}) {
            for (JsonElement e : m.getAsJsonArray("regions")) {
                if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new IllegalStateException("default region missing");
    }

    static JsonObject section(String label, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.add("items", items);
        return o;
    }

    static JsonObject regionItem(JsonObject region) {
        JsonObject o = new JsonObject();
        o.addProperty("name", region.get("name").getAsString());
        o.addProperty("code", region.get("code").getAsString());
        o.addProperty("identifier", "region-" + region.get("code").getAsString().toLowerCase(Locale.ROOT));
        return o;
    }

    static List<JsonObject> sortedRegions(BackendServer s) {
        List<JsonObject> all = new ArrayList<>();
        markets(s).getAsJsonArray("regions").forEach(e -> all.add(e.getAsJsonObject()));
        all.sort(Comparator.comparing(o -> o.get("name").getAsString()));
        return all;
    }

    /** The request's region first, then every region by name. */
    static JsonObject regions(BackendServer s, BackendServer.Request r) {
        JsonObject texts = markets(s).getAsJsonObject("texts");
        JsonArray suggested = new JsonArray();
        suggested.add(regionItem(region(s, r)));
        JsonArray all = new JsonArray();
        sortedRegions(s).forEach(o -> all.add(regionItem(o)));
        JsonArray sections = new JsonArray();
        sections.add(section(texts.get("suggested").getAsString(), suggested));
        sections.add(section(texts.get("allRegions").getAsString(), all));
        JsonObject content = new JsonObject();
        content.add("sections", sections);
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        return answer;
    }

    /** The currency of the request's region first, then every currency by code. */
    static JsonObject currencies(BackendServer s, BackendServer.Request r) {
        JsonObject m = markets(s);
        JsonObject texts = m.getAsJsonObject("texts");
        String local = region(s, r).get("currency").getAsString();
        JsonArray suggested = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("currencies")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(local)) {
                suggested.add(e.deepCopy());
            }
            all.add(e.deepCopy());
        }
        JsonArray sections = new JsonArray();
        sections.add(section(texts.get("suggested").getAsString(), suggested));
        sections.add(section(texts.get("all").getAsString(), all));
        JsonObject header = new JsonObject();
        header.addProperty("label", texts.get("currencyHeader").getAsString());
        JsonObject content = new JsonObject();
        content.add("header", header);
        content.add("sections", sections);
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        return answer;
    }

    static JsonObject textElement(String type, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("text", text);
        return o;
    }

    static JsonObject privacyPage(BackendServer s) {
        JsonObject m = markets(s);
        JsonObject texts = m.getAsJsonObject("texts");
        JsonArray benefits = new JsonArray();
        for (JsonElement title : texts.getAsJsonArray("privacyBenefits")) {
            JsonObject b = new JsonObject();
            b.addProperty("icon", "bui_checkmark_selected");
            b.addProperty("title", title.getAsString());
            benefits.add(b);
        }
        JsonArray disclaimer = new JsonArray();
        disclaimer.add(textElement("TEXT", texts.get("privacyDisclaimer").getAsString()));
        JsonObject link = textElement("LINK", texts.get("privacyLink").getAsString());
        link.addProperty("id", "privacy-notice");
        link.addProperty("url", m.get("webBase").getAsString() + "privacy-notice");
        disclaimer.add(link);
        JsonObject footer = new JsonObject();
        footer.addProperty("cta", texts.get("privacyCta").getAsString());
        footer.add("disclaimer", disclaimer);
        JsonObject header = new JsonObject();
        header.addProperty("image", m.getAsJsonObject("images").get("privacy").getAsString());
        JsonObject content = new JsonObject();
        content.add("benefits", benefits);
        content.add("footer", footer);
        content.add("header", header);
        JsonObject page = new JsonObject();
        page.addProperty("type", "PRIVACY");
        page.addProperty("identifier", "privacy");
        page.add("content", content);
        return page;
    }

    static JsonObject regionPage(BackendServer s, BackendServer.Request r) {
        JsonObject m = markets(s);
        JsonObject texts = m.getAsJsonObject("texts");
        String own = region(s, r).get("code").getAsString();
        JsonArray countries = new JsonArray();
        int selected = 0;
        for (JsonObject region : sortedRegions(s)) {
            if (region.get("code").getAsString().equals(own)) {
                selected = countries.size();
            }
            countries.add(regionItem(region));
        }
        JsonObject dropdown = new JsonObject();
        dropdown.addProperty("title", texts.get("regionDropdown").getAsString());
        dropdown.addProperty("selectedItemIndex", selected);
        dropdown.add("items", countries);
        JsonObject cta = new JsonObject();
        cta.addProperty("accept", texts.get("regionAccept").getAsString());
        JsonObject footer = new JsonObject();
        footer.add("cta", cta);
        JsonArray body = new JsonArray();
        body.add(textElement("TEXT", texts.get("regionBody").getAsString()));
        JsonObject header = new JsonObject();
        header.add("body", body);
        header.addProperty("image", m.getAsJsonObject("images").get("region").getAsString());
        header.addProperty("logo", m.getAsJsonObject("images").get("logo").getAsString());
        header.addProperty("title", texts.get("regionTitle").getAsString());
        JsonObject content = new JsonObject();
        content.add("footer", footer);
        content.add("dropdown", dropdown);
        content.add("header", header);
        JsonObject page = new JsonObject();
        page.addProperty("type", "REGION");
        page.addProperty("identifier", "region");
        page.add("content", content);
        return page;
    }

    /** The onboarding pages the app has not had accepted yet (pagesAccepted holds identifiers). */
    static JsonObject onboarding(BackendServer s, BackendServer.Request r) {
        JsonArray accepted = r.json().has("pagesAccepted") ? r.json().getAsJsonArray("pagesAccepted") : new JsonArray();
        JsonArray pages = new JsonArray();
        for (JsonObject page : new JsonObject[] {regionPage(s, r), privacyPage(s)}) {
            if (!accepted.contains(page.get("identifier"))) {
                pages.add(page);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("pages", pages);
        return answer;
    }

    static JsonObject privacyNotice(BackendServer s) {
        JsonArray pages = new JsonArray();
        pages.add(privacyPage(s));
        JsonObject answer = new JsonObject();
        answer.add("pages", pages);
        return answer;
    }

    static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String place(JsonObject info) {
        String id = text(info, "locationId");
        return id.isEmpty() ? text(info, "locationName") : id;
    }

    static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** The web results page of the search; a search without a pick-up place or date, or with a driver under 18, is refused. */
    static JsonObject searchResultsUrl(BackendServer s, BackendServer.Request r) {
        JsonObject rq = r.json();
        JsonObject pickUp = rq.has("pickupInformation") ? rq.getAsJsonObject("pickupInformation") : null;
        JsonObject dropOff = rq.has("returnInformation") ? rq.getAsJsonObject("returnInformation") : pickUp;
        int age = rq.has("driversAge") ? rq.get("driversAge").getAsInt() : 0;
        if (place(pickUp).isEmpty() || text(pickUp, "dateTime").isEmpty()) {
            throw new BackendServer.HttpError(400, "pick-up place and date are required");
        }
        if (age < 18) {
            throw new BackendServer.HttpError(400, "driversAge must be 18 or more");
        }
        String url = markets(s).get("webBase").getAsString() + "search-results?pickUp=" + encode(place(pickUp))
                + "&pickUpDateTime=" + encode(text(pickUp, "dateTime"))
                + "&dropOff=" + encode(place(dropOff)) + "&dropOffDateTime=" + encode(text(dropOff, "dateTime"))
                + "&driversAge=" + age;
        JsonObject answer = new JsonObject();
        answer.addProperty("searchResultsUrl", url);
        return answer;
    }

    /** A booking made in the web funnel, by its reference. */
    static JsonObject bookingDetails(BackendServer s, BackendServer.Request r) {
        String reference = text(r.json(), "referenceNumber");
        JsonObject booking = s.store.get("bookings", reference);
        if (booking == null) {
            throw new BackendServer.HttpError(404, "no booking " + reference);
        }
        JsonObject driver = new JsonObject();
        driver.addProperty("email", text(booking, "email"));
        JsonObject status = new JsonObject();
        boolean cancelled = text(booking, "status").equalsIgnoreCase("cancelled");
        status.addProperty("code", cancelled ? 2 : 1);
        status.addProperty("description", cancelled ? "Cancelled" : "Confirmed");
        JsonObject answer = new JsonObject();
        answer.addProperty("reservationNumber", reference);
        answer.add("driver", driver);
        answer.add("status", status);
        return answer;
    }

    /** A token for managing the booking on the web; the email must be the booking's. */
    static JsonObject bookingTokenise(BackendServer s, BackendServer.Request r) {
        JsonObject rq = r.json();
        String reference = text(rq, "bookingReference");
        JsonObject booking = s.store.get("bookings", reference);
        if (booking == null || !text(booking, "email").equalsIgnoreCase(text(rq, "email"))) {
            throw new BackendServer.HttpError(404, "no booking " + reference + " for that email");
        }
        String token = s.store.nextId();
        JsonObject stored = new JsonObject();
        stored.addProperty("reference", reference);
        s.store.put("booking_tokens", token, stored);
        JsonObject answer = new JsonObject();
        answer.addProperty("bookingToken", token);
        answer.addProperty("bookingDetailsUrl", markets(s).get("webBase").getAsString() + "my-booking?token=" + token);
        return answer;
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
