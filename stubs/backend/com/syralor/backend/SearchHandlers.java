/*
 * Stand-in handlers of the legacy API for the search screens' location requests that NetworkHandlers
 * does not answer: the drop-off cities of a country (DropOffCityListRQ), the places of an area
 * (GeoDetailsRQ) and near a point (GeoLatLongRQ), each open or not at the request's times, a place's weekly opening times
 * (OpeningTimesRQ) and whether a location is open at the requested pick-up and drop-off times
 * (AppLocationOpeningTimesRQ), the cover policies a rental can take (AppAvailableCoveragesRQ), the rental locations of an area, each open or not at the search's
 * times (AppLocationGroupDetailsRQ), a car's rental terms (RentalTermsRQ) and a supplier's customer reviews at a place
 * (AppReviewsRQ). Answers are computed from the request, the places and suppliers of
 * stubs/backend/data/network.json, the opening hours of search_opening_hours.json and the reviews of reviews.json.
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class SearchHandlers {

    private SearchHandlers() {
    }

    public static void register(BackendServer s) {
        s.service("AppAvailableCoveragesRQ", r -> availableCoverages(s.data.get("network").getAsJsonObject(),
                s.data.get("search_covers").getAsJsonObject(), body(r, "AppAvailableCoveragesRQ")));
        s.service("DropOffCityListRQ", r -> {
            JsonObject b = body(r, "DropOffCityListRQ");
            String country = field(b, "DropOffCountry", "Country", "country", "countryCode");
            String pickUpCity = field(b, "PickUpCity", "pickUpCity");
            Set<String> reachable = pickUpCity == null ? null : dropOffPlaceIds(s, pickUpCity);
            JsonArray cities = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject p : places(s)) {
                boolean inCountry = country != null && (country.equalsIgnoreCase(str(p, "country")) || country.equalsIgnoreCase(str(p, "countryCode")));
                if (inCountry && (reachable == null || reachable.contains(str(p, "id"))) && seen.add(str(p, "city"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", str(p, "city"));
                    c.addProperty("name", str(p, "city"));
                    c.addProperty("enName", str(p, "city"));
                    cities.add(c);
                }
            }
            return wrap("DropOffCityListRS", "CityList", cities);
        });
        s.service("GeoDetailsRQ", r -> wrap("GeoDetailsRS", "Places", withOpening(s, body(r, "GeoDetailsRQ"),
                inArea(s, field(location(body(r, "GeoDetailsRQ")), "contextString", "searchText", "city", "name")))));
        s.service("GeoLatLongRQ", r -> {
            JsonObject location = location(body(r, "GeoLatLongRQ"));
            return wrap("GeoLatLongRS", "Places", withOpening(s, body(r, "GeoLatLongRQ"), near(s, number(field(location, "latitude", "lat")),
                    number(field(location, "longitude", "lng", "lon")))));
        });
        s.service("OpeningTimesRQ", r -> {
            JsonObject location = location(body(r, "OpeningTimesRQ"));
            JsonObject place = find(s, field(location, "id", "locationId"), field(location, "name"));
            if (place == null) {
                JsonArray nearest = near(s, number(field(location, "latitude")), number(field(location, "longitude")));
                place = nearest.size() == 0 ? null : nearest.get(0).getAsJsonObject();
            }
            return wrap("OpeningTimesRS", "OpeningTimes", place == null ? new JsonArray() : place.getAsJsonArray("oh"));
        });
        s.service("AppLocationOpeningTimesRQ", r -> {
            JsonObject b = body(r, "AppLocationOpeningTimesRQ");
            String id = field(b, "locationId", "pickUpLocationId", "id");
            JsonObject place = find(s, id, null);
            if (place == null) {
                throw new BackendServer.HttpError(404, "unknown location " + id);
            }
            JsonObject hours = hours(s, str(place, "id"));
            JsonArray accessTimes = new JsonArray();
            for (int day = 1; day <= 7; day++) {
                JsonObject access = new JsonObject();
                // weekDay counts from 0 (Monday), as the app indexes its weekday names.
                access.addProperty("weekDay", day - 1);
                JsonArray open = new JsonArray();
                if (openOn(hours, day)) {
                    open.add(str(hours, "open") + ":00-" + str(hours, "close") + ":00");
                }
                access.add("openingHours", open);
                access.add("dropOffHours", open.deepCopy());
                accessTimes.add(access);
            }
            JsonObject rs = new JsonObject();
            rs.add("accessTimes", accessTimes);
            rs.addProperty("openAtRequestedDateTime", openAt(hours, field(b, "pickUpDateTime", "pickUpDate")));
            rs.addProperty("dropOffAtRequestedDateTime", openAt(hours, field(b, "dropOffDateTime", "dropOffDate")));
            JsonObject out = new JsonObject();
            out.add("AppLocationOpeningTimesRS", rs);
            return out;
        });
        s.service("AppLocationGroupDetailsRQ", r -> {
            JsonObject b = body(r, "AppLocationGroupDetailsRQ");
            JsonObject params = b.has("locationParams") && b.get("locationParams").isJsonObject() ? b.getAsJsonObject("locationParams") : new JsonObject();
            // The locations of the requested city, else those near the requested point.
            String city = field(params, "cityId");
            List<JsonObject> area = new ArrayList<>();
            for (JsonObject place : places(s)) {
                if (city != null && city.equalsIgnoreCase(str(place, "city"))) {
                    area.add(place);
                }
            }
            if (area.isEmpty()) {
                near(s, number(field(params, "latitude")), number(field(params, "longitude"))).forEach(e -> area.add(e.getAsJsonObject()));
            }
            JsonArray groups = new JsonArray();
            for (JsonObject place : area) {
                JsonObject hours = hours(s, str(place, "id"));
                JsonObject group = new JsonObject();
                group.addProperty("locationId", Long.parseLong(str(place, "id")));
                for (String key : new String[] {"country", "city", "name", "type", "iata", "timeZone"}) {
                    group.addProperty(key, str(place, key));
                }
                group.addProperty("latitude", number(str(place, "latitude")));
                group.addProperty("longitude", number(str(place, "longitude")));
                int suppliers = 0;
                for (JsonElement supplier : s.data.get("network").getAsJsonObject().getAsJsonArray("suppliers")) {
                    if (supplier.getAsJsonObject().getAsJsonArray("places").contains(place.get("id"))) {
                        suppliers++;
                    }
                }
                group.addProperty("suppliers", suppliers);
                group.addProperty("openAtPickUpTime", openAt(hours, dateTime(b, "pickUpDate")));
                group.addProperty("openAtDropOffTime", openAt(hours, dateTime(b, "dropOffDate")));
                groups.add(group);
            }
            JsonObject out = new JsonObject();
            out.add("AppLocationGroupDetailsRS", groups);
            return out;
        });
        s.service("RentalTermsRQ", r -> rentalTerms(s.data.get("network").getAsJsonObject(), body(r, "RentalTermsRQ")));
        s.service("AppGroupedImportantInfoRQ", r -> groupedImportantInfo(s.data.get("network").getAsJsonObject(), body(r, "AppGroupedImportantInfoRQ")));
        s.service("AppReviewsRQ", r -> reviews(s.data.get("network").getAsJsonObject(), s.data.get("reviews").getAsJsonObject(), body(r, "AppReviewsRQ")));
    }

    /**
     * The search's results, each with its supplier's rating at its pick-up place (additionalInfo's
     * supplierRating, which car details show with a link to the reviews): the average score and the
     * count of that supplier's reviews there, ranked 1 excellent (9 and over), 2 very good (8), 3 good
     * (7) or 4 average. A supplier without reviews there has no rating.
     */
    static JsonObject rated(BackendServer s, JsonObject rs) {
        for (JsonElement e : rs.getAsJsonObject("AppSearchRS").getAsJsonArray("results")) {
            JsonObject supplier = e.getAsJsonObject().getAsJsonObject("vehicleInfo").getAsJsonObject("supplier");
            double sum = 0;
            int count = 0;
            for (JsonElement re : s.data.get("reviews").getAsJsonObject().getAsJsonArray("reviews")) {
                JsonObject review = re.getAsJsonObject();
                if (str(review, "supplier").equals(str(supplier, "id")) && str(review, "location").equals(str(supplier, "locId"))) {
                    sum += Double.parseDouble(str(review, "score"));
                    count++;
                }
            }
            if (count > 0) {
                double score = Math.round(sum / count * 10) / 10.0;
                JsonObject rating = new JsonObject();
                rating.addProperty("ratingsScore", String.valueOf(score));
                rating.addProperty("ratingsCount", String.valueOf(count));
                rating.addProperty("ratingsRank", String.valueOf(score >= 9 ? 1 : score >= 8 ? 2 : score >= 7 ? 3 : 4));
                JsonObject info = new JsonObject();
                info.add("supplierRating", rating);
                e.getAsJsonObject().add("additionalInfo", info);
            }
        }
        return rs;
    }

    /**
     * The search's additionalInfo: rentalCover when the cover policies (search_covers.json) are sold
     * for rentals in the pick-up place's country; car details then ask for them for a car whose
     * supplier sells no protection of its own.
     */
    static JsonObject covered(BackendServer s, JsonObject rq, JsonObject rs) {
        String placeId = str(location(rq.getAsJsonObject("PickUp")), "id");
        boolean sold = false;
        for (JsonObject place : places(s)) {
            sold |= str(place, "id").equals(placeId) && s.data.get("search_covers").getAsJsonObject()
                    .getAsJsonArray("countries").toString().contains("\"" + str(place, "countryCode") + "\"");
        }
        JsonObject info = new JsonObject();
        info.addProperty("rentalCover", sold);
        rs.getAsJsonObject("AppSearchRS").add("additionalInfo", info);
        return rs;
    }

    /**
     * The customer reviews of a supplier at a pick-up location (the car details' reviews tab): the
     * reviews of reviews.json for the supplier named in the request (the app sends the vehicle's
     * supplier name in its "language" field) at the request's location, newest first, the first
     * page of the data's page size (the app asks for no other page). An unknown supplier has none.
     */
    static JsonObject reviews(JsonObject data, JsonObject reviews, JsonObject rq) {
        String supplierName = str(rq, "language");
        String placeId = str(location(rq), "id");
        String supplierId = null;
        for (JsonElement se : data.getAsJsonArray("suppliers")) {
            if (supplierName.equalsIgnoreCase(str(se.getAsJsonObject(), "name"))) {
                supplierId = str(se.getAsJsonObject(), "id");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement re : reviews.getAsJsonArray("reviews")) {
            JsonObject review = re.getAsJsonObject();
            if (str(review, "supplier").equals(supplierId) && str(review, "location").equals(placeId)) {
                found.add(review);
            }
        }
        found.sort(Comparator.comparing((JsonObject review) -> str(review, "date")).reversed());
        JsonArray page = new JsonArray();
        for (JsonObject review : found.subList(0, Math.min(found.size(), reviews.get("pageSize").getAsInt()))) {
            JsonObject out = new JsonObject();
            for (String key : new String[] {"name", "date", "score", "comment"}) {
                out.addProperty(key, str(review, key));
            }
            page.add(out);
        }
        JsonObject out = new JsonObject();
        out.add("AppReviewsRS", page);
        return out;
    }

    /**
     * The cover policies a rental can take (the car details' rental cover offer): each policy of
     * search_covers.json whose driver ages take the request's driver, covering the excess of the
     * booked car's supplier, priced by its daily rate over the rental's days in the car's own
     * currency (coverBasePrice, the formatted prices and the excess), the price converted to the
     * currency the request names at the data's exchange rates. An unknown package gets no policies.
     * A car paid at the desk takes the cover as the CDW of its contract (the app's CDW flow).
     */
    static JsonObject availableCoverages(JsonObject data, JsonObject covers, JsonObject rq) {
        String carId = str(rq, "packageId");
        JsonObject supplier = null;
        boolean payLocal = false;
        for (JsonElement ce : data.getAsJsonArray("cars")) {
            if (carId.equals(str(ce.getAsJsonObject(), "id"))) {
                payLocal = ce.getAsJsonObject().has("payLocal") && ce.getAsJsonObject().get("payLocal").getAsBoolean();
                String supplierId = str(ce.getAsJsonObject(), "supplier");
                for (JsonElement se : data.getAsJsonArray("suppliers")) {
                    if (supplierId.equals(str(se.getAsJsonObject(), "id"))) {
                        supplier = se.getAsJsonObject();
                    }
                }
            }
        }
        String currency = supplier == null ? "" : str(data.getAsJsonObject("prices").getAsJsonObject(carId), "currency");
        JsonObject rates = data.getAsJsonObject("exchangeRates");
        double factor = rates.has(str(rq, "currency")) && rates.has(currency)
                ? rates.get(str(rq, "currency")).getAsDouble() / rates.get(currency).getAsDouble() : 1;
        int age = rq.has("driverAge") ? rq.get("driverAge").getAsInt() : 30;
        long days = rq.has("pickUpDate") && rq.has("dropOffDate")
                ? NetworkHandlers.days(rq.getAsJsonObject("pickUpDate"), rq.getAsJsonObject("dropOffDate")) : 1;
        JsonArray policies = new JsonArray();
        boolean singlePayment = false;
        for (JsonElement pe : supplier == null ? new JsonArray() : covers.getAsJsonArray("policies")) {
            JsonObject p = pe.getAsJsonObject();
            if (age < p.get("minAge").getAsInt() || age > p.get("maxAge").getAsInt()) {
                continue;
            }
            double perDay = p.get("pricePerDay").getAsDouble();
            double total = Math.round(perDay * days * 100) / 100.0;
            double excess = supplier.get("excess").getAsDouble();
            JsonObject policy = new JsonObject();
            policy.addProperty("policyCode", str(p, "policyCode"));
            policy.addProperty("type", payLocal ? "CDW" : str(p, "type"));
            policy.addProperty("price", Math.round(total * factor * 100) / 100.0);
            policy.addProperty("coverBasePrice", total);
            policy.addProperty("quotationReference", str(p, "policyCode") + "-" + carId + "-" + days);
            policy.addProperty("rateReference", str(p, "policyCode") + "-" + perDay);
            policy.addProperty("coverDisplayPricePerDayFormatted", money(currency, perDay));
            policy.addProperty("coverDisplayPriceFormatted", money(currency, total));
            policy.addProperty("coverBasePriceFormatted", money(currency, total));
            policy.addProperty("excessValue", excess);
            policy.addProperty("excessCurrency", currency);
            policy.addProperty("excessValueFormatted", money(currency, excess));
            policy.addProperty("policyUrl", str(p, "policyUrl"));
            policy.addProperty("ipidUrl", str(p, "ipidUrl"));
            policy.addProperty("singlePaymentBooking", p.get("singlePaymentBooking").getAsBoolean());
            policy.add("content", p.get("content"));
            singlePayment |= p.get("singlePaymentBooking").getAsBoolean();
            policies.add(policy);
        }
        JsonObject rs = new JsonObject();
        rs.add("coverPolicies", policies);
        rs.addProperty("singlePaymentBooking", singlePayment);
        JsonObject out = new JsonObject();
        out.add("AppAvailableCoveragesRS", rs);
        return out;
    }

    private static String money(String currency, double amount) {
        return String.format(Locale.ROOT, "%s %.2f", currency, amount);
    }

    /**
     * A car's important information in groups (the car details' important-info tab): fuel and
     * mileage, then excess and deposit, each section as AppImportantInformationRQ computes it.
     */
    static JsonObject groupedImportantInfo(JsonObject data, JsonObject rq) {
        JsonObject info = NetworkHandlers.importantInformation(data, rq).getAsJsonObject("AppImportantInformationRS");
        JsonArray groups = new JsonArray();
        groups.add(infoGroup("Fuel and mileage", "FuelAndMileage", info, "fuelPolicyInfo", "mileage"));
        groups.add(infoGroup("Excess and deposit", "ExcessAndDeposit", info, "excess", "deposit"));
        JsonObject rs = new JsonObject();
        rs.add("importantInfo", groups);
        JsonObject out = new JsonObject();
        out.add("AppGroupedImportantInfoRS", rs);
        return out;
    }

    private static JsonObject infoGroup(String title, String identifier, JsonObject info, String first, String second) {
        JsonObject group = new JsonObject();
        group.addProperty("title", title);
        group.addProperty("subTitle", str(info.getAsJsonObject(first), "title"));
        group.addProperty("identifier", identifier);
        group.addProperty("icon", "");
        JsonArray sections = new JsonArray();
        sections.add(info.get(first));
        sections.add(info.get(second));
        group.add("sections", sections);
        return group;
    }

    /** The rental terms of the requested car: its supplier's age limits, fuel, mileage and excess. */
    static JsonObject rentalTerms(JsonObject data, JsonObject rq) {
        String carId = str(rq, "vehicleId");
        JsonObject car = null;
        for (JsonElement e : data.getAsJsonArray("cars")) {
            if (carId.equals(str(e.getAsJsonObject(), "id"))) {
                car = e.getAsJsonObject();
            }
        }
        if (car == null) {
            throw new BackendServer.HttpError(404, "unknown vehicle " + carId);
        }
        JsonObject sup = null;
        for (JsonElement e : data.getAsJsonArray("suppliers")) {
            if (str(car, "supplier").equals(str(e.getAsJsonObject(), "id"))) {
                sup = e.getAsJsonObject();
            }
        }
        String currency = data.getAsJsonObject("prices").getAsJsonObject(carId).get("currency").getAsString();
        int km = sup.get("kmPerDay").getAsInt();
        JsonArray groups = new JsonArray();
        groups.add(termsGroup("Driver age", "Drivers must be between " + str(sup, "minAge") + " and " + str(sup, "maxAge") + " years old."));
        groups.add(termsGroup("Fuel policy: " + str(sup, "fuelPolicy"), str(sup, "fuelPolicyText")));
        groups.add(termsGroup("Mileage", km == 0 ? "Unlimited mileage." : km + " km a day included."));
        groups.add(termsGroup("Excess and deposit", "Excess: " + str(sup, "excess") + " " + currency + ".\nDeposit: " + str(sup, "deposit") + " " + currency + "."));
        JsonObject rs = new JsonObject();
        rs.add("TermsList", groups);
        JsonObject out = new JsonObject();
        out.add("RentalTermsRS", rs);
        return out;
    }

    private static JsonObject termsGroup(String caption, String body) {
        JsonObject term = new JsonObject();
        term.addProperty("Caption", caption);
        term.addProperty("Body", body);
        JsonArray terms = new JsonArray();
        terms.add(term);
        JsonObject group = new JsonObject();
        group.add("Terms", terms);
        return group;
    }

    /** Every place of the data set as the app's Place JSON, with its weekly opening hours ("oh"). */
    static List<JsonObject> places(BackendServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data.get("network").getAsJsonObject().getAsJsonArray("places")) {
            JsonObject place = e.getAsJsonObject();
            JsonObject hours = hours(s, str(place, "id"));
            JsonArray oh = new JsonArray();
            for (int isoDay = 1; isoDay <= 7; isoDay++) {
                boolean open = openOn(hours, isoDay);
                JsonObject time = new JsonObject();
                // WeekDay as Calendar.DAY_OF_WEEK (1 = Sunday)
                time.addProperty("WeekDay", isoDay % 7 + 1);
                time.addProperty("OpensAt", open ? str(hours, "open") : "00:00");
                time.addProperty("ClosesAt", open ? str(hours, "close") : "00:00");
                time.addProperty("OpenAllDay", false);
                time.addProperty("ClosedAllDay", !open);
                oh.add(time);
            }
            place.add("oh", oh);
            out.add(place);
        }
        return out;
    }

    /** The opening hours of a place, or the default ones. */
    static JsonObject hours(BackendServer s, String placeId) {
        JsonObject data = s.data.get("search_opening_hours").getAsJsonObject();
        JsonObject byPlace = data.getAsJsonObject("places");
        return byPlace.has(placeId) ? byPlace.getAsJsonObject(placeId) : data.getAsJsonObject("default");
    }

    /** Open on the ISO weekday (1 = Monday) unless the hours list it as closed. */
    static boolean openOn(JsonObject hours, int isoDay) {
        for (JsonElement e : hours.getAsJsonArray("closedWeekDays")) {
            if (e.getAsInt() == isoDay) {
                return false;
            }
        }
        return true;
    }

    /** Whether the search's pick-up place is closed at its pick-up time or its drop-off place at its drop-off time. */
    static boolean closedAtSearchTimes(BackendServer s, JsonObject rq) {
        return !openAt(hours(s, str(rq.getAsJsonObject("PickUp").getAsJsonObject("Location"), "id")), dateTime(rq.getAsJsonObject("PickUp"), "Date"))
                || !openAt(hours(s, str(rq.getAsJsonObject("DropOff").getAsJsonObject("Location"), "id")), dateTime(rq.getAsJsonObject("DropOff"), "Date"));
    }

    /** No cars for a search at closed times; the answer names the locations so that their opening times can be asked for. */
    static JsonObject closedSearch(JsonObject rq) {
        JsonObject ids = new JsonObject();
        ids.addProperty("pickUpLocationId", Long.parseLong(str(rq.getAsJsonObject("PickUp").getAsJsonObject("Location"), "id")));
        ids.addProperty("dropOffLocationId", Long.parseLong(str(rq.getAsJsonObject("DropOff").getAsJsonObject("Location"), "id")));
        JsonObject rs = new JsonObject();
        rs.add("results", new JsonArray());
        rs.addProperty("resultsTotal", 0);
        rs.add("zeroResultsLocationIds", ids);
        JsonObject out = new JsonObject();
        out.add("AppSearchRS", rs);
        return out;
    }

    /** Whether a local date-time (yyyy-MM-ddTHH:mm...) falls in the opening hours; true when absent. */
    static boolean openAt(JsonObject hours, String dateTime) {
        if (dateTime == null || dateTime.length() < 16) {
            return true;
        }
        LocalDateTime t = LocalDateTime.parse(dateTime.substring(0, 16));
        String hhmm = dateTime.substring(11, 16);
        return openOn(hours, t.getDayOfWeek().getValue())
                && hhmm.compareTo(str(hours, "open")) >= 0 && hhmm.compareTo(str(hours, "close")) <= 0;
    }

    /** The places a supplier serving the pick-up city also serves (one-way rentals). */
    static Set<String> dropOffPlaceIds(BackendServer s, String pickUpCity) {
        JsonObject data = s.data.get("network").getAsJsonObject();
        Set<String> pickUp = new LinkedHashSet<>();
        for (JsonObject p : places(s)) {
            if (pickUpCity.equalsIgnoreCase(str(p, "city"))) {
                pickUp.add(str(p, "id"));
            }
        }
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : data.getAsJsonArray("suppliers")) {
            JsonArray served = e.getAsJsonObject().getAsJsonArray("places");
            for (JsonElement id : served) {
                if (pickUp.contains(id.getAsString())) {
                    served.forEach(x -> out.add(x.getAsString()));
                    break;
                }
            }
        }
        return out;
    }

    /** A {year, month, day, hour, minute} member as yyyy-MM-ddTHH:mm, or null when absent. */
    static String dateTime(JsonObject body, String key) {
        if (!body.has(key) || !body.get(key).isJsonObject()) {
            return null;
        }
        JsonObject d = body.getAsJsonObject(key);
        return String.format(Locale.ROOT, "%04d-%02d-%02dT%02d:%02d", d.get("year").getAsInt(), d.get("month").getAsInt(),
                d.get("day").getAsInt(), d.get("hour").getAsInt(), d.get("minute").getAsInt());
    }

    /** The place with this id, else the one with this name. */
    static JsonObject find(BackendServer s, String id, String name) {
        for (JsonObject place : places(s)) {
            if ((id != null && id.equals(str(place, "id"))) || (name != null && name.equalsIgnoreCase(str(place, "name")))) {
                return place;
            }
        }
        return null;
    }

    /** The places of a city or country, or whose name holds the text (two characters at least). */
    static JsonArray inArea(BackendServer s, String text) {
        JsonArray out = new JsonArray();
        if (text == null || text.trim().length() < 2) {
            return out;
        }
        String q = text.trim().toLowerCase(Locale.ROOT);
        for (JsonObject place : places(s)) {
            if (str(place, "city").toLowerCase(Locale.ROOT).equals(q) || str(place, "country").toLowerCase(Locale.ROOT).equals(q)
                    || str(place, "name").toLowerCase(Locale.ROOT).contains(q)) {
                out.add(place);
            }
        }
        return out;
    }

    /** Copies of the places, each with whether it is open at the request's pick-up and drop-off dates. */
    static JsonArray withOpening(BackendServer s, JsonObject rq, JsonArray places) {
        JsonArray out = new JsonArray();
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject().deepCopy();
            JsonObject hours = hours(s, str(place, "id"));
            place.addProperty("OpenAtPickUpTime", openAt(hours, dateTime(rq, "PickUpDate")));
            place.addProperty("OpenAtDropOffTime", openAt(hours, dateTime(rq, "DropOffDate")));
            out.add(place);
        }
        return out;
    }

    /** The places within 50 km of the point, nearest first. */
    static JsonArray near(BackendServer s, double lat, double lon) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places(s)) {
            if (distanceKm(lat, lon, place) <= 50) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(p -> distanceKm(lat, lon, p)));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    static double distanceKm(double lat1, double lon1, JsonObject place) {
        double lat2 = number(str(place, "latitude"));
        double lon2 = number(str(place, "longitude"));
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

    /** The request's Location object, or the body itself. */
    static JsonObject location(JsonObject body) {
        return body.has("Location") && body.get("Location").isJsonObject() ? body.getAsJsonObject("Location") : body;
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
