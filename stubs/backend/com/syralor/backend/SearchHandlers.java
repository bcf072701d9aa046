/*
 * Stand-in handlers of the legacy API for the search part's location requests: the country and
 * city lists for pick-up and drop-off (location picker), free-text place search (GeoMatchRQ), the
 * places of an area (GeoDetailsRQ), the places near a point (GeoLatLongRQ), a place's weekly
 * opening times (OpeningTimesRQ) and whether a location is open at the requested pick-up and
 * drop-off times (AppLocationOpeningTimesRQ). Answers are computed from the request and
 * stubs/backend/data/search_places.json.
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class SearchHandlers {

    private SearchHandlers() {
    }

    public static void register(BackendServer s) {
        s.service("PickUpCountryListRQ", r -> wrap("PickUpCountryListRS", "CountryList", countries(s, null)));
        s.service("PickUpCityListRQ", r -> wrap("PickUpCityListRS", "CityList",
                cities(s, field(body(r, "PickUpCityListRQ"), "Country", "country", "PickUpCountry"))));
        s.service("DropOffCountryListRQ", r -> {
            String pickUpCountry = field(body(r, "DropOffCountryListRQ"), "PickUpCountry", "Country", "country");
            return wrap("DropOffCountryListRS", "CountryList", countries(s, country(s, pickUpCountry)));
        });
        s.service("DropOffCityListRQ", r -> {
            JsonObject b = body(r, "DropOffCityListRQ");
            String country = field(b, "Country", "DropOffCountry", "country", "countryCode");
            String pickUp = field(b, "PickUpCountry", "pickUpCountry");
            JsonObject from = country(s, pickUp);
            JsonObject to = country(s, country);
            // A drop-off country that the pick-up country does not reach gives no cities
            boolean reachable = from == null || to == null || reaches(from, to);
            return wrap("DropOffCityListRS", "CityList", reachable ? cities(s, country) : new JsonArray());
        });
        s.service("GeoMatchRQ", r -> {
            JsonObject b = body(r, "GeoMatchRQ");
            JsonObject location = b.has("Location") && b.get("Location").isJsonObject() ? b.getAsJsonObject("Location") : b;
            return wrap("GeoMatchRS", "Places", match(s, field(location, "contextString", "searchText")));
        });
        s.service("GeoDetailsRQ", r -> {
            JsonObject b = body(r, "GeoDetailsRQ");
            JsonObject location = b.has("Location") && b.get("Location").isJsonObject() ? b.getAsJsonObject("Location") : b;
            return wrap("GeoDetailsRS", "Places", match(s, field(location, "contextString", "searchText", "city", "name")));
        });
        s.service("OpeningTimesRQ", r -> {
            JsonObject b = body(r, "OpeningTimesRQ");
            JsonObject location = b.has("Location") && b.get("Location").isJsonObject() ? b.getAsJsonObject("Location") : b;
            JsonObject place = find(s, field(location, "id", "locationId"), field(location, "name"));
            if (place == null) {
                JsonArray nearest = near(s, number(field(location, "latitude")), number(field(location, "longitude")));
                place = nearest.size() == 0 ? null : nearest.get(0).getAsJsonObject();
            }
            return wrap("OpeningTimesRS", "OpeningTimes", place == null ? new JsonArray() : place.getAsJsonArray("oh"));
        });
        s.service("AppLocationOpeningTimesRQ", r -> {
            JsonObject b = body(r, "AppLocationOpeningTimesRQ");
            JsonObject place = find(s, field(b, "locationId", "pickUpLocationId", "id"), null);
            if (place == null) {
                throw new BackendServer.HttpError(404, "unknown location " + field(b, "locationId", "pickUpLocationId", "id"));
            }
            JsonArray accessTimes = new JsonArray();
            for (int day = 1; day <= 7; day++) {
                JsonObject access = new JsonObject();
                access.addProperty("weekDay", day);
                JsonArray hours = new JsonArray();
                if (openOn(place, day)) {
                    hours.add(str(place, "open") + " - " + str(place, "close"));
                }
                access.add("openingHours", hours);
                access.add("dropOffHours", hours.deepCopy());
                accessTimes.add(access);
            }
            JsonObject rs = new JsonObject();
            rs.add("accessTimes", accessTimes);
            rs.addProperty("openAtRequestedDateTime", openAt(place, field(b, "pickUpDateTime", "pickUpDate")));
            rs.addProperty("dropOffAtRequestedDateTime", openAt(place, field(b, "dropOffDateTime", "dropOffDate")));
            JsonObject out = new JsonObject();
            out.add("AppLocationOpeningTimesRS", rs);
            return out;
        });
        s.service("GeoLatLongRQ", r -> {
            JsonObject b = body(r, "GeoLatLongRQ");
            JsonObject location = b.has("Location") && b.get("Location").isJsonObject() ? b.getAsJsonObject("Location") : b;
            return wrap("GeoLatLongRS", "Places", near(s, number(field(location, "latitude", "lat")),
                    number(field(location, "longitude", "lng", "lon"))));
        });
    }

    /** The location with this id, else the one with this name. */
    static JsonObject find(BackendServer s, String id, String name) {
        for (JsonObject place : places(s)) {
            if ((id != null && id.equals(str(place, "id"))) || (name != null && name.equalsIgnoreCase(str(place, "name")))) {
                return place;
            }
        }
        return null;
    }

    /** Open on the ISO weekday (1 = Monday) unless the data lists it as closed. */
    static boolean openOn(JsonObject place, int isoDay) {
        for (JsonElement e : place.getAsJsonArray("closedWeekDays")) {
            if (e.getAsInt() == isoDay) {
                return false;
            }
        }
        return true;
    }

    /** Whether a local date-time (yyyy-MM-ddTHH:mm...) falls in the opening hours; true when absent. */
    static boolean openAt(JsonObject place, String dateTime) {
        if (dateTime == null || dateTime.length() < 16) {
            return true;
        }
        java.time.LocalDateTime t = java.time.LocalDateTime.parse(dateTime.substring(0, 16));
        String hhmm = dateTime.substring(11, 16);
        return openOn(place, t.getDayOfWeek().getValue())
                && hhmm.compareTo(str(place, "open")) >= 0 && hhmm.compareTo(str(place, "close")) <= 0;
    }

    /** The places within 50 km of the point, nearest first. */
    static JsonArray near(BackendServer s, double lat, double lon) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places(s)) {
            if (distanceKm(lat, lon, number(str(place, "latitude")), number(str(place, "longitude"))) <= 50) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(p -> distanceKm(lat, lon, number(str(p, "latitude")), number(str(p, "longitude")))));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    /**
     * Places whose name, city, country or IATA code contains the text (two characters at least);
     * a city or country that matches as a whole brings all its places.
     */
    static JsonArray match(BackendServer s, String text) {
        JsonArray out = new JsonArray();
        if (text == null || text.trim().length() < 2) {
            return out;
        }
        String q = text.trim().toLowerCase(Locale.ROOT);
        for (JsonObject place : places(s)) {
            for (String key : new String[]{"name", "city", "country", "iata"}) {
                if (str(place, key).toLowerCase(Locale.ROOT).contains(q)) {
                    out.add(place);
                    break;
                }
            }
        }
        return out;
    }

    /** Every location as the app's Place JSON, with its city and country. */
    static List<JsonObject> places(BackendServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : s.data.get("search_places").getAsJsonObject().getAsJsonArray("countries")) {
            JsonObject country = c.getAsJsonObject();
            for (JsonElement ci : country.getAsJsonArray("cities")) {
                JsonObject city = ci.getAsJsonObject();
                for (JsonElement l : city.getAsJsonArray("locations")) {
                    JsonObject place = l.getAsJsonObject().deepCopy();
                    place.addProperty("city", str(city, "name"));
                    place.addProperty("country", str(country, "name"));
                    place.addProperty("countryCode", str(country, "code"));
                    JsonArray oh = new JsonArray();
                    for (int isoDay = 1; isoDay <= 7; isoDay++) {
                        JsonObject time = new JsonObject();
                        // WeekDay as Calendar.DAY_OF_WEEK (1 = Sunday)
                        time.addProperty("WeekDay", isoDay % 7 + 1);
                        boolean open = openOn(place, isoDay);
                        time.addProperty("OpensAt", open ? str(place, "open") : "00:00");
                        time.addProperty("ClosesAt", open ? str(place, "close") : "00:00");
                        time.addProperty("OpenAllDay", false);
                        time.addProperty("ClosedAllDay", !open);
                        oh.add(time);
                    }
                    place.add("oh", oh);
                    out.add(place);
                }
            }
        }
        return out;
    }

    /** The countries, or those the given pick-up country reaches (itself and its one-way list). */
    static JsonArray countries(BackendServer s, JsonObject from) {
        JsonArray out = new JsonArray();
        for (JsonElement c : s.data.get("search_places").getAsJsonObject().getAsJsonArray("countries")) {
            JsonObject country = c.getAsJsonObject();
            if (from == null || reaches(from, country)) {
                JsonObject item = new JsonObject();
                item.addProperty("enName", str(country, "enName"));
                item.addProperty("name", str(country, "name"));
                item.addProperty("code", str(country, "code"));
                out.add(item);
            }
        }
        return out;
    }

    static JsonArray cities(BackendServer s, String countryName) {
        JsonArray out = new JsonArray();
        JsonObject country = country(s, countryName);
        if (country != null) {
            for (JsonElement ci : country.getAsJsonArray("cities")) {
                JsonObject city = ci.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("enName", str(city, "enName"));
                item.addProperty("name", str(city, "name"));
                item.addProperty("id", str(city, "id"));
                out.add(item);
            }
        }
        return out;
    }

    /** The country named by its English name, name or code. */
    static JsonObject country(BackendServer s, String key) {
        if (key == null) {
            return null;
        }
        for (JsonElement c : s.data.get("search_places").getAsJsonObject().getAsJsonArray("countries")) {
            JsonObject country = c.getAsJsonObject();
            if (key.equalsIgnoreCase(str(country, "enName")) || key.equalsIgnoreCase(str(country, "name"))
                    || key.equalsIgnoreCase(str(country, "code"))) {
                return country;
            }
        }
        return null;
    }

    static boolean reaches(JsonObject from, JsonObject to) {
        if (str(from, "code").equals(str(to, "code"))) {
            return true;
        }
        for (JsonElement e : from.getAsJsonArray("oneWayTo")) {
            if (e.getAsString().equals(str(to, "code"))) {
                return true;
            }
        }
        return false;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JsonObject wrap(String responseKey, String listKey, JsonArray list) {
        JsonObject inner = new JsonObject();
        inner.add(listKey, list);
        JsonObject out = new JsonObject();
        out.add(responseKey, inner);
        return out;
    }

    static JsonObject body(BackendServer.Request r, String key) {
        JsonObject json = r.json();
        return json.has(key) && json.get(key).isJsonObject() ? json.getAsJsonObject(key) : new JsonObject();
    }

    /** The first of the keys that the object holds as a value. */
    static String field(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && o.get(k).isJsonPrimitive()) {
                return o.get(k).getAsString();
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
