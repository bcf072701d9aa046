/*
 * Stand-in backend, part trips: the legacy request types that managing a trip sends (cancellation
 * options, fees and cancel, retention offer, amend options / price / confirm, customer-relations
 * case, message to customer service, forgotten booking references, trip and feature feedback, protection added after booking,
 * full protection bought after booking).
 * Answers are computed from the request, the booking kept in the store's table "bookings" (key:
 * booking reference, value: the trip as the trip list sends it, {"booking": {...}, "vehicleInfo":
 * {...}}) and stubs/backend/data/trips_cancellation.json. What the app sends is kept in the tables
 * "cancellations", "amendments", "feedback", "customerMessages", "sentEmails". The BFF's booking summary (trip
 * list) reads the tokens the components part keeps in "booking_tokens".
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
        // The bookings the server holds from the start (data/trips_bookings.json): each date is
        // given in days from today, so that one stays upcoming, one in progress and one past.
        for (JsonElement e : s.data.get("trips_bookings").getAsJsonObject().getAsJsonArray("bookings")) {
            JsonObject record = e.getAsJsonObject();
            for (String side : new String[]{"PickUp", "DropOff"}) {
                JsonObject date = obj(obj(record, side), "Date");
                LocalDate day = LocalDate.now().plusDays(date.remove("inDays").getAsLong());
                date.addProperty("year", day.getYear());
                date.addProperty("month", day.getMonthValue());
                date.addProperty("day", day.getDayOfMonth());
            }
            s.store.put(BOOKINGS, str(record, "id"), record);
        }
        on(s, "AppCancellationOptionsRQ", rq -> cancellationOptions(s, rq));
        on(s, "CancelFeesRQ", rq -> cancelFees(s, rq));
        on(s, "CancelBookingRQ", rq -> cancelBooking(s, rq));
        on(s, "AppCancellationRetentionRQ", rq -> retention(s, rq));
        on(s, "AppAmendRQ", rq -> amend(s, rq));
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
        JsonObject trip = trip(s, ref(rq), email(rq));
        if (isCancelled(trip)) {
            throw new Refused(3, "This booking is already cancelled");
        }
        BigDecimal fee = cancellationFee(s, trip, LocalDateTime.now());
        String currency = currency(trip);
        JsonObject rs = new JsonObject();
        JsonArray fees = new JsonArray();
        if (fee.signum() > 0) {
            JsonObject f = new JsonObject();
            f.addProperty("amount", currency + " " + fee.toPlainString());
            f.addProperty("currency", currency);
            fees.add(f);
        }
        rs.add("cancellationFees", fees);
        JsonObject total = new JsonObject();
        total.addProperty("currency", currency);
        total.addProperty("amount", currency + " " + fee.toPlainString());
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
        BigDecimal fee = cancellationFee(s, trip, LocalDateTime.now());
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
        b.addProperty("formattedCancelFee", currency(trip) + " " + fee.toPlainString());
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
        for (JsonElement e : pickUp == null || dropOff == null ? new JsonArray() : cars(s, basket)) {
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

        // Price: the booking's daily rate over the new number of days, plus the extras asked for.
        BigDecimal oldTotal = total(trip);
        JsonArray askedExtras = rq.has("Extras") ? rq.getAsJsonArray("Extras") : null;
        BigDecimal newTotal = chosen == null ? amendedTotal(trip, pickUp, dropOff, askedExtras)
                : chosen.getAsJsonObject("vehicleInfo").getAsJsonObject("price").get("price").getAsBigDecimal()
                .add(extrasTotal(askedExtras == null ? extras(trip) : askedExtras)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal difference = newTotal.subtract(oldTotal);
        String currency = currency(trip);
        // Amounts go out plain ("25.50"): the app writes them in bookingCurrencyFormat; the two
        // AmendedPrices sides (booked, amended) carry texts ready to show.
        JsonObject currencyFormat = currencyFormat(s, currency);
        JsonObject prices = new JsonObject();
        prices.addProperty("originalPrice", oldTotal);
        prices.addProperty("originalTotalPrice", oldTotal);
        prices.addProperty("formattedOriginalTotalPrice", oldTotal.toPlainString());
        prices.addProperty("formattedOriginalCarHireCharge", oldTotal.toPlainString());
        prices.addProperty("newTotalPrice", newTotal);
        prices.addProperty("formattedNewTotalPrice", newTotal.toPlainString());
        prices.addProperty("formattedNewCarHireCharge", newTotal.toPlainString());
        prices.add("originalPrices", sidePrices(currencyFormat, oldTotal));
        prices.add("newPrices", sidePrices(currencyFormat, newTotal));
        prices.addProperty("priceDifference", difference);
        BigDecimal payable = difference.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        BigDecimal refundable = difference.min(BigDecimal.ZERO).negate().setScale(2, RoundingMode.HALF_UP);
        prices.addProperty("totalPayableToday", payable);
        prices.addProperty("totalRefundableToday", refundable);
        prices.addProperty("formattedTotalPayableToday", payable.toPlainString());
        prices.addProperty("formattedTotalPayableTodayBaseCurr", payable.toPlainString());
        prices.addProperty("formattedTotalRefundableToday", refundable.toPlainString());
        prices.addProperty("formattedTotalRefundableTodayBaseCurr", refundable.toPlainString());
        options.add("basketPrices", prices);
        options.addProperty("rebookRequired", isTrue(rq, "RebookRequired"));
        options.addProperty("paymentDetailsRequired", payable.signum() > 0);
        options.add("bookingCurrencyFormat", currencyFormat);

        // Beside the basket, what the amend hub lists: the booked car and supplier, the counter
        // extras still on offer (booked prices, as old and new), the protection (DER) as booked,
        // and which parts of the basket differ from the booking.
        JsonElement vehicle = chosen != null ? chosen.get("vehicleInfo") : trip.get("vehicleInfo");
        if (vehicle != null && vehicle.isJsonObject()) {
            options.add("vehicleInfo", vehicle.deepCopy());
        }
        JsonObject additionalInfo = new JsonObject();
        // Prices are shown in the booking's currency.
        JsonObject displayPrices = new JsonObject();
        displayPrices.addProperty("displayCurrency", currency);
        additionalInfo.add("displayPrices", displayPrices);
        options.add("additionalInfo", additionalInfo);
        JsonArray stillAvailable = new JsonArray();
        JsonArray noLongerAvailable = new JsonArray();
        // Another car's supplier may not have some of the booked counter extras (its extrasNotOffered).
        JsonArray notOffered = new JsonArray();
        for (JsonElement sup : chosen == null ? new JsonArray() : s.data.get("network").getAsJsonObject().getAsJsonArray("suppliers")) {
            if (sup.getAsJsonObject().get("id").equals(obj(chosen.getAsJsonObject("vehicleInfo"), "supplier").get("id"))
                    && sup.getAsJsonObject().has("extrasNotOffered")) {
                notOffered = sup.getAsJsonObject().getAsJsonArray("extrasNotOffered");
            }
        }
        JsonObject der = null;
        JsonElement booked = extras(trip);
        for (JsonElement e : booked != null && booked.isJsonArray() ? booked.getAsJsonArray() : new JsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            if (notOffered.contains(e.getAsJsonObject().get("id"))) {
                noLongerAvailable.add(e.deepCopy());
                continue;
            }
            JsonObject info = new JsonObject();
            info.add("extra", e.deepCopy());
            JsonObject price = new JsonObject();
            price.addProperty("price", extrasTotal(single(e)));
            price.addProperty("currency", currency);
            info.add("price", price);
            if ("Yes".equals(str(e.getAsJsonObject(), "prePayable"))) {
                der = info;
                continue;
            }
            JsonObject both = new JsonObject();
            both.add("oldExtraInfo", info);
            both.add("newExtraInfo", info.deepCopy());
            stillAvailable.add(both);
        }
        JsonObject localExtras = new JsonObject();
        localExtras.add("extrasStillAvailable", stillAvailable);
        localExtras.add("otherAvailableExtras", new JsonArray());
        localExtras.add("extrasNoLongerAvailable", noLongerAvailable);
        options.add("localExtraOptions", localExtras);
        // The driver is asked first when booked extras would be lost.
        options.addProperty("userConfirmationRequired", noLongerAvailable.size() > 0);
        JsonObject derOptions = new JsonObject();
        derOptions.addProperty("takenOnBooking", der != null);
        derOptions.addProperty("currentlyTaken", der != null);
        derOptions.addProperty("availableOnCurrent", true);
        if (der != null) {
            derOptions.add("currentDer", der);
            derOptions.add("previousDer", der.deepCopy());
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
                || !java.util.Objects.equals(str(basket, "emailAddress"), str(bookedDriver, "email")));
        changes.addProperty("localExtrasChanged", rq.has("Extras") && extrasTotal(rq.get("Extras")).compareTo(extrasTotal(extras(trip))) != 0);
        options.add("changes", changes);

        JsonObject rs = new JsonObject();
        rs.add("amendOptions", options);
        rs.addProperty("changesMade", difference.signum() != 0 || pickUp != null && !pickUp.equals(pickUp(trip)));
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
            apply(record, basket, newTotal);
            if (chosen != null) {
                record.add("vehicleInfo", chosen.get("vehicleInfo").deepCopy());
                if (record.has("Vehicle")) {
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

    /** The search's results at the basket's pick-up place for its dates and the driver's age. */
    private static JsonArray cars(BackendServer s, JsonObject basket) {
        JsonObject search = new JsonObject();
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
        return NetworkHandlers.search(s.data.get("network").getAsJsonObject(), search)
                .getAsJsonObject("AppSearchRS").getAsJsonArray("results");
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

    /** One side of the amend (AmendedPrices): the whole price paid online, nothing at the counter. */
    private static JsonObject sidePrices(JsonObject format, BigDecimal total) {
        String shown = first(str(format, "prefix"), "") + total.setScale(2, RoundingMode.HALF_UP).toPlainString()
                .replace(".", first(str(format, "decPoint"), ".")) + first(str(format, "suffix"), "");
        JsonObject side = new JsonObject();
        side.addProperty("payableTodayPriceInBookingCurrency", total);
        side.addProperty("formattedPayableTodayPriceInBookingCurrency", shown);
        side.addProperty("formattedDriveAwayPrice", shown);
        return side;
    }

    static BigDecimal amendedTotal(JsonObject trip, LocalDateTime pickUp, LocalDateTime dropOff, JsonArray extras) {
        BigDecimal perDay = total(trip).subtract(extrasTotal(extras(trip)))
                .divide(BigDecimal.valueOf(days(trip)), 2, RoundingMode.HALF_UP);
        long days = pickUp == null || dropOff == null ? days(trip) : days(pickUp, dropOff);
        return perDay.multiply(BigDecimal.valueOf(days)).add(extrasTotal(extras == null ? extras(trip) : extras))
                .setScale(2, RoundingMode.HALF_UP);
    }

    private static void apply(JsonObject trip, JsonObject basket, BigDecimal newTotal) {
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
        price.addProperty("total", newTotal);
        booking.add(key, price);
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

    /** The booking: the trip's "booking", or the record itself as the booking part keeps it. */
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

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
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

    private static BigDecimal extrasTotal(JsonElement extras) {
        BigDecimal sum = BigDecimal.ZERO;
        if (extras != null && extras.isJsonArray()) {
            for (JsonElement e : extras.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    String p = first(str(e.getAsJsonObject(), "price"), str(e.getAsJsonObject(), "prePayablePrice"));
                    String n = first(str(e.getAsJsonObject(), "amount"), str(e.getAsJsonObject(), "quantity"));
                    if (p != null && !p.replaceAll("[^0-9.]", "").isEmpty()) {
                        sum = sum.add(new BigDecimal(p.replaceAll("[^0-9.]", ""))
                                .multiply(BigDecimal.valueOf(n == null ? 1 : Long.parseLong(n.replaceAll("[^0-9]", "0")))));
                    }
                }
            }
        }
        return sum;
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
