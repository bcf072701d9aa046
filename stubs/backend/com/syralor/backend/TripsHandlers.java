/*
 * Stand-in backend: the legacy request types that managing a trip sends (cancellation
 * options, fees and cancel, retention offer, amend options / price / confirm, customer-relations
 * case, message to customer service, forgotten booking references, trip and feature feedback, protection added after booking,
 * full protection bought after booking).
 * Answers are computed from the request, the booking kept in the store's table "bookings" (key:
 * booking reference, value: the trip as the trip list sends it, {"booking": {...}, "vehicleInfo":
 * {...}}) and stubs/backend/data/trips_cancellation.json. What the app sends is kept in the tables
 * "cancellations", "amendments", "feedback", "customerMessages", "sentEmails". The BFF's booking summary (trip
 * list) reads the tokens ComponentsHandlers keeps in "booking_tokens".
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.Locale;

public final class TripsHandlers {

    static final String BOOKINGS = "bookings";

    private TripsHandlers() {
    }

    public static void register(BackendServer s) {
        // The bookings and quotes the server holds from the start (data/trips_bookings.json): each
        // date is given in days from today, so that one stays upcoming, one in progress and one past.
        for (String table : new String[]{BOOKINGS, "quotes"}) {
            for (JsonElement e : s.data.get("trips_bookings").getAsJsonObject().getAsJsonArray(table)) {
                JsonObject record = e.getAsJsonObject();
                for (String side : new String[]{"PickUp", "DropOff"}) {
                    JsonObject date = obj(obj(record, side), "Date");
                    LocalDate day = LocalDate.now().plusDays(date.remove("inDays").getAsLong());
                    date.addProperty("year", day.getYear());
                    date.addProperty("month", day.getMonthValue());
                    date.addProperty("day", day.getDayOfMonth());
                }
                s.store.put(table, str(record, "id"), record);
            }
        }
        on(s, "AppCancellationOptionsRQ", rq -> cancellationOptions(s, rq));
        on(s, "CancelFeesRQ", rq -> cancelFees(s, rq));
        on(s, "CancelBookingRQ", rq -> cancelBooking(s, rq));
        on(s, "AppCancellationRetentionRQ", rq -> retention(s, rq));
        on(s, "AppAmendRQ", rq -> {
            // Read as a BaseResponse: a refusal goes inside the answer's own key.
            try {
                return amend(s, rq);
            } catch (Refused refused) {
                return wrap("AppAmendRS", error(refused.code, refused.getMessage()));
            }
        });
        on(s, "AppBookingCRCaseRQ", rq -> crCase(s, rq));
        on(s, "AppCSRQ", rq -> customerMessage(s, rq));
        on(s, "ContactUsRQ", rq -> forgottenReferences(s, rq));
        on(s, "AppFeedbackRQ", rq -> keep(s, "feedback", "AppFeedbackRS", rq));
        on(s, "AppFeatureFeedbackRQ", rq -> keep(s, "feedback", "AppFeatureFeedbackRS", rq));
        on(s, "AppAddProtectionRQ", rq -> addProtection(s, rq));
        on(s, "AddDerRQ", rq -> addDer(s, rq));
        s.route("POST /api/v1/booking-summary", r -> bookingSummary(s, r));
    }

    /**
     * The trip list (BFF): the bookings of the request's tokens (as booking-tokenise gave them),
     * on tabs Upcoming, Past and Cancelled (tabs without bookings left out, Upcoming kept when all
     * are), each a card that opens the booking's web page. Unknown tokens are left out.
     */
    static JsonObject bookingSummary(BackendServer s, BackendServer.Request r) {
        String web = ComponentsHandlers.markets(s).get("webBase").getAsString();
        String[][] tabs = {{"Upcoming", "CONSTRUCTIVE", "Confirmed"}, {"Past", "CALLOUT", "Completed"}, {"Cancelled", "DESTRUCTIVE", "Cancelled"}};
        JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray()};
        JsonElement bookings = r.json().get("bookings");
        for (JsonElement e : bookings != null && bookings.isJsonArray() ? bookings.getAsJsonArray() : new JsonArray()) {
            String token = e.isJsonObject() ? str(e.getAsJsonObject(), "token") : null;
            JsonObject ref = token == null ? null : s.store.get("booking_tokens", token);
            JsonObject trip = ref == null ? null : s.store.get(BOOKINGS, str(ref, "reference"));
            if (trip == null) {
                continue;
            }
            LocalDateTime pickUp = pickUp(trip);
            // A trip under way stays upcoming until its drop-off.
            int tab = isCancelled(trip) ? 2 : dropOff(trip) != null && dropOff(trip).isBefore(LocalDateTime.now()) ? 1 : 0;
            JsonObject title = new JsonObject();
            title.addProperty("text", "Booking " + str(ref, "reference"));
            // The car and the pick-up place and time, as the trip list sends them.
            JsonObject b = booking(NetworkHandlers.trip(s.data.get("network").getAsJsonObject(), trip));
            String car = str(obj(obj(b, "vehicleInfo"), "vehicle"), "name");
            String place = str(obj(b, "pickUpLoc"), "name");
            JsonObject subtitle = new JsonObject();
            subtitle.addProperty("text", (car == null ? "" : car + ", ") + (place == null ? "" : place + ", ")
                    + (pickUp == null ? "" : pickUp.toString().replace('T', ' ')));
            JsonObject status = new JsonObject();
            status.addProperty("colour", tabs[tab][1]);
            status.addProperty("text", tabs[tab][2]);
            JsonObject content = new JsonObject();
            content.add("title", title);
            content.add("subtitle", subtitle);
            content.add("status", status);
            JsonObject metadata = new JsonObject();
            metadata.addProperty("token", token);
            metadata.addProperty("detailsUrl", web + "my-booking?token=" + token);
            JsonObject item = new JsonObject();
            item.addProperty("type", "BOOKING_CARD");
            item.add("content", content);
            item.add("metadata", metadata);
            lists[tab].add(item);
        }
        JsonArray answerTabs = new JsonArray();
        for (int i = 0; i < tabs.length; i++) {
            if (lists[i].size() > 0 || i == 0 && lists[1].size() + lists[2].size() == 0) {
                JsonObject behaviours = new JsonObject();
                behaviours.addProperty("allowRemoval", true);
                JsonObject tabContent = new JsonObject();
                tabContent.addProperty("title", tabs[i][0]);
                tabContent.add("list", lists[i]);
                JsonObject tab = new JsonObject();
                tab.add("behaviours", behaviours);
                tab.add("content", tabContent);
                answerTabs.add(tab);
            }
        }
        JsonObject content = new JsonObject();
        content.add("tabs", answerTabs);
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        return answer;
    }

    private interface Answer {
        Object answer(JsonObject rq);
    }

    /** Refused: answered with the legacy API's error. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static void on(BackendServer s, String key, Answer a) {
        s.service(key, r -> {
            JsonElement e = r.json().get(key);
            try {
                return a.answer(e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject());
            } catch (Refused refused) {
                return error(refused.code, refused.getMessage());
            }
        });
    }

    // ---- cancellation ----

    static Object cancellationOptions(BackendServer s, JsonObject rq) {
        JsonObject trip = trip(s, ref(rq), email(rq));
        if (isCancelled(trip)) {
            throw new Refused(3, "This booking is already cancelled");
        }
        JsonObject rs = new JsonObject();
        rs.add("cancellationOptions", s.data.get("trips_cancellation").getAsJsonObject().get("options"));
        return wrap("AppCancellationOptionsRS", rs);
    }

    static Object cancelFees(BackendServer s, JsonObject rq) {
        // A booking kept as the app sent it is read as the trip list shows it (price, currency).
        JsonObject trip = NetworkHandlers.trip(s.data.get("network").getAsJsonObject(), trip(s, ref(rq), email(rq)));
        if (isCancelled(trip)) {
            throw new Refused(3, "This booking is already cancelled");
        }
        String fee = formattedCancelFee(s, trip);
        String currency = currency(trip);
        JsonObject rs = new JsonObject();
        JsonArray fees = new JsonArray();
        if (cancellationFee(s, trip, LocalDateTime.now()).signum() > 0) {
            JsonObject f = new JsonObject();
            f.addProperty("amount", fee);
            f.addProperty("currency", currency);
            fees.add(f);
        }
        rs.add("cancellationFees", fees);
        JsonObject total = new JsonObject();
        total.addProperty("currency", currency);
        total.addProperty("amount", fee);
        rs.add("total", total);
        return wrap("CancelFeesRS", rs);
    }

    /**
     * Free until freeCancellationHours before pick-up; later (and once the rental has begun) the
     * price of lateCancellationDays rental days, never more than the total.
     */
    static BigDecimal cancellationFee(BackendServer s, JsonObject trip, LocalDateTime now) {
        JsonObject rules = s.data.get("trips_cancellation").getAsJsonObject();
        LocalDateTime pickUp = pickUp(trip);
        if (pickUp == null || Duration.between(now, pickUp).toHours() >= rules.get("freeCancellationHours").getAsLong()) {
            return BigDecimal.ZERO.setScale(2);
        }
        BigDecimal total = total(trip);
        BigDecimal perDay = total.divide(BigDecimal.valueOf(days(trip)), 2, RoundingMode.HALF_UP);
        return perDay.multiply(BigDecimal.valueOf(rules.get("lateCancellationDays").getAsLong())).min(total).setScale(2, RoundingMode.HALF_UP);
    }

    /** The fee of cancelling the kept booking now (or the one charged), in its currency's format. */
    static String formattedCancelFee(BackendServer s, JsonObject record) {
        JsonObject trip = NetworkHandlers.trip(s.data.get("network").getAsJsonObject(), record);
        return first(str(booking(record), "formattedCancelFee"), shown(currencyFormat(s, currency(trip)), cancellationFee(s, trip, LocalDateTime.now())));
    }

    static Object cancelBooking(BackendServer s, JsonObject rq) {
        JsonObject trip = trip(s, ref(rq), email(rq));
        if (isCancelled(trip)) {
            throw new Refused(3, "This booking is already cancelled");
        }
        JsonObject booking = rq.has("Booking") ? rq.getAsJsonObject("Booking") : rq;
        String reason = str(booking, "CancellationOptionCode");
        if (reason == null || reason.isEmpty()) {
            throw new Refused(4, "A reason for cancelling is needed");
        }
        BigDecimal fee = cancellationFee(s, NetworkHandlers.trip(s.data.get("network").getAsJsonObject(), trip), LocalDateTime.now());
        String formattedFee = formattedCancelFee(s, trip);
        JsonObject b = booking(trip);
        b.addProperty("isCancelled", true);
        b.addProperty("status", "cancelled");
        trip.addProperty("cancelled", true);
        JsonObject status = bookingStatus(trip);
        if (status != null) {
            status.addProperty("cancelled", true);
            status.addProperty("confirmed", false);
        }
        b.addProperty("cancelFee", fee);
        b.addProperty("formattedCancelFee", formattedFee);
        JsonObject record = new JsonObject();
        record.addProperty("reference", ref(rq));
        record.addProperty("reason", reason);
        record.addProperty("comment", str(booking, "Reason"));
        record.addProperty("fee", fee);
        s.store.put("cancellations", ref(rq), record);
        JsonObject rs = new JsonObject();
        rs.addProperty("Status", "CANCELLED");
        return wrap("CancelBookingRS", rs);
    }

    static Object retention(BackendServer s, JsonObject rq) {
        JsonObject trip = trip(s, str(rq, "bookingRef"), str(rq, "bookingEmail"));
        JsonObject rules = s.data.get("trips_cancellation").getAsJsonObject();
        // The offer to amend instead of cancelling stands only while the booking can still be amended.
        if (!amendable(s, trip, LocalDateTime.now())) {
            throw new Refused(5, "This booking can no longer be amended");
        }
        JsonObject rs = new JsonObject();
        rs.add("retention", rules.get("retention"));
        return wrap("AppCancellationRetentionRS", rs);
    }

    // ---- amend ----

    static boolean amendable(BackendServer s, JsonObject trip, LocalDateTime now) {
        LocalDateTime pickUp = pickUp(trip);
        long before = s.data.get("trips_cancellation").getAsJsonObject().get("amendableBeforeHours").getAsLong();
        return !isCancelled(trip) && pickUp != null && Duration.between(now, pickUp).toHours() >= before;
    }

    static Object amend(BackendServer s, JsonObject rq) {
        JsonObject record = trip(s, ref(rq), email(rq));
        // A booking kept as the app sent it is read as the trip list shows it (car, price, driver).
        JsonObject trip = NetworkHandlers.trip(s.data.get("network").getAsJsonObject(), record);
        JsonObject b = booking(trip);
        boolean amendable = amendable(s, trip, LocalDateTime.now());
        String action = str(rq, "Action");
        JsonObject options = new JsonObject();
        JsonObject flags = new JsonObject();
        flags.addProperty("amendable", amendable);
        flags.addProperty("rebookable", amendable);
        options.add("amendable", flags);
        if (!amendable && action != null && !"amendOptions".equals(action)) {
            throw new Refused(5, "This booking can no longer be amended");
        }

        // The basket: what the booking will be after the change (the request's values, else the booking's).
        LocalDateTime pickUp = dateFrom(rq, "PickUp", pickUp(trip));
        LocalDateTime dropOff = dateFrom(rq, "DropOff", dropOff(trip));
        if (pickUp != null && dropOff != null && !dropOff.isAfter(pickUp)) {
            throw new Refused(6, "The drop-off must be after the pick-up");
        }
        JsonObject basket = new JsonObject();
        basket.add("pickUpLocation", withPlace(s, locationFrom(rq, "PickUp", place(trip, "pickUpLoc", "PickUp"))));
        basket.add("dropOffLocation", withPlace(s, locationFrom(rq, "DropOff", place(trip, "dropOffLoc", "DropOff"))));
        basket.add("pickUpDate", dateJson(pickUp));
        basket.add("dropOffDate", dateJson(dropOff));
        JsonObject driver = rq.has("DriverDetails") ? rq.getAsJsonObject("DriverDetails") : obj(b, "driverInfo");
        if (rq.has("DriverDetails") && (first(str(driver, "firstName"), "").isBlank() || first(str(driver, "lastName"), "").isBlank())) {
            throw new Refused(8, "The driver's first and last names are needed");
        }
        basket.addProperty("title", first(str(driver, "title"), str(obj(obj(b, "driverInfo"), "driverName"), "title")));
        basket.addProperty("phoneNumber", first(str(driver, "phoneNumber"), str(obj(b, "driverInfo"), "telephone")));
        basket.addProperty("emailAddress", first(str(driver, "emailAddress"), str(obj(b, "driverInfo"), "email")));
        basket.addProperty("firstname", first(str(driver, "firstName"), str(obj(obj(b, "driverInfo"), "driverName"), "firstName")));
        basket.addProperty("lastname", first(str(driver, "lastName"), str(obj(obj(b, "driverInfo"), "driverName"), "lastName")));
        // An age of 0 is one the app did not know (trip details send the driver without it): the booked one stands.
        String age = str(driver, "driversAge");
        basket.addProperty("driverAge", first("0".equals(age) ? null : age, str(b, "driverAge")));
        String flight = str(obj(rq, "Flight"), "flightNumber");
        basket.addProperty("flightNumber", flight != null && !"na".equals(flight) ? flight : str(obj(b, "airline"), "flightNo"));
        options.add("basket", basket);

        // The cars at the basket's place and dates (the search's results): what a change of car,
        // supplier, place or time offers, and the car the request names when it is another one.
        String bookedCar = first(str(obj(trip, "Vehicle"), "id"), str(obj(obj(trip, "vehicleInfo"), "vehicle"), "id"));
        String askedCar = str(obj(rq, "Vehicle"), "id");
        JsonObject same = null;
        JsonObject chosen = null;
        JsonArray others = new JsonArray();
        for (JsonElement e : pickUp == null || dropOff == null ? new JsonArray() : cars(s, basket, currency(trip))) {
            String id = str(obj(e.getAsJsonObject().getAsJsonObject("vehicleInfo"), "vehicle"), "id");
            if (id.equals(bookedCar)) {
                same = e.getAsJsonObject();
                same.add("additionalInfo", new JsonObject());
            } else {
                others.add(e);
            }
            if (id.equals(askedCar) && !id.equals(bookedCar)) {
                chosen = e.getAsJsonObject();
            }
        }

        // Cars of the booked car's group (the data's) from the other suppliers.
        String group = null;
        for (JsonElement c : s.data.get("network").getAsJsonObject().getAsJsonArray("cars")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(bookedCar)) {
                group = str(c.getAsJsonObject(), "group");
            }
        }
        JsonArray similar = new JsonArray();
        for (JsonElement e : others) {
            if (group != null && group.equals(str(obj(e.getAsJsonObject().getAsJsonObject("vehicleInfo"), "vehicle"), "group"))) {
                similar.add(e);
            }
        }
        // A new place or time without the booked car prices the basket with the car offered in its place.
        if ("changeLocationOrTimes".equals(action) && same == null && chosen == null && similar.size() > 0) {
            chosen = similar.get(0).getAsJsonObject();
        }

        // The extras: each booked counter extra and each other one the car's supplier has (data
        // booking_rules.json, priced for the basket's days), with the count the request's Extras ask
        // for; the protection (DER) as booked, else on offer, taken while the request sends it.
        String currency = currency(trip);
        long basketDays = pickUp == null || dropOff == null ? days(trip) : days(pickUp, dropOff);
        String supplierId = str(obj(obj(chosen != null ? chosen : trip, "vehicleInfo"), "supplier"), "id");
        JsonArray notOffered = new JsonArray();
        for (JsonElement sup : s.data.get("network").getAsJsonObject().getAsJsonArray("suppliers")) {
            if (str(sup.getAsJsonObject(), "id").equals(supplierId) && sup.getAsJsonObject().has("extrasNotOffered")) {
                notOffered = sup.getAsJsonObject().getAsJsonArray("extrasNotOffered");
            }
        }
        java.util.Map<String, Integer> asked = new java.util.HashMap<>();
        for (JsonElement e : rq.has("Extras") ? rq.getAsJsonArray("Extras") : new JsonArray()) {
            asked.put(str(obj(e.getAsJsonObject(), "extra"), "id"), count(obj(e.getAsJsonObject(), "extra"), "amount"));
        }
        JsonArray stillAvailable = new JsonArray();
        JsonArray otherAvailable = new JsonArray();
        JsonArray noLongerAvailable = new JsonArray();
        JsonArray kept = new JsonArray();
        JsonObject bookedDer = null;
        BigDecimal atPickUp = BigDecimal.ZERO;
        BigDecimal oldAtPickUp = BigDecimal.ZERO;
        boolean extrasChanged = false;
        JsonElement booked = extras(trip);
        java.util.Set<String> bookedIds = new java.util.HashSet<>();
        for (JsonElement e : booked != null && booked.isJsonArray() ? booked.getAsJsonArray() : new JsonArray()) {
            JsonObject x = e.getAsJsonObject();
            bookedIds.add(str(x, "id"));
            if ("Yes".equals(str(x, "prePayable"))) {
                bookedDer = x;
            } else if (notOffered.contains(x.get("id"))) {
                noLongerAvailable.add(x.deepCopy());
            } else {
                int n = asked.getOrDefault(str(x, "id"), 0);
                extrasChanged |= n != count(x, "quantity");
                // Offered up to the count the search's extras list offers, and priced for the
                // basket's days as one not booked is when the days change (booking_rules.json).
                JsonObject offered = x.deepCopy();
                JsonObject priced = x.deepCopy();
                for (JsonElement r : s.data.get("booking_rules").getAsJsonObject().getAsJsonArray("extras")) {
                    if (str(r.getAsJsonObject(), "id").equals(str(x, "id"))) {
                        offered.add("quantity", r.getAsJsonObject().get("available"));
                        if (basketDays != days(trip)) {
                            priced.addProperty("price", rentalPrice(r.getAsJsonObject(), basketDays));
                        }
                    }
                }
                atPickUp = atPickUp.add(price(priced).multiply(BigDecimal.valueOf(n)));
                oldAtPickUp = oldAtPickUp.add(price(x).multiply(BigDecimal.valueOf(count(x, "quantity"))));
                keep(kept, priced, n);
                priced.add("quantity", offered.get("quantity"));
                stillAvailable.add(change(offered, priced, count(x, "quantity"), n, currency));
            }
        }
        // The protection on offer: the network data's, priced for the basket's days; a booked one,
        // when the days change, priced for the basket's days by the rule it was booked under
        // (booking_rules.json: per day, capped per rental), else (bought after booking) at its
        // booked daily rate.
        JsonObject der = bookedDer;
        if (der != null && basketDays != days(trip)) {
            der = bookedDer.deepCopy();
            der.addProperty("price", price(bookedDer).divide(BigDecimal.valueOf(days(trip)), 2, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(basketDays)));
            for (JsonElement r : s.data.get("booking_rules").getAsJsonObject().getAsJsonArray("extras")) {
                if (str(r.getAsJsonObject(), "id").equals(str(obj(record, "protection"), "rule"))) {
                    der.addProperty("price", rentalPrice(r.getAsJsonObject(), basketDays));
                }
            }
        }
        if (der == null) {
            JsonObject protection = s.data.get("network").getAsJsonObject().getAsJsonObject("protection");
            der = new JsonObject();
            der.addProperty("id", "DER");
            der.add("name", protection.get("name"));
            der.addProperty("derTypeId", "2");
            der.addProperty("prePayable", "Yes");
            der.addProperty("price", protection.get("pricePerDay").getAsBigDecimal().multiply(BigDecimal.valueOf(basketDays)).setScale(2, RoundingMode.HALF_UP));
            der.addProperty("currency", currency);
        }
        for (JsonElement e : s.data.get("booking_rules").getAsJsonObject().getAsJsonArray("extras")) {
            JsonObject rule = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.add("id", rule.get("id"));
            x.add("name", rule.get("Name"));
            x.add("prePayable", rule.get("prePayable"));
            x.add("quantity", rule.get("available"));
            x.addProperty("price", rentalPrice(rule, basketDays));
            x.addProperty("currency", currency);
            if (!rule.get("der").getAsBoolean() && !bookedIds.contains(str(x, "id")) && !notOffered.contains(x.get("id"))) {
                // One asked for joins the booked ones (none booked before).
                int n = asked.getOrDefault(str(x, "id"), 0);
                extrasChanged |= n > 0;
                atPickUp = atPickUp.add(price(x).multiply(BigDecimal.valueOf(n)));
                keep(kept, x, n);
                if (n > 0) {
                    stillAvailable.add(change(x, x, 0, n, currency));
                } else {
                    otherAvailable.add(offer(x, n, currency));
                }
            }
        }
        boolean derTaken = count(obj(rq, "Der"), "amount") > 0;

        // Price: the car hire (the booking's daily rate over the new number of days, or the chosen
        // car's price) and the protection are paid online; the counter extras at pick-up.
        BigDecimal oldCar = total(trip);
        BigDecimal newCar = chosen == null ? oldCar.divide(BigDecimal.valueOf(days(trip)), 2, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(basketDays))
                : chosen.getAsJsonObject("vehicleInfo").getAsJsonObject("price").get("price").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
        BigDecimal oldDer = bookedDer == null ? BigDecimal.ZERO.setScale(2) : price(bookedDer);
        BigDecimal newDer = derTaken ? price(der) : BigDecimal.ZERO.setScale(2);
        BigDecimal oldTotal = oldCar.add(oldDer);
        BigDecimal newTotal = newCar.add(newDer);
        BigDecimal difference = newTotal.subtract(oldTotal);
        // Amounts go out plain ("25.50"): the app writes them in bookingCurrencyFormat; the two
        // AmendedPrices sides (booked, amended) and the car hire charges, which the breakdown's
        // tabs show as they come, carry texts ready to show.
        JsonObject currencyFormat = currencyFormat(s, currency);
        JsonObject prices = new JsonObject();
        prices.addProperty("originalPrice", oldTotal);
        prices.addProperty("originalTotalPrice", oldTotal);
        prices.addProperty("formattedOriginalTotalPrice", oldTotal.toPlainString());
        prices.addProperty("originalCarHireCharge", oldCar);
        prices.addProperty("formattedOriginalCarHireCharge", shown(currencyFormat, oldCar));
        prices.addProperty("originalDerCharge", oldDer);
        prices.addProperty("formattedOriginalDerCharge", oldDer.toPlainString());
        prices.addProperty("newTotalPrice", newTotal);
        prices.addProperty("formattedNewTotalPrice", newTotal.toPlainString());
        prices.addProperty("newCarHireCharge", newCar);
        prices.addProperty("formattedNewCarHireCharge", shown(currencyFormat, newCar));
        prices.addProperty("newDerCharge", newDer);
        prices.addProperty("formattedNewDerCharge", newDer.toPlainString());
        prices.addProperty("totalExtraToPayAtPickup", atPickUp);
        prices.addProperty("formattedTotalExtraToPayAtPickup", atPickUp.toPlainString());
        prices.add("originalPrices", sidePrices(currencyFormat, BigDecimal.ZERO, oldAtPickUp, oldTotal));
        prices.add("newPrices", sidePrices(currencyFormat, difference, atPickUp, newTotal));
        prices.addProperty("priceDifference", difference);
        // Payable today is the difference, below zero for a refund (summary B shows its today row
        // for any amount but zero); all is in the booking's currency, with no base-currency texts.
        BigDecimal payable = difference.setScale(2, RoundingMode.HALF_UP);
        BigDecimal refundable = difference.min(BigDecimal.ZERO).negate().setScale(2, RoundingMode.HALF_UP);
        prices.addProperty("totalPayableToday", payable);
        prices.addProperty("totalRefundableToday", refundable);
        prices.addProperty("formattedTotalPayableToday", payable.toPlainString());
        prices.addProperty("formattedTotalRefundableToday", refundable.toPlainString());
        options.add("basketPrices", prices);
        options.addProperty("rebookRequired", isTrue(rq, "RebookRequired"));
        options.addProperty("paymentDetailsRequired", payable.signum() > 0);
        options.add("bookingCurrencyFormat", currencyFormat);

        // Beside the basket, what the amend hub lists: the car and supplier, the extras and the
        // protection, and which parts of the basket differ from the booking.
        JsonElement vehicle = chosen != null ? chosen.get("vehicleInfo") : trip.get("vehicleInfo");
        if (vehicle != null && vehicle.isJsonObject()) {
            JsonObject v = vehicle.getAsJsonObject().deepCopy();
            // The booked car's price as the car lists give one: the payment step reads its base currency.
            if (!v.has("price")) {
                JsonObject carPrice = new JsonObject();
                carPrice.addProperty("price", newCar);
                carPrice.addProperty("currency", currency);
                carPrice.addProperty("baseCurrency", currency);
                v.add("price", carPrice);
            }
            options.add("vehicleInfo", v);
        }
        JsonObject additionalInfo = new JsonObject();
        // Prices are shown in the booking's currency.
        JsonObject displayPrices = new JsonObject();
        displayPrices.addProperty("displayCurrency", currency);
        additionalInfo.add("displayPrices", displayPrices);
        options.add("additionalInfo", additionalInfo);
        JsonObject localExtras = new JsonObject();
        localExtras.add("extrasStillAvailable", stillAvailable);
        localExtras.add("otherAvailableExtras", otherAvailable);
        localExtras.add("extrasNoLongerAvailable", noLongerAvailable);
        options.add("localExtraOptions", localExtras);
        // The driver is asked first when booked extras would be lost.
        options.addProperty("userConfirmationRequired", noLongerAvailable.size() > 0);
        JsonObject derOptions = new JsonObject();
        derOptions.addProperty("takenOnBooking", bookedDer != null);
        derOptions.addProperty("currentlyTaken", derTaken);
        derOptions.addProperty("availableOnCurrent", true);
        derOptions.add("currentDer", offer(der, derTaken ? 1 : 0, currency));
        if (bookedDer != null) {
            derOptions.add("previousDer", offer(bookedDer, 1, currency));
        }
        options.add("derOptions", derOptions);
        JsonObject bookedDriver = obj(b, "driverInfo");
        JsonObject changes = new JsonObject();
        changes.addProperty("pickUpAndDropOffChanged", !java.util.Objects.equals(pickUp, pickUp(trip))
                || !java.util.Objects.equals(dropOff, dropOff(trip))
                || !java.util.Objects.equals(str(basket.getAsJsonObject("pickUpLocation"), "id"), str(place(trip, "pickUpLoc", "PickUp"), "id"))
                || !java.util.Objects.equals(str(basket.getAsJsonObject("dropOffLocation"), "id"), str(place(trip, "dropOffLoc", "DropOff"), "id")));
        changes.addProperty("flightDetailsChanged", !java.util.Objects.equals(str(basket, "flightNumber"), str(obj(b, "airline"), "flightNo")));
        changes.addProperty("driverDetailsChanged",
                !java.util.Objects.equals(str(basket, "firstname"), str(obj(bookedDriver, "driverName"), "firstName"))
                || !java.util.Objects.equals(str(basket, "lastname"), str(obj(bookedDriver, "driverName"), "lastName"))
                || !java.util.Objects.equals(str(basket, "emailAddress"), str(bookedDriver, "email"))
                || !java.util.Objects.equals(str(basket, "title"), str(obj(bookedDriver, "driverName"), "title"))
                || !java.util.Objects.equals(str(basket, "phoneNumber"), str(bookedDriver, "telephone")));
        changes.addProperty("localExtrasChanged", extrasChanged);
        changes.addProperty("derChanged", derTaken != (bookedDer != null));
        changes.addProperty("vehicleChanged", chosen != null);
        changes.addProperty("supplierChanged", chosen != null && !supplierId.equals(str(obj(obj(trip, "vehicleInfo"), "supplier"), "id")));
        options.add("changes", changes);

        JsonObject rs = new JsonObject();
        rs.add("amendOptions", options);
        rs.addProperty("changesMade", difference.signum() != 0 || pickUp != null && !pickUp.equals(pickUp(trip)));
        if ("changeCar".equals(action)) {
            JsonObject changeCar = new JsonObject();
            changeCar.add("sameVehicle", same);
            changeCar.add("allVehicles", others);
            rs.add("changeCar", changeCar);
        } else if ("changeSupplier".equals(action)) {
            JsonObject changeSupplier = new JsonObject();
            changeSupplier.add("similarVehicles", similar);
            rs.add("changeSupplier", changeSupplier);
        } else if ("changeLocationOrTimes".equals(action)) {
            // The booked car simply moves when its supplier has it at the new place for the new
            // times; else a car of its group from another supplier there is offered, if any.
            JsonObject change = new JsonObject();
            change.addProperty("amendable", same != null);
            change.add("sameVehicle", same != null ? same : similar.size() > 0 ? similar.get(0) : null);
            rs.add("changeLocationOrTimes", change);
        } else if ("selectCar".equals(action)) {
            rs.add("selectCar", options);
        }
        if ("confirm".equals(action)) {
            if (payable.signum() > 0 && !rq.has("PaymentInfo")) {
                throw new Refused(7, "Payment details are needed to pay the difference");
            }
            apply(record, basket, newCar, currency, kept, derTaken ? newDer : null);
            if (chosen != null) {
                record.add("vehicleInfo", chosen.get("vehicleInfo").deepCopy());
                if (record.has("Vehicle")) {
                    // Paid as it was booked: a prepaid booking moved to a car paid at the desk stays prepaid.
                    record.addProperty("payLocal", isTrue(trip, "payableLocally"));
                    record.getAsJsonObject("Vehicle").addProperty("id", askedCar);
                }
            }
            JsonObject confirm = new JsonObject();
            confirm.addProperty("reference", ref(rq));
            rs.add("confirm", confirm);
            s.store.put("amendments", s.store.nextId(), rq.deepCopy());
        }
        return wrap("AppAmendRS", rs);
    }

    /** The location with what the data's place of its id adds (name, city, country, type). */
    private static JsonObject withPlace(BackendServer s, JsonObject location) {
        JsonObject l = location.deepCopy();
        for (JsonElement e : s.data.get("network").getAsJsonObject().getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(str(l, "id"))) {
                for (String k : new String[]{"name", "city", "country", "type"}) {
                    if (!l.has(k)) {
                        l.add(k, p.get(k));
                    }
                }
            }
        }
        return l;
    }

    /** The search's results at the basket's pick-up place for its dates and the driver's age, priced in the booking's currency. */
    private static JsonArray cars(BackendServer s, JsonObject basket, String currency) {
        JsonObject search = new JsonObject();
        search.addProperty("prefCurrency", currency);
        JsonObject pickUp = new JsonObject();
        pickUp.add("Location", basket.get("pickUpLocation"));
        pickUp.add("Date", basket.get("pickUpDate"));
        JsonObject dropOff = new JsonObject();
        dropOff.add("Location", basket.get("dropOffLocation"));
        dropOff.add("Date", basket.get("dropOffDate"));
        search.add("PickUp", pickUp);
        search.add("DropOff", dropOff);
        String age = str(basket, "driverAge");
        if (age != null && age.matches("\\d+")) {
            search.addProperty("DriverAge", Integer.parseInt(age));
        }
        JsonArray results = NetworkHandlers.search(s.data.get("network").getAsJsonObject(), search)
                .getAsJsonObject("AppSearchRS").getAsJsonArray("results");
        // The amend's car lists show each car's basePrice (here its price); its desk's kind of place
        // is the pick-up's, as the trip's (an airport desk asks for the flight).
        for (JsonElement e : results) {
            JsonObject price = e.getAsJsonObject().getAsJsonObject("vehicleInfo").getAsJsonObject("price");
            price.add("basePrice", price.get("price"));
            e.getAsJsonObject().getAsJsonObject("vehicleInfo").getAsJsonObject("supplier")
                    .addProperty("locType", "A".equals(str(basket.getAsJsonObject("pickUpLocation"), "type")) ? "Airport" : "City");
        }
        return results;
    }

    /** The currency's format as the markets of start.json give it (prefix, suffix, separators), else its code alone. */
    static JsonObject currencyFormat(BackendServer s, String code) {
        JsonObject format = new JsonObject();
        format.addProperty("code", code);
        for (JsonElement m : s.data.get("start").getAsJsonObject().getAsJsonArray("markets")) {
            JsonObject c = m.getAsJsonObject().getAsJsonObject("currency");
            if (c != null && code.equals(str(c, "code"))) {
                format = c.deepCopy();
                break;
            }
        }
        format.addProperty("decimals", "2");
        return format;
    }

    /** An amount as the currency's format writes it ("£25.50"). */
    private static String shown(JsonObject format, BigDecimal amount) {
        return first(str(format, "prefix"), "") + amount.setScale(2, RoundingMode.HALF_UP).toPlainString()
                .replace(".", first(str(format, "decPoint"), ".")) + first(str(format, "suffix"), "");
    }

    /** One side of the amend (AmendedPrices): what it adds to pay today (signed), what is due at the counter, and what is paid online (its drive-away price). */
    private static JsonObject sidePrices(JsonObject format, BigDecimal today, BigDecimal atPickUp, BigDecimal driveAway) {
        JsonObject side = new JsonObject();
        side.addProperty("payableTodayPriceInBookingCurrency", today);
        side.addProperty("formattedPayableTodayPriceInBookingCurrency", shown(format, today.abs()));
        side.addProperty("payableAtPickupPriceInLocalCurrency", atPickUp);
        side.addProperty("formattedPayableAtPickupPriceInLocalCurrency", shown(format, atPickUp.abs()));
        side.addProperty("formattedDriveAwayPrice", shown(format, driveAway));
        return side;
    }

    private static void apply(JsonObject trip, JsonObject basket, BigDecimal carHire, String currency, JsonArray extras, BigDecimal protection) {
        JsonObject booking = booking(trip);
        String[][] sides = {{"pickUpLoc", "PickUp", "pickUpDate", "pickUpLocation"}, {"dropOffLoc", "DropOff", "dropOffDate", "dropOffLocation"}};
        for (String[] side : sides) {
            JsonObject date = basket.getAsJsonObject(side[2]);
            JsonObject place = basket.getAsJsonObject(side[3]);
            if (booking != trip || !trip.has(side[1])) {
                JsonObject l = obj(booking, side[0]);
                l.add("dateTime", date.get("iso"));
                for (String k : new String[]{"id", "name"}) {
                    if (place.has(k)) {
                        l.add(k, place.get(k));
                    }
                }
                booking.add(side[0], l);
            }
            if (trip.has(side[1])) {
                JsonObject r = obj(trip, side[1]);
                JsonObject d = date.deepCopy();
                d.remove("iso");
                r.add("Date", d);
                r.add("Location", place);
                trip.add(side[1], r);
            }
        }
        String key = booking.has("price") || !booking.has("Price") ? "price" : "Price";
        JsonObject price = obj(booking, key);
        // The car hire agreed, in the booking's currency (protection bought is kept beside it).
        price.addProperty("total", carHire);
        price.addProperty("currency", currency);
        booking.add(key, price);
        // The driver and the flight, where the record keeps them (as the booking sent them, or as
        // the trip list shows them).
        boolean sent = booking == trip;
        JsonObject driver = obj(booking, sent ? "DriverInfo" : "driverInfo");
        JsonObject name = obj(driver, sent ? "DriverName" : "driverName");
        name.add("title", basket.get("title"));
        name.add(sent ? "firstname" : "firstName", basket.get("firstname"));
        name.add(sent ? "lastname" : "lastName", basket.get("lastname"));
        driver.add(sent ? "DriverName" : "driverName", name);
        driver.add(sent ? "Email" : "email", basket.get("emailAddress"));
        driver.add(sent ? "Telephone" : "telephone", basket.get("phoneNumber"));
        booking.add(sent ? "DriverInfo" : "driverInfo", driver);
        if (sent) {
            booking.add("AirlineInfo", basket.get("flightNumber"));
        } else {
            JsonObject airline = obj(booking, "airline");
            airline.add("flightNo", basket.get("flightNumber"));
            booking.add("airline", airline);
        }
        // The counter extras taken; the protection as the booking keeps it (as AddDerRQ adds it),
        // at the price the amend agreed.
        booking.add("extras", extras);
        if (protection == null) {
            booking.remove("protection");
        } else {
            JsonObject der = obj(booking, "protection");
            der.addProperty("type", "DER");
            der.addProperty("price", protection);
            booking.add("protection", der);
        }
    }

    // ---- case, messages, feedback, protection ----

    static Object crCase(BackendServer s, JsonObject rq) {
        JsonObject trip = trip(s, str(rq, "bookingRef"), str(rq, "bookingEmail"));
        JsonObject c = s.store.get("crCases", ref(trip));
        JsonObject rs = new JsonObject();
        rs.addProperty("status", c == null ? "NONE" : str(c, "status"));
        rs.addProperty("actionTitle", c == null ? "Make a complaint or claim" : "See your case");
        rs.addProperty("actionURL", s.data.get("trips_cancellation").getAsJsonObject().get("caseUrl").getAsString()
                + "?ref=" + ref(trip));
        rs.addProperty("secret", Integer.toHexString((ref(trip) + email(trip)).hashCode()));
        return rs;
    }

    static Object keep(BackendServer s, String table, String answer, JsonObject rq) {
        String ref = first(str(rq, "bookingRef"), str(obj(rq, "Booking"), "id"));
        if (ref != null && s.store.get(BOOKINGS, ref) == null) {
            throw new Refused(1, "Booking " + ref + " not found");
        }
        s.store.put(table, s.store.nextId(), rq.deepCopy());
        JsonObject rs = new JsonObject();
        rs.addProperty("success", true);
        return wrap(answer, rs);
    }

    /**
     * A message to customer service (AppCSRQ): it needs the sender's email and a text; one about a
     * booking (BookingReference) is taken from that booking's contact or driver only. Kept in
     * "customerMessages" and answered with status OK and the case number it was filed under.
     */
    static Object customerMessage(BackendServer s, JsonObject rq) {
        String email = str(rq, "Email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refused(2, "A valid email is needed");
        }
        String message = str(rq, "Message");
        if (message == null || message.trim().isEmpty()) {
            throw new Refused(4, "The message is empty");
        }
        String ref = str(rq, "BookingReference");
        if (ref != null && !ref.isEmpty()) {
            trip(s, ref, email);
        }
        String id = s.store.nextId();
        s.store.put("customerMessages", id, rq.deepCopy());
        JsonObject rs = new JsonObject();
        rs.addProperty("status", "OK");
        rs.addProperty("caseNumber", id);
        rs.addProperty("subject", str(rq, "Subject"));
        return wrap("AppCSRS", rs);
    }

    /**
     * A forgotten booking reference (ContactUsRQ with the booker's "lastname" and "Email"): the
     * references of the kept bookings whose contact or driver has that e-mail and last name are
     * e-mailed to it (the mail kept in "sentEmails"); refused (108) when no booking matches.
     */
    static Object forgottenReferences(BackendServer s, JsonObject rq) {
        String email = str(rq, "Email");
        String lastName = str(rq, "lastname");
        JsonArray references = new JsonArray();
        for (JsonObject record : s.store.all(BOOKINGS)) {
            JsonObject b = booking(NetworkHandlers.trip(s.data.get("network").getAsJsonObject(), record));
            JsonObject driver = obj(b, "driverInfo");
            boolean emailMatches = email != null && (email.equalsIgnoreCase(str(obj(b, "contact"), "email")) || email.equalsIgnoreCase(str(driver, "email")));
            boolean nameMatches = lastName != null && (lastName.equalsIgnoreCase(str(obj(b, "custName"), "lastName"))
                    || lastName.equalsIgnoreCase(str(obj(driver, "driverName"), "lastName")));
            if (emailMatches && nameMatches) {
                references.add(first(str(b, "reference"), str(record, "id")));
            }
        }
        if (references.isEmpty()) {
            // Read as a BaseResponse: the error goes inside the answer's own key.
            return wrap("ContactUsRS", error(108, "We found no booking for this name and e-mail address"));
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email);
        mail.add("references", references);
        s.store.put("sentEmails", s.store.nextId(), mail);
        JsonObject rs = new JsonObject();
        rs.addProperty("status", "OK");
        return wrap("ContactUsRS", rs);
    }

    static Object addProtection(BackendServer s, JsonObject rq) {
        JsonObject b = obj(rq, "booking");
        JsonObject trip = trip(s, str(b, "reference"), str(b, "email"));
        if (!amendable(s, trip, LocalDateTime.now())) {
            throw new Refused(5, "Protection can no longer be added to this booking");
        }
        BigDecimal perDay = s.data.get("network").getAsJsonObject().getAsJsonObject("protection").get("pricePerDay").getAsBigDecimal();
        JsonObject rs = new JsonObject();
        rs.addProperty("available", !booking(trip).has("protection"));
        rs.addProperty("price", perDay.multiply(BigDecimal.valueOf(days(trip))));
        rs.addProperty("currency", currency(trip));
        return wrap("AppAddProtectionRS", rs);
    }

    /**
     * Full protection bought after booking (AddDerRQ): the kept booking of that reference and
     * e-mail gets it (with the postcode the insurance captured, if any) while it can still be
     * amended; a booking that has it already is refused.
     */
    static Object addDer(BackendServer s, JsonObject rq) {
        JsonObject trip = trip(s, str(rq, "bookingRef"), str(rq, "bookingEmail"));
        if (!amendable(s, trip, LocalDateTime.now())) {
            throw new Refused(5, "Protection can no longer be added to this booking");
        }
        if (booking(trip).has("protection")) {
            throw new Refused(6, "The booking already has full protection");
        }
        JsonObject protection = new JsonObject();
        protection.addProperty("type", "DER");
        protection.addProperty("postcode", str(rq, "postcode"));
        booking(trip).add("protection", protection);
        JsonObject rs = new JsonObject();
        rs.addProperty("reference", str(rq, "bookingRef"));
        rs.addProperty("status", "OK");
        return wrap("AddDerRS", rs);
    }

    // ---- the booking ----

    /** The stored trip of that reference, when the email is its contact's or driver's. */
    static JsonObject trip(BackendServer s, String ref, String email) {
        JsonObject trip = ref == null ? null : s.store.get(BOOKINGS, ref);
        if (trip == null) {
            throw new Refused(1, "Booking " + ref + " not found");
        }
        String owner = email(trip);
        String driver = first(str(obj(booking(trip), "driverInfo"), "email"), str(obj(trip, "DriverInfo"), "Email"));
        if (email == null || !(email.equalsIgnoreCase(owner) || email.equalsIgnoreCase(driver))) {
            throw new Refused(2, "The email does not match booking " + ref);
        }
        return trip;
    }

    private static String ref(JsonObject rq) {
        JsonObject b = rq.has("Booking") ? rq.getAsJsonObject("Booking") : rq.has("booking") ? rq.getAsJsonObject("booking") : rq;
        return first(first(str(b, "id"), str(b, "reference")), str(rq, "reference"));
    }

    private static String email(JsonObject rq) {
        JsonObject b = rq.has("Booking") ? rq.getAsJsonObject("Booking") : rq.has("booking") ? rq.getAsJsonObject("booking") : rq;
        return first(first(str(b, "email"), str(b, "Email")), str(obj(b, "contact"), "email"));
    }

    static boolean isCancelled(JsonObject trip) {
        JsonObject b = booking(trip);
        JsonObject status = bookingStatus(trip);
        return isTrue(b, "isCancelled") || "cancelled".equalsIgnoreCase(str(b, "status"))
                || "cancelled".equalsIgnoreCase(str(trip, "status")) || isTrue(trip, "cancelled")
                || status != null && isTrue(status, "cancelled");
    }

    /** The booking: the trip's "booking", or the record itself as BookingHandlers keeps it. */
    static JsonObject booking(JsonObject trip) {
        JsonElement t = trip.get("trip");
        JsonElement b = (t != null && t.isJsonObject() ? t.getAsJsonObject() : trip).get("booking");
        return b != null && b.isJsonObject() ? b.getAsJsonObject() : trip;
    }

    /** The booking status the trip list shows (additionalAppInfo.bookingStatus), when the record has one. */
    private static JsonObject bookingStatus(JsonObject trip) {
        JsonElement t = trip.get("trip");
        JsonObject info = obj(t != null && t.isJsonObject() ? t.getAsJsonObject() : trip, "additionalAppInfo");
        return info.has("bookingStatus") ? info.getAsJsonObject("bookingStatus") : null;
    }

    static LocalDateTime pickUp(JsonObject trip) {
        LocalDateTime d = date(obj(booking(trip), "pickUpLoc"));
        return d != null ? d : date(obj(obj(trip, "PickUp"), "Date"));
    }

    static LocalDateTime dropOff(JsonObject trip) {
        LocalDateTime d = date(obj(booking(trip), "dropOffLoc"));
        return d != null ? d : date(obj(obj(trip, "DropOff"), "Date"));
    }

    private static JsonObject place(JsonObject trip, String tripKey, String recordKey) {
        JsonObject l = obj(booking(trip), tripKey);
        return l.has("id") ? l : obj(obj(trip, recordKey), "Location");
    }

    private static JsonElement extras(JsonObject trip) {
        JsonElement e = booking(trip).get("extras");
        return e != null ? e : trip.get("Extras");
    }

    static BigDecimal total(JsonObject trip) {
        String t = first(first(str(obj(booking(trip), "price"), "total"), str(obj(trip, "Price"), "total")), str(trip, "total"));
        return t == null ? BigDecimal.ZERO : new BigDecimal(t.replaceAll("[^0-9.]", "")).setScale(2, RoundingMode.HALF_UP);
    }

    private static String currency(JsonObject trip) {
        String c = first(first(str(obj(booking(trip), "price"), "currency"), str(obj(trip, "Price"), "currency")), str(trip, "currency"));
        return c == null ? "EUR" : c;
    }

    private static long days(JsonObject trip) {
        LocalDateTime p = pickUp(trip);
        LocalDateTime d = dropOff(trip);
        return p == null || d == null ? 1 : days(p, d);
    }

    /** Rental days: started 24-hour periods, at least one. */
    static long days(LocalDateTime pickUp, LocalDateTime dropOff) {
        long minutes = Duration.between(pickUp, dropOff).toMinutes();
        return Math.max(1, (minutes + 24 * 60 - 1) / (24 * 60));
    }

    /** A count of an extra ("amount" or "quantity"), 0 when it has none. */
    private static int count(JsonObject extra, String key) {
        String n = str(extra, key);
        return n == null || !n.matches("\\d+") ? 0 : Integer.parseInt(n);
    }

    /** The price of one of an extra for the rental, as booked or offered. */
    private static BigDecimal price(JsonObject extra) {
        String p = str(extra, "price");
        return p == null ? BigDecimal.ZERO.setScale(2) : new BigDecimal(p).setScale(2, RoundingMode.HALF_UP);
    }

    /** An extra as the amend offers it (ApiExtraNew): the count taken and the most there are, and the price of one. */
    private static JsonObject offer(JsonObject extra, int taken, String currency) {
        JsonObject e = extra.deepCopy();
        e.addProperty("amount", taken);
        e.addProperty("quantity", Math.max(taken, Math.max(count(extra, "quantity"), 1)));
        JsonObject price = new JsonObject();
        price.addProperty("price", price(extra));
        price.addProperty("currency", currency);
        price.add("prePayable", extra.get("prePayable"));
        JsonObject o = new JsonObject();
        o.add("extra", e);
        o.add("price", price);
        return o;
    }

    /** A booked extra's count and price before and after the amend (ExtraInfoNew). */
    private static JsonObject change(JsonObject booked, JsonObject extra, int before, int after, String currency) {
        JsonObject both = new JsonObject();
        both.add("oldExtraInfo", offer(booked, before, currency));
        both.add("newExtraInfo", offer(extra, after, currency));
        return both;
    }

    /** The price of one of an extra (booking_rules.json) for a rental of so many days: per day, capped per rental. */
    private static BigDecimal rentalPrice(JsonObject rule, long days) {
        return BigDecimal.valueOf(rule.get("pricePerDay").getAsDouble()).multiply(BigDecimal.valueOf(days))
                .min(BigDecimal.valueOf(rule.get("maxPerRental").getAsDouble())).setScale(2, RoundingMode.HALF_UP);
    }

    /** An extra the booking keeps, as the trip list sends it: the count taken as quantity and amount. */
    private static void keep(JsonArray kept, JsonObject extra, int taken) {
        if (taken > 0) {
            JsonObject e = extra.deepCopy();
            e.addProperty("quantity", taken);
            e.addProperty("amount", taken);
            kept.add(e);
        }
    }

    /** A date as the booking keeps it: "dateTime" ISO text, or year/month/day/hour/minute. */
    static LocalDateTime date(JsonObject o) {
        if (o == null) {
            return null;
        }
        String iso = first(str(o, "dateTime"), str(o, "localDateTime"));
        if (iso != null) {
            try {
                return LocalDateTime.parse(iso.length() == 16 ? iso + ":00" : iso.substring(0, Math.min(19, iso.length())));
            } catch (DateTimeParseException e) {
                return null;
            }
        }
        if (o.has("year")) {
            return LocalDateTime.of(o.get("year").getAsInt(), o.get("month").getAsInt(), o.get("day").getAsInt(),
                    o.has("hour") ? o.get("hour").getAsInt() : 10, o.has("minute") ? o.get("minute").getAsInt() : 0);
        }
        return o.has("date") && o.get("date").isJsonObject() ? date(o.getAsJsonObject("date")) : null;
    }

    private static LocalDateTime dateFrom(JsonObject rq, String side, LocalDateTime otherwise) {
        LocalDateTime d = date(obj(obj(rq, side), "Date"));
        return d == null ? otherwise : d;
    }

    private static JsonObject locationFrom(JsonObject rq, String side, JsonObject otherwise) {
        JsonObject l = obj(obj(rq, side), "Location");
        if (l.has("id")) {
            return l;
        }
        JsonObject o = new JsonObject();
        o.add("id", otherwise.get("id"));
        o.add("name", otherwise.get("name"));
        return o;
    }

    private static JsonElement dateJson(LocalDateTime d) {
        JsonObject o = new JsonObject();
        if (d != null) {
            o.addProperty("year", d.getYear());
            o.addProperty("month", d.getMonthValue());
            o.addProperty("day", d.getDayOfMonth());
            o.addProperty("hour", d.getHour());
            o.addProperty("minute", d.getMinute());
            o.addProperty("iso", d.toString());
        }
        return o;
    }

    // ---- JSON ----

    private static JsonObject wrap(String key, JsonObject rs) {
        JsonObject o = new JsonObject();
        o.add(key, rs);
        return o;
    }

    /** The legacy API's error: "error" for the parsed types, "Error" for the Gson-read ones. */
    static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("errorCode", code);
        e.addProperty("id", code);
        e.addProperty("message", message);
        e.addProperty("Message", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        o.add("Error", e);
        return o;
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (o == null) {
            return new JsonObject();
        }
        JsonElement e = o.get(key);
        return e == null || !e.isJsonObject() ? new JsonObject() : e.getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static boolean isTrue(JsonObject o, String key) {
        String v = str(o, key);
        return v != null && v.toLowerCase(Locale.ROOT).equals("true");
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }
}
