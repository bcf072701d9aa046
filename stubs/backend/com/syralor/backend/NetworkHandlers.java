/*
 * Backend stand-in: the legacy JSON API (service/ServiceRequest.do, by payload key),
 * the account API (CRMMobile.do, by actionType); the card vault, bookings and cancelling are in
 * BookingHandlers and TripsHandlers. Answers are computed from the
 * request, the data set in data/network.json (places, suppliers, cars, prices) and the store
 * (bookings, accounts' drivers, cards).
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class NetworkHandlers {

    private NetworkHandlers() {
    }

    public static void register(BackendServer s) {
        JsonObject data = s.data.get("network").getAsJsonObject();
        JsonArray places = data.getAsJsonArray("places");

        s.service("PickUpCountryListRQ", r -> wrap("PickUpCountryListRS", "CountryList", countries(places, null)));
        s.service("DropOffCountryListRQ", r -> {
            JsonObject rq = r.json().getAsJsonObject("DropOffCountryListRQ");
            return wrap("DropOffCountryListRS", "CountryList", countries(places, dropOffPlaceIds(data, str(rq, "PickUpCity"))));
        });
        s.service("PickUpCityListRQ", r -> {
            String country = str(r.json().getAsJsonObject("PickUpCityListRQ"), "Country");
            JsonArray cities = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : places) {
                JsonObject p = e.getAsJsonObject();
                if ((country.equals(str(p, "country")) || country.equals(str(p, "countryCode"))) && seen.add(str(p, "city"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", str(p, "city"));
                    c.addProperty("name", str(p, "city"));
                    c.addProperty("enName", str(p, "city"));
                    cities.add(c);
                }
            }
            return wrap("PickUpCityListRS", "CityList", cities);
        });
        s.service("GeoMatchRQ", r -> {
            String text = str(r.json().getAsJsonObject("GeoMatchRQ").getAsJsonObject("Location"), "contextString").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement e : places) {
                JsonObject p = e.getAsJsonObject();
                if (!text.isEmpty() && (str(p, "name") + " " + str(p, "city") + " " + str(p, "iata")).toLowerCase().contains(text)) {
                    found.add(p);
                }
            }
            return wrap("GeoMatchRS", "Places", found);
        });
        s.service("AppSearchRQ", r -> {
            JsonObject rq = r.json().getAsJsonObject("AppSearchRQ");
            return SearchHandlers.closedAtSearchTimes(s, rq) ? SearchHandlers.closedSearch(rq) : SearchHandlers.covered(s, rq, BookingHandlers.withDriverFee(s, rq, SearchHandlers.rated(s, search(data, rq))));
        });
        s.service("AppImportantInformationRQ", r -> importantInformation(data, r.json().getAsJsonObject("AppImportantInformationRQ")));
        s.service("TripListRQ", r -> {
            JsonObject rq = r.json().getAsJsonObject("TripListRQ");
            JsonArray trips = new JsonArray();
            JsonArray local = rq.has("localBookings") ? rq.getAsJsonArray("localBookings") : new JsonArray();
            for (JsonElement e : local) {
                String ref = e.isJsonObject() ? str(e.getAsJsonObject(), "reference") : e.getAsString();
                // A booking (or a saved quote, SaveQuoteRQ, listed as a quote) only for the e-mail it was made with.
                String email = e.isJsonObject() ? str(e.getAsJsonObject(), "email") : "";
                JsonObject booking = ownedBy(s.store.get("bookings", ref), email);
                JsonObject quote = booking == null ? ownedBy(s.store.get("quotes", ref), email) : null;
                if (quote != null) {
                    JsonObject trip = trip(data, quote);
                    JsonObject status = trip.getAsJsonObject("additionalAppInfo").getAsJsonObject("bookingStatus");
                    status.addProperty("quote", true);
                    status.addProperty("confirmed", false);
                    trips.add(trip);
                }
                if (booking != null) {
                    JsonElement trip = booking.has("trip") ? booking.get("trip") : trip(data, booking);
                    // A trip is amended on the web site's amend page, in the form the app names (RequestController.AMENDS_URL).
                    JsonObject info = trip.getAsJsonObject().getAsJsonObject("additionalAppInfo");
                    if (info != null) {
                        info.addProperty("amendUrl", "https://www.service.example/AmendMyBooking.do?booking.contact.email="
                                + ComponentsHandlers.encode(str(booking, "email")) + "&booking.reference=" + ref + "&appWebView=true");
                    }
                    // It can be amended while the amend rules allow, and cancelled until its pick-up, at the fee of now.
                    JsonObject status = info == null ? null : info.getAsJsonObject("bookingStatus");
                    if (status != null) {
                        info.getAsJsonObject("formattedPrices").addProperty("formattedCancelFee", TripsHandlers.formattedCancelFee(s, booking));
                        LocalDateTime pickUp = TripsHandlers.pickUp(trip.getAsJsonObject());
                        status.addProperty("amendable", TripsHandlers.amendable(s, trip.getAsJsonObject(), LocalDateTime.now()));
                        status.addProperty("cancellable", !TripsHandlers.isCancelled(trip.getAsJsonObject()) && pickUp != null && pickUp.isAfter(LocalDateTime.now()));
                    }
                    // A rental that has ended is past, and may take a complaint or claim (its case, as AppBookingCRCaseRQ answers).
                    LocalDateTime dropOff = TripsHandlers.dropOff(booking);
                    if (dropOff != null && dropOff.isBefore(LocalDateTime.now())) {
                        JsonObject caseRq = new JsonObject();
                        caseRq.addProperty("bookingRef", ref);
                        caseRq.addProperty("bookingEmail", str(booking, "email"));
                        trip.getAsJsonObject().getAsJsonObject("booking").addProperty("pastBooking", true);
                        trip.getAsJsonObject().add("crCase", (JsonObject) TripsHandlers.crCase(s, caseRq));
                    }
                    trips.add(trip);
                }
            }
            return wrap("TripListRS", "trips", trips);
        });

        s.crm("drivers", r -> {
            JsonObject rq = r.json();
            account(s, rq);
            JsonArray drivers = new JsonArray();
            for (JsonObject d : s.store.all("drivers")) {
                if (str(rq, "lEmailAddress").equals(str(d, "account"))) {
                    drivers.add(d);
                }
            }
            JsonObject rs = new JsonObject();
            rs.add("drivers", drivers);
            return rs;
        });
        s.crm("addDriver", r -> {
            JsonObject rq = r.json();
            account(s, rq);
            JsonObject d = new JsonObject();
            d.addProperty("id", s.store.nextId());
            d.addProperty("account", str(rq, "lEmailAddress"));
            d.addProperty("title", str(rq, "title"));
            d.addProperty("first_name", str(rq, "firstName"));
            d.addProperty("last_name", str(rq, "lastName"));
            d.addProperty("phone_number", str(rq, "phoneNumber"));
            d.addProperty("email_address", str(rq, "emailAddress"));
            d.addProperty("age", str(rq, "age"));
            s.store.put("drivers", d.get("id").getAsString(), d);
            return d;
        });
        s.crm("deleteDriver", r -> {
            JsonObject rq = r.json();
            account(s, rq);
            JsonObject d = s.store.get("drivers", str(rq, "driverId"));
            if (d == null || !str(rq, "lEmailAddress").equals(str(d, "account"))) {
                throw new BackendServer.HttpError(404, "no driver " + str(rq, "driverId"));
            }
            s.store.remove("drivers", str(rq, "driverId"));
            return new JsonObject();
        });
        s.crm("allEmails", r -> {
            JsonObject rq = r.json();
            account(s, rq);
            // the account's addresses as AppHandlers keeps them (primary first); else the primary alone
            JsonObject a = s.store.get("accounts", str(rq, "lEmailAddress"));
            JsonArray emails = a.has("emails") ? a.getAsJsonArray("emails").deepCopy() : new JsonArray();
            if (emails.size() == 0) {
                JsonObject email = new JsonObject();
                email.addProperty("emailAddress", str(rq, "lEmailAddress"));
                email.addProperty("primary", true);
                emails.add(email);
            }
            JsonObject rs = new JsonObject();
            rs.add("emails", emails);
            return rs;
        });

    }

    /** Results at the pick-up place from suppliers that take the driver's age, priced by days. */
    static JsonObject search(JsonObject data, JsonObject rq) {
        String placeId = str(rq.getAsJsonObject("PickUp").getAsJsonObject("Location"), "id");
        long days = days(rq.getAsJsonObject("PickUp").getAsJsonObject("Date"), rq.getAsJsonObject("DropOff").getAsJsonObject("Date"));
        int age = rq.has("DriverAge") ? rq.get("DriverAge").getAsInt() : 30;
        JsonArray results = new JsonArray();
        for (JsonElement ce : data.getAsJsonArray("cars")) {
            JsonObject car = ce.getAsJsonObject();
            JsonObject supplier = supplier(data, str(car, "supplier"));
            if (!supplier.getAsJsonArray("places").toString().contains("\"" + placeId + "\"")
                    || age < supplier.get("minAge").getAsInt() || age > supplier.get("maxAge").getAsInt()) {
                continue;
            }
            JsonObject rate = data.getAsJsonObject("prices").getAsJsonObject(str(car, "id"));
            double perDay = rate.get("day").getAsDouble();
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("id", str(car, "id"));
            vehicle.addProperty("name", str(car, "name"));
            vehicle.addProperty("group", str(car, "group"));
            // its type, the group's word ("[%1$s] car": "Mini car")
            vehicle.addProperty("type", str(car, "group"));
            vehicle.addProperty("seats", str(car, "seats"));
            vehicle.addProperty("doors", str(car, "doors"));
            vehicle.addProperty("transmission", str(car, "transmission"));
            // Air conditioning as the app reads it ("Yes" or "No"; the data's 1 or 0).
            vehicle.addProperty("aircon", "1".equals(str(car, "aircon")) ? "Yes" : "No");
            // the car type that the results' car-type filter and chips go by
            JsonArray categories = new JsonArray();
            categories.add(str(car, "category"));
            vehicle.add("reducedCategories", categories);
            // Shown in the currency the app asks for (prefCurrency) at the data's exchange rates;
            // the base price stays in the rate's own currency.
            JsonObject rates = data.getAsJsonObject("exchangeRates");
            String shown = rates.has(str(rq, "prefCurrency")) ? str(rq, "prefCurrency") : str(rate, "currency");
            double factor = rates.get(shown).getAsDouble() / rates.get(str(rate, "currency")).getAsDouble();
            JsonObject price = new JsonObject();
            price.addProperty("price", Math.round(perDay * days * factor * 100) / 100.0);
            price.addProperty("pricePerDay", Math.round(perDay * factor * 100) / 100.0);
            price.addProperty("currency", shown);
            // The booking is paid in the rate's own currency.
            price.addProperty("basePrice", Math.round(perDay * days * 100) / 100.0);
            price.addProperty("baseCurrency", str(rate, "currency"));
            JsonObject sup = new JsonObject();
            sup.addProperty("id", str(supplier, "id"));
            sup.addProperty("name", str(supplier, "name"));
            sup.addProperty("locId", placeId);
            // The places the booking names (pick-up here, drop-off as asked).
            sup.addProperty("locationId", placeId);
            sup.addProperty("dropLocationId", str(rq.getAsJsonObject("DropOff").getAsJsonObject("Location"), "id").isEmpty()
                    ? placeId : str(rq.getAsJsonObject("DropOff").getAsJsonObject("Location"), "id"));
            sup.addProperty("fuelPolicyType", str(supplier, "fuelPolicy"));
            sup.addProperty("address", deskAddress(supplier, placeId));
            // A rate paid at the supplier's desk (the car's payLocal) has a rate reference and an estimated total.
            if (car.has("payLocal") && car.get("payLocal").getAsBoolean()) {
                vehicle.addProperty("rateReference", "PL-" + str(car, "id") + "-" + placeId);
                price.add("estimatedTotalPrice", price.get("price"));
            }
            JsonObject info = new JsonObject();
            info.add("vehicle", vehicle);
            info.add("price", price);
            info.add("supplier", sup);
            // The supplier's excess and deposit, all known: no fee due at pick-up unless the
            // driver's age adds one (BookingHandlers.withDriverFee).
            info.add("unfilteredFeesTC", excessAndDeposit(supplier, str(rate, "currency"), shown, factor));
            JsonObject feesTC = new JsonObject();
            feesTC.add("fees", new JsonArray());
            feesTC.addProperty("cmaCompliant", true);
            info.add("feesTC", feesTC);
            JsonObject result = new JsonObject();
            result.add("vehicleInfo", info);
            results.add(result);
        }
        // "price" orders the results by their price, cheapest first; other orders keep the data's.
        if ("price".equals(str(rq, "order"))) {
            List<JsonElement> sorted = new ArrayList<>();
            results.forEach(sorted::add);
            sorted.sort(Comparator.comparingDouble(e -> e.getAsJsonObject().getAsJsonObject("vehicleInfo")
                    .getAsJsonObject("price").get("price").getAsDouble()));
            results = new JsonArray();
            for (JsonElement e : sorted) {
                results.add(e);
            }
        }
        // A page is asked for with startFrom (cars already shown) and offset (page size); without
        // them every result comes at once.
        int total = results.size();
        JsonArray page = results;
        if (rq.has("offset") && rq.get("offset").getAsInt() > 0) {
            int from = Math.min(total, rq.has("startFrom") ? rq.get("startFrom").getAsInt() : 0);
            int to = Math.min(total, from + rq.get("offset").getAsInt());
            page = new JsonArray();
            for (int i = from; i < to; i++) {
                page.add(results.get(i));
            }
        }
        JsonObject rs = new JsonObject();
        rs.add("results", page);
        rs.addProperty("resultsTotal", total);
        rs.addProperty("moreCarsAvailable", rq.has("offset") && rq.get("offset").getAsInt() > 0
                && (rq.has("startFrom") ? rq.get("startFrom").getAsInt() : 0) + page.size() < total);
        rs.addProperty("runDisplayRules", true);
        rs.addProperty("bookingLength", days);
        return wrap("AppSearchRS", rs);
    }

    /**
     * A car's important information: its supplier's fuel policy, the mileage included for the
     * rental's days (unlimited when the supplier sets no daily allowance), the excess and the deposit
     * in the car's currency.
     */
    static JsonObject importantInformation(JsonObject data, JsonObject rq) {
        String carId = str(rq.getAsJsonObject("Vehicle"), "id");
        JsonObject car = null;
        for (JsonElement e : data.getAsJsonArray("cars")) {
            if (carId.equals(str(e.getAsJsonObject(), "id"))) {
                car = e.getAsJsonObject();
            }
        }
        if (car == null) {
            throw new BackendServer.HttpError(404, "no car " + carId);
        }
        JsonObject supplier = supplier(data, str(car, "supplier"));
        String currency = str(data.getAsJsonObject("prices").getAsJsonObject(carId), "currency");
        long days = days(rq.getAsJsonObject("PickUp").getAsJsonObject("Date"), rq.getAsJsonObject("DropOff").getAsJsonObject("Date"));
        int kmPerDay = supplier.get("kmPerDay").getAsInt();
        JsonObject rs = new JsonObject();
        rs.add("fuelPolicyInfo", info(str(supplier, "fuelPolicy"), str(supplier, "fuelPolicyText")));
        rs.add("mileage", kmPerDay == 0 ? info("Unlimited", "No charge for the distance driven.")
                : info(kmPerDay * days + " km", kmPerDay + " km a day included over " + days + (days == 1 ? " day." : " days.")));
        rs.add("excess", info(String.format(java.util.Locale.ROOT, "%.2f %s", supplier.get("excess").getAsDouble(), currency),
                "The most you pay if the car is damaged or stolen."));
        rs.add("deposit", info(String.format(java.util.Locale.ROOT, "%.2f %s", supplier.get("deposit").getAsDouble(), currency),
                "Held on the main driver's card at pick-up."));
        return wrap("AppImportantInformationRS", rs);
    }

    /**
     * The supplier's damage and theft excess and its deposit as fees of the kinds the app reads, in
     * the rate's currency, shown in the asked one (factor: the exchange rate between them).
     */
    static JsonArray excessAndDeposit(JsonObject supplier, String currency, String shown, double factor) {
        JsonArray fees = new JsonArray();
        String[][] kinds = {{"DAMAGE_EXCESS", "Damage excess", "excess"}, {"THEFT_EXCESS", "Theft excess", "excess"}, {"DEPOSIT", "Deposit", "deposit"}};
        for (String[] kind : kinds) {
            double amount = supplier.get(kind[2]).getAsDouble();
            JsonObject fee = new JsonObject();
            fee.addProperty("type", kind[0]);
            fee.addProperty("feeDisplayName", kind[1]);
            fee.addProperty("currency", currency);
            fee.addProperty("taxIncluded", true);
            fee.addProperty("minAmount", amount);
            fee.addProperty("maxAmount", amount);
            fee.addProperty("driveAwayPrice", amount);
            fee.addProperty("driveAwayPriceInCurrency", String.format(java.util.Locale.ROOT, "%s %.2f", currency, amount));
            fee.addProperty("driveAwayPriceInDisplayCurrency", String.format(java.util.Locale.ROOT, "%s %.2f", shown, amount * factor));
            fees.add(fee);
        }
        return fees;
    }

    private static JsonObject info(String title, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        JsonArray values = new JsonArray();
        values.add(value);
        o.add("values", values);
        return o;
    }

    /**
     * A kept booking as the trip list sends it. A booking or quote kept as the app sent it
     * ("PickUp"/"DropOff" with "Location" and "Date", "Vehicle", "DriverInfo") is shaped into a trip
     * ({"booking", "vehicleInfo", "additionalAppInfo"}) from the data set, priced by its days (once
     * amended, at the total and in the currency agreed: TripsHandlers.apply); a
     * record already in trip shape, or one whose car the data set lacks, passes as it is.
     */
    static JsonObject trip(JsonObject data, JsonObject record) {
        if (record.has("booking") || !record.has("Vehicle") || !record.has("PickUp") || !record.has("DropOff")) {
            return record;
        }
        String carId = str(record.getAsJsonObject("Vehicle"), "id");
        JsonObject car = null;
        for (JsonElement e : data.getAsJsonArray("cars")) {
            if (carId.equals(str(e.getAsJsonObject(), "id"))) {
                car = e.getAsJsonObject();
            }
        }
        if (car == null) {
            return record;
        }
        JsonObject pickUp = record.getAsJsonObject("PickUp");
        JsonObject dropOff = record.getAsJsonObject("DropOff");
        JsonObject supplier = supplier(data, str(car, "supplier"));
        JsonObject rate = data.getAsJsonObject("prices").getAsJsonObject(carId);
        long days = days(pickUp.getAsJsonObject("Date"), dropOff.getAsJsonObject("Date"));
        JsonObject agreed = record.has("price") ? record.getAsJsonObject("price") : null;
        double total = agreed != null ? agreed.get("total").getAsDouble() : Math.round(rate.get("day").getAsDouble() * days * 100) / 100.0;
        String currency = agreed != null ? str(agreed, "currency") : str(rate, "currency");
        JsonObject driver = record.has("DriverInfo") ? record.getAsJsonObject("DriverInfo") : new JsonObject();
        JsonObject sentName = driver.has("DriverName") ? driver.getAsJsonObject("DriverName") : new JsonObject();
        JsonObject name = new JsonObject();
        name.addProperty("title", str(sentName, "title"));
        name.addProperty("firstName", str(sentName, "firstname"));
        name.addProperty("lastName", str(sentName, "lastname"));
        JsonObject driverInfo = new JsonObject();
        driverInfo.addProperty("email", str(record, "email").isEmpty() ? str(driver, "Email") : str(record, "email"));
        driverInfo.addProperty("telephone", str(driver, "Telephone"));
        driverInfo.add("driverName", name);
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("id", carId);
        vehicle.addProperty("name", str(car, "name"));
        vehicle.addProperty("seats", str(car, "seats"));
        vehicle.addProperty("doors", str(car, "doors"));
        vehicle.addProperty("transmission", str(car, "transmission"));
        vehicle.addProperty("aircon", "1".equals(str(car, "aircon")) ? "Yes" : "No");
        // The car's class code (a premium car's names its premium package).
        vehicle.addProperty("internalCarClass", str(car, "internalCarClass"));
        // Paid at the desk: as the record says, else as the car's rate is paid (the app's booking doesn't say).
        boolean payLocal = record.has("payLocal") ? record.get("payLocal").getAsBoolean() : car.has("payLocal") && car.get("payLocal").getAsBoolean();
        JsonObject sup = new JsonObject();
        sup.addProperty("id", str(supplier, "id"));
        sup.addProperty("name", str(supplier, "name"));
        // The fuel policy's code (the app names each code), the desk's phone and address.
        sup.addProperty("fuelPolicyType", str(supplier, "fuelPolicyCode"));
        sup.addProperty("phone", str(supplier, "phone"));
        sup.addProperty("realAddress", deskAddress(supplier, str(pickUp.getAsJsonObject("Location"), "id")));
        sup.addProperty("payableLocally", payLocal);
        sup.addProperty("eticket", supplier.has("eticket") && supplier.get("eticket").getAsBoolean());
        JsonObject vehicleInfo = new JsonObject();
        vehicleInfo.add("vehicle", vehicle);
        vehicleInfo.add("supplier", sup);
        // The supplier's fees payable at the desk: none for these suppliers; its excess and deposit.
        JsonObject feesTC = new JsonObject();
        feesTC.add("fees", new JsonArray());
        vehicleInfo.add("feesTC", feesTC);
        vehicleInfo.add("unfilteredFeesTC", excessAndDeposit(supplier, str(rate, "currency"), str(rate, "currency"), 1));
        JsonObject price = new JsonObject();
        price.addProperty("total", total);
        price.addProperty("price", total);
        price.addProperty("currency", currency);
        JsonObject booking = new JsonObject();
        booking.addProperty("reference", str(record, "id"));
        booking.add("pickUpLoc", location(data, str(pickUp.getAsJsonObject("Location"), "id"), pickUp.getAsJsonObject("Date")));
        booking.add("dropOffLoc", location(data, str(dropOff.getAsJsonObject("Location"), "id"), dropOff.getAsJsonObject("Date")));
        // The kind of place of the supplier's desk (an airport desk asks for the flight).
        sup.addProperty("locType", "A".equals(str(booking.getAsJsonObject("pickUpLoc"), "type")) ? "Airport" : "City");
        booking.add("driverInfo", driverInfo);
        booking.add("vehicleInfo", vehicleInfo);
        booking.add("price", price);
        // The customer and contact that trip details read (the driver's, as the booking sent them),
        // the driver's age and the flight ("na" when none was given).
        JsonObject sentAddress = driver.has("Address") && driver.get("Address").isJsonObject() ? driver.getAsJsonObject("Address") : new JsonObject();
        JsonObject contact = new JsonObject();
        contact.addProperty("email", str(driverInfo, "email"));
        contact.addProperty("phone", str(driver, "Telephone"));
        contact.addProperty("address", str(sentAddress, "Address"));
        contact.addProperty("city", str(sentAddress, "City"));
        contact.addProperty("zip", str(sentAddress, "PostCode"));
        contact.addProperty("state", str(sentAddress, "State"));
        contact.addProperty("country", str(sentAddress, "Country"));
        contact.addProperty("companyName", str(sentAddress, "Company"));
        JsonObject airline = new JsonObject();
        airline.addProperty("flightNo", "na".equals(str(record, "AirlineInfo")) ? "" : str(record, "AirlineInfo"));
        booking.add("custName", name);
        booking.add("contact", contact);
        booking.addProperty("driverAge", str(driver, "DriverAge").isEmpty() ? 0 : driver.get("DriverAge").getAsInt());
        booking.add("airline", airline);
        JsonObject status = new JsonObject();
        status.addProperty("quote", false);
        status.addProperty("confirmed", !"cancelled".equals(str(record, "status")));
        status.addProperty("cancelled", "cancelled".equals(str(record, "status")));
        JsonObject prices = new JsonObject();
        // What the price summary shows: the car hire, paid in full when booked (a pay-at-desk
        // rental nothing yet), full protection on top of it (at the price the booking paid, else
        // bought after booking), the counter extras due at pick-up.
        JsonElement bought = record.get("protection");
        double derTotal = bought == null ? 0 : bought.isJsonObject() && bought.getAsJsonObject().has("price") ? bought.getAsJsonObject().get("price").getAsDouble()
                : Math.round(data.getAsJsonObject("protection").get("pricePerDay").getAsDouble() * days * 100) / 100.0;
        double atPickUp = 0;
        for (JsonElement e : record.has("extras") ? record.getAsJsonArray("extras") : new JsonArray()) {
            atPickUp += e.getAsJsonObject().get("price").getAsDouble() * e.getAsJsonObject().get("quantity").getAsInt();
        }
        double paid = payLocal ? 0 : total + derTotal;
        String[][] amounts = {{"CarHire", String.valueOf(total)}, {"CCCharge", "0"}, {"DerPrice", String.valueOf(derTotal)},
                {"PaidAmount", String.valueOf(paid)}, {"Balance", String.valueOf(total + derTotal - paid)}, {"Deposit", "0"},
                {"TotalPrice", String.valueOf(total + derTotal)}};
        for (String[] a : amounts) {
            String text = String.format(java.util.Locale.ROOT, "%.2f %s", Double.parseDouble(a[1]), currency);
            prices.addProperty("formatted" + a[0], text);
            prices.addProperty("formattedBase" + a[0], text);
        }
        // The total: the car and its full protection, as the amount paid counts them.
        prices.addProperty("totalPrice", total + derTotal);
        // With the cover policies taken at booking (priced in the booking's currency): the car and all paid for it.
        double cover = 0;
        for (JsonElement c : record.has("coverPolicies") ? record.getAsJsonArray("coverPolicies") : new JsonArray()) {
            cover += c.getAsJsonObject().get("price").getAsDouble();
        }
        String withCover = String.format(java.util.Locale.ROOT, "%.2f %s", total + derTotal + cover, currency);
        prices.addProperty("formattedTotalPriceWithExtraCover", withCover);
        prices.addProperty("formattedBaseTotalPriceWithExtraCover", withCover);
        String driveAway = String.format(java.util.Locale.ROOT, "%.2f %s", total + derTotal + cover + atPickUp, currency);
        prices.addProperty("formattedPayableAtPickUpPrice", String.format(java.util.Locale.ROOT, "%.2f %s", atPickUp, currency));
        prices.addProperty("formattedDriveAwayPrice", driveAway);
        prices.addProperty("formattedCMADriveAwayPrice", driveAway);
        prices.addProperty("carHireCharge", total);
        price.addProperty("paidAmount", paid);
        price.addProperty("displayCurrency", currency);
        JsonObject info = new JsonObject();
        info.add("bookingStatus", status);
        info.add("formattedPrices", prices);
        // The places have no pictures: the trip's location image is empty.
        JsonObject images = new JsonObject();
        images.addProperty("locationImage", "");
        info.add("images", images);
        info.addProperty("hubEarnablePoints", HubHandlers.earnablePoints(days));
        JsonObject trip = new JsonObject();
        trip.add("booking", booking);
        trip.add("vehicleInfo", vehicleInfo);
        trip.add("additionalAppInfo", info);
        // The voucher's car: the supplier's account for this rental (its id and the reference).
        JsonObject voucherCar = new JsonObject();
        voucherCar.addProperty("accountNumber", str(supplier, "id") + "-" + str(record, "id"));
        JsonObject voucher = new JsonObject();
        voucher.add("car", voucherCar);
        // The desks the voucher names (trip details' pick-up and drop-off rows): the supplier at each place.
        voucher.add("pickUp", voucherDesk(str(supplier, "name"), booking.getAsJsonObject("pickUpLoc")));
        voucher.add("dropOff", voucherDesk(str(supplier, "name"), booking.getAsJsonObject("dropOffLoc")));
        trip.add("voucher", voucher);
        // The extras kept with the booking (none unless the record has them); the voucher's terms
        // come from the supplier's data, one group per kind of term.
        booking.add("extras", record.has("extras") ? record.get("extras").deepCopy() : new JsonArray());
        booking.add("coverPolicies", record.has("coverPolicies") ? record.get("coverPolicies").deepCopy() : new JsonArray());
        JsonObject protection = data.getAsJsonObject("protection");
        String perDay = String.format(java.util.Locale.ROOT, "%.2f", protection.get("pricePerDay").getAsDouble());
        String perRental = String.format(java.util.Locale.ROOT, "%.2f", protection.get("pricePerDay").getAsDouble() * days);
        JsonObject der = new JsonObject();
        der.addProperty("id", "DER");
        der.addProperty("name", str(protection, "name"));
        der.addProperty("derTypeId", "2");
        der.addProperty("prePayable", "Yes");
        // Its key facts and policy terms.
        der.add("insurance", protection.get("insurance"));
        if (record.has("protection")) {
            // Full protection bought (with the booking or after it, AddDerRQ): the booking's
            // prepayable DER extra, its first.
            der.addProperty("derFlag", true);
            der.addProperty("amount", 1);
            der.addProperty("quantity", 1);
            der.addProperty("price", derTotal);
            der.addProperty("currency", currency);
            JsonArray extras = new JsonArray();
            extras.add(der);
            extras.addAll(booking.getAsJsonArray("extras"));
            booking.add("extras", extras);
        } else if (record.has("protectionOffer")) {
            // The full protection still on offer, priced for the rental's days; its insurer asks
            // for the driver's postcode.
            JsonObject extraInfo = new JsonObject();
            extraInfo.add("extra", der);
            JsonObject offer = new JsonObject();
            offer.add("extraInfo", extraInfo);
            offer.addProperty("pricePerDay", perDay);
            offer.addProperty("pricePerRental", perRental);
            offer.addProperty("formattedPricePerDay", str(rate, "currency") + " " + perDay);
            offer.addProperty("formattedPricePerRental", str(rate, "currency") + " " + perRental);
            offer.addProperty("formattedPricePerDayDisplay", str(rate, "currency") + " " + perDay);
            offer.addProperty("formattedPricePerRentalDisplay", str(rate, "currency") + " " + perRental);
            // What the desk asks a day for its own cover, from the least to the most.
            offer.addProperty("formattedDerMinCost", String.format(java.util.Locale.ROOT, "%s %.2f", str(rate, "currency"), protection.get("deskMinPerDay").getAsDouble()));
            offer.addProperty("formattedDerMaxCost", String.format(java.util.Locale.ROOT, "%s %.2f", str(rate, "currency"), protection.get("deskMaxPerDay").getAsDouble()));
            JsonArray offers = new JsonArray();
            offers.add(offer);
            info.add("formattedPrepayableExtrasPrices", offers);
            booking.addProperty("captureInsurancePostcode", true);
        }
        // A premium car's class: trip details offer its package and its own contact line.
        boolean premium = str(car, "internalCarClass").contains("F-P");
        trip.addProperty("hasPremium", premium);
        if (premium) {
            trip.addProperty("premiumContactNumber", str(data, "premiumContactNumber"));
        }
        // Paid at the desk: the rate without the local taxes, the taxes that the car's price holds
        // (as its contract counts them: BookingHandlers.contract) and what to bring to pay.
        trip.addProperty("payableLocally", payLocal);
        if (payLocal) {
            double taxRates = 0;
            for (JsonElement t : supplier.has("localTaxes") ? supplier.getAsJsonArray("localTaxes") : new JsonArray()) {
                taxRates += t.getAsJsonObject().get("rate").getAsDouble();
            }
            JsonArray taxes = new JsonArray();
            double taxTotal = 0;
            for (JsonElement t : supplier.has("localTaxes") ? supplier.getAsJsonArray("localTaxes") : new JsonArray()) {
                double amount = Math.round(total / (100 + taxRates) * t.getAsJsonObject().get("rate").getAsDouble() * 100) / 100.0;
                JsonObject tax = new JsonObject();
                tax.addProperty("description", str(t.getAsJsonObject(), "description"));
                tax.addProperty("price", amount);
                taxes.add(tax);
                taxTotal += amount;
            }
            // The counter extras booked (each for its count) are due at the desk with the taxes: the
            // trip's breakdown adds their total to the rate, and its taxes list names each.
            for (JsonElement e : record.has("extras") ? record.getAsJsonArray("extras") : new JsonArray()) {
                int count = e.getAsJsonObject().get("quantity").getAsInt();
                JsonObject extra = new JsonObject();
                extra.addProperty("description", str(e.getAsJsonObject(), "name") + (count > 1 ? " x" + count : ""));
                extra.addProperty("price", e.getAsJsonObject().get("price").getAsDouble() * count);
                taxes.add(extra);
            }
            booking.add("taxesAndFees", taxes);
            booking.addProperty("totalTaxesAndFees", Math.round((taxTotal + atPickUp) * 100) / 100.0);
            JsonObject charges = new JsonObject();
            charges.addProperty("baseFactor", days);
            charges.addProperty("basePrice", (total - taxTotal) / days);
            charges.addProperty("isoCurrencyCode", currency);
            booking.add("summaryOfCharges", charges);
            price.addProperty("ratePlan", "D");
            // The collision damage cover taken at booking (its cover policy of the CDW type).
            JsonObject additionalData = new JsonObject();
            for (JsonElement c : booking.getAsJsonArray("coverPolicies")) {
                additionalData.addProperty("cdw", additionalData.has("cdw") || "CDW".equals(str(c.getAsJsonObject(), "type")));
            }
            booking.add("additionalData", additionalData);
            trip.add("payLocalImportantInfo", supplier.has("payLocalInfo") ? supplier.get("payLocalInfo") : new JsonArray());
        }
        JsonArray terms = new JsonArray();
        terms.add(voucherTerm("PickUpRequirements", "Drivers must be between " + str(supplier, "minAge") + " and "
                + str(supplier, "maxAge") + " years old and show their licence."));
        terms.add(voucherTerm("Deposit", String.format(java.util.Locale.ROOT, "A deposit of %.2f %s is held on the main driver's card.",
                supplier.get("deposit").getAsDouble(), str(rate, "currency"))));
        terms.add(voucherTerm("FuelPolicy", str(supplier, "fuelPolicyText")));
        terms.add(voucherTerm("Included", supplier.get("kmPerDay").getAsInt() == 0 ? "Unlimited mileage."
                : supplier.get("kmPerDay").getAsInt() + " km a day."));
        trip.add("terms", terms);
        return trip;
    }

    /** One group of the trip's terms: a single term of the given kind. */
    private static JsonArray voucherTerm(String termId, String body) {
        JsonObject term = new JsonObject();
        term.addProperty("termId", termId);
        term.addProperty("body", body);
        JsonArray group = new JsonArray();
        group.add(term);
        return group;
    }

    private static JsonObject voucherDesk(String supplierName, JsonObject location) {
        JsonObject desk = new JsonObject();
        desk.addProperty("supplier", supplierName);
        desk.addProperty("address", str(location, "name") + ", " + str(location, "city"));
        desk.addProperty("tel", "");
        return desk;
    }

    /** A place of the data set as a trip's location, with the date the booking gave. */
    private static JsonObject location(JsonObject data, String placeId, JsonObject date) {
        JsonObject loc = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (placeId.equals(str(p, "id"))) {
                loc.addProperty("id", placeId);
                loc.addProperty("name", str(p, "name"));
                loc.addProperty("city", str(p, "city"));
                loc.addProperty("country", str(p, "country"));
                loc.addProperty("type", str(p, "type"));
                loc.addProperty("iataCode", str(p, "iata"));
                loc.addProperty("timeZoneIdentifier", str(p, "timeZone"));
            }
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"year", "month", "day", "hour", "minute"}) {
            d.addProperty(k, date != null && date.has(k) ? date.get(k).getAsString() : "0");
        }
        loc.add("date", d);
        return loc;
    }

    /** Rental days: started 24-hour periods, at least one. */
    static long days(JsonObject from, JsonObject to) {
        long minutes = Duration.between(dateTime(from), dateTime(to)).toMinutes();
        return Math.max(1, (minutes + 24 * 60 - 1) / (24 * 60));
    }

    private static LocalDateTime dateTime(JsonObject d) {
        return LocalDateTime.of(d.get("year").getAsInt(), d.get("month").getAsInt(), d.get("day").getAsInt(),
                d.has("hour") ? d.get("hour").getAsInt() : 0, d.has("minute") ? d.get("minute").getAsInt() : 0);
    }

    private static JsonObject supplier(JsonObject data, String id) {
        for (JsonElement e : data.getAsJsonArray("suppliers")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no supplier " + id);
    }

    /** The address of the supplier's desk at the place: each place's desk has its own. */
    private static String deskAddress(JsonObject supplier, String placeId) {
        return str(supplier.getAsJsonObject("addresses"), placeId);
    }

    /** Ids of the places a car taken in the city can be returned to (same supplier). */
    private static Set<String> dropOffPlaceIds(JsonObject data, String city) {
        Set<String> pickUp = new LinkedHashSet<>();
        for (JsonElement e : data.getAsJsonArray("places")) {
            if (city.equals(str(e.getAsJsonObject(), "city"))) {
                pickUp.add(str(e.getAsJsonObject(), "id"));
            }
        }
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : data.getAsJsonArray("suppliers")) {
            JsonArray served = e.getAsJsonObject().getAsJsonArray("places");
            for (String id : pickUp) {
                if (served.toString().contains("\"" + id + "\"")) {
                    served.forEach(p -> out.add(p.getAsString()));
                }
            }
        }
        return out;
    }

    /** The places' countries by name, as the app's alphabetical country picker lists them. */
    private static JsonArray countries(JsonArray places, Set<String> placeIds) {
        java.util.Map<String, JsonObject> byName = new java.util.TreeMap<>();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            if (placeIds == null || placeIds.contains(str(p, "id"))) {
                JsonObject c = new JsonObject();
                c.addProperty("name", str(p, "country"));
                c.addProperty("enName", str(p, "country"));
                c.addProperty("code", str(p, "countryCode"));
                byName.putIfAbsent(str(p, "country"), c);
            }
        }
        JsonArray out = new JsonArray();
        byName.values().forEach(out::add);
        return out;
    }

    /** Checks the account's password; the first request of an e-mail address opens the account. */
    private static void account(BackendServer s, JsonObject rq) {
        String email = str(rq, "lEmailAddress");
        JsonObject account = s.store.get("accounts", email);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("email", email);
            account.addProperty("pass", str(rq, "info"));
            s.store.put("accounts", email, account);
        } else if (!str(account, "pass").equals(str(rq, "info"))) {
            throw new BackendServer.HttpError(401, "wrong password for " + email);
        }
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static JsonObject wrap(String key, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject wrap(String key, String listKey, JsonArray list) {
        JsonObject inner = new JsonObject();
        inner.add(listKey, list);
        return wrap(key, inner);
    }

    /** The record, unless an e-mail is given and it is not the record's. */
    private static JsonObject ownedBy(JsonObject record, String email) {
        return record == null || email.isEmpty() || email.equalsIgnoreCase(str(record, "email")) ? record : null;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
