/*
 * The backend stand-in's booking requests: make a booking (MakeBookingRQ, ConvertQuoteRQ), save a
 * quote (SaveQuoteRQ), the card vault (store a card and get its token, re-authorise a token with its
 * CCV, attach a billing address) and the 3DS steps, which always end frictionless. Like every
 * legacy answer, each is put under its response key (XxxRQ is answered with XxxRS). Answers are
 * computed from the request, data/booking_rules.json and the store: bookings are kept in table
 * "bookings" (by reference, for TripsHandlers), quotes in "quotes", vaulted cards in "cards" (as
 * NetworkHandlers' card vault keeps them: token, last4, billingAddress; the accounts' saved cards
 * of data/app_accounts.json among them).
 * Also the steps before payment: extras (ExtrasListRQ), the driver fees (AppAdditionalFeesRQ), the
 * who's-driving check (WatchdogRQ), promotions (AppPromotionRQ), a pay-local car's contract
 * (ContractRQ), re-entered payment details (AppReEnterPaymentDetailsRQ) and the flight lookup (AppFFlightRQ,
 * from the daily timetable data/flights.json).
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.YearMonth;
import java.util.UUID;

public final class BookingHandlers {

    /** The card vault's table, shared with NetworkHandlers' vault. */
    static final String CARDS = "cards";

    private final BackendServer server;
    private final JsonObject rules;

    private BookingHandlers(BackendServer server) {
        this.server = server;
        this.rules = server.data.get("booking_rules").getAsJsonObject();
    }

    public static void register(BackendServer s) {
        BookingHandlers h = new BookingHandlers(s);
        DriverHandlers.register(s);
        // The accounts' saved cards are cards the vault holds, by their tokens.
        for (JsonElement a : s.data.get("app_accounts").getAsJsonArray()) {
            for (JsonElement c : a.getAsJsonObject().has("cards") ? a.getAsJsonObject().getAsJsonArray("cards") : new JsonArray()) {
                JsonObject saved = c.getAsJsonObject();
                for (JsonElement t : h.rules.getAsJsonObject("card").getAsJsonArray("types")) {
                    if (t.getAsJsonObject().get("code").getAsString().equals(text(saved, "card_type"))) {
                        JsonObject stored = new JsonObject();
                        stored.addProperty("token", text(saved, "token"));
                        stored.addProperty("type", text(t.getAsJsonObject(), "type"));
                        stored.addProperty("last4", text(saved, "last_four_digits"));
                        stored.addProperty("cardHolder", text(saved, "card_holder"));
                        stored.addProperty("expiry", text(saved, "expiry_date"));
                        stored.addProperty("threeDsVersion", text(t.getAsJsonObject(), "threeDsVersion"));
                        s.store.put(CARDS, text(saved, "token"), stored);
                    }
                }
            }
        }
        s.service("MakeBookingRQ", r -> h.book(body(r, "MakeBookingRQ"), "MakeBookingRS"));
        s.service("ConvertQuoteRQ", r -> h.book(body(r, "ConvertQuoteRQ"), "ConvertQuoteRS"));
        s.service("SaveQuoteRQ", r -> h.saveQuote(body(r, "SaveQuoteRQ")));
        s.route("POST /CardVaultService/card/services/store/", h::storeCard);
        s.route("POST /CardVaultService/card/services/reauth", h::reAuth);
        s.prefix("/CardVaultService/card/services/v2/", h::attachBillingAddress);
        s.service("AppThreeDsPreCheckRQ", r -> wrap("AppThreeDsPreCheckRS", h.preCheck(body(r, "AppThreeDsPreCheckRQ"))));
        s.service("AppThreeDsAuthRQ", r -> wrap("AppThreeDsAuthRS", h.auth(body(r, "AppThreeDsAuthRQ"))));
        s.service("AppThreeDsEnrollmentCheckRQ", r -> wrap("AppThreeDsEnrollmentCheckRS", h.enrollment(body(r, "AppThreeDsEnrollmentCheckRQ"))));
        s.service("AppThreeDsIdentifyRQ", r -> wrap("AppThreeDsIdentifyRS", h.finishedV2(body(r, "AppThreeDsIdentifyRQ"))));
        s.service("AppThreeDsChallengeRQ", r -> wrap("AppThreeDsChallengeRS", h.finishedV2(body(r, "AppThreeDsChallengeRQ"))));
        s.service("AppThreeDsAuthResultRQ", r -> wrap("AppThreeDsAuthResultRS", h.authResult(body(r, "AppThreeDsAuthResultRQ"))));
        s.service("ExtrasListRQ", r -> h.extras(body(r, "ExtrasListRQ")));
        s.service("AppAdditionalFeesRQ", r -> h.additionalFees(body(r, "AppAdditionalFeesRQ")));
        s.service("WatchdogRQ", r -> h.watchdog(body(r, "WatchdogRQ")));
        s.service("AppFFlightRQ", r -> h.flights(body(r, "AppFFlightRQ"), s.data.get("flights").getAsJsonObject().getAsJsonArray("flights")));
        s.service("AppPromotionRQ", r -> h.promotions(body(r, "AppPromotionRQ")));
        s.service("AppReEnterPaymentDetailsRQ", r -> h.reEnterPayment(body(r, "AppReEnterPaymentDetailsRQ")));
        s.service("ContractRQ", r -> h.contract(body(r, "ContractRQ")));
        s.service("AppTripAccountRQ", r -> wrap("AppTripAccountRS", h.tripAccount(body(r, "AppTripAccountRQ"))));
    }

    private static JsonObject body(BackendServer.Request r, String key) {
        return r.json().getAsJsonObject(key);
    }

    // ---- bookings ----

    /** Whether the booking's e-mail address has an account (the confirmation offers sign-up when not). */
    JsonObject tripAccount(JsonObject rq) {
        JsonObject rs = new JsonObject();
        rs.addProperty("result", server.store.get("accounts", AppHandlers.key(text(rq, "email"))) != null);
        return rs;
    }

    /**
     * Checks the driver, the car and the payment (none sent: paid at pick-up); a valid booking gets
     * a reference and is kept.
     */
    Object book(JsonObject rq, String answerKey) {
        JsonObject rs = new JsonObject();
        JsonObject booking = rq.has("Booking") ? rq.getAsJsonObject("Booking") : new JsonObject();
        String error = bookingError(rq, booking);
        if (error != null) {
            JsonObject e = new JsonObject();
            e.addProperty("id", error);
            rs.add("Error", e);
            rs.addProperty("failedPreAuth", error.equals(errorCode("payment")));
            return wrap(answerKey, rs);
        }
        String reference = text(booking, "id");
        JsonObject stored = reference.isEmpty() ? null : server.store.get("quotes", reference);
        if (reference.isEmpty() || stored == null) {
            reference = server.store.nextId();
            stored = booking.deepCopy();
        } else {
            server.store.remove("quotes", reference);
            for (String key : booking.keySet()) {
                stored.add(key, booking.get(key));
            }
        }
        stored.addProperty("id", reference);
        stored.addProperty("status", "confirmed");
        stored.addProperty("email", email(rq, booking));
        stored.add("coverPolicies", requestedCovers(stored));
        bookedExtras(stored);
        promotionTaken(stored);
        if (rq.has("threeDSecure")) {
            stored.add("threeDSecure", rq.get("threeDSecure"));
        }
        server.store.put("bookings", reference, stored);
        JsonObject b = new JsonObject();
        b.addProperty("id", reference);
        rs.add("Booking", b);
        rs.addProperty("failedPreAuth", false);
        return wrap(answerKey, rs);
    }

    /**
     * The cover policies the booking asked for (RequestedCoverages, by rate reference), as car
     * details offered them for its car, dates and driver (AppAvailableCoveragesRQ): its trip's cover.
     */
    private JsonArray requestedCovers(JsonObject booking) {
        JsonArray covers = new JsonArray();
        if (!booking.has("RequestedCoverages") || !booking.has("Vehicle")) {
            return covers;
        }
        JsonObject network = server.data.get("network").getAsJsonObject();
        String carId = text(booking.getAsJsonObject("Vehicle"), "id");
        JsonObject rq = new JsonObject();
        rq.addProperty("packageId", carId);
        rq.addProperty("currency", text(network.getAsJsonObject("prices").getAsJsonObject(carId), "currency"));
        rq.add("pickUpDate", booking.getAsJsonObject("PickUp").get("Date"));
        rq.add("dropOffDate", booking.getAsJsonObject("DropOff").get("Date"));
        rq.addProperty("driverAge", driverAge(booking.getAsJsonObject("DriverInfo")));
        JsonArray offered = SearchHandlers.availableCoverages(network, server.data.get("search_covers").getAsJsonObject(), rq)
                .getAsJsonObject("AppAvailableCoveragesRS").getAsJsonArray("coverPolicies");
        for (JsonElement asked : booking.getAsJsonArray("RequestedCoverages")) {
            JsonObject policy = find(offered, "rateReference", text(asked.getAsJsonObject().getAsJsonObject("Coverage"), "rateReference"));
            if (policy != null) {
                covers.add(policy);
            }
        }
        return covers;
    }

    /**
     * The extras the booking asked for (ExtraList: ids and counts) as its trip keeps them (as an
     * amend does): each counter extra priced for the rental in the car's own currency, as the
     * extras list offered it, and full protection (the DER) as the booking's protection, with the
     * price paid for it.
     */
    private void bookedExtras(JsonObject stored) {
        JsonObject prices = server.data.get("network").getAsJsonObject().getAsJsonObject("prices");
        JsonObject rate = stored.has("Vehicle") ? prices.getAsJsonObject(text(stored.getAsJsonObject("Vehicle"), "id")) : null;
        long days = rentalDays(date(stored, "PickUp", "PickUpDate"), date(stored, "DropOff", "DropOffDate"));
        JsonArray kept = new JsonArray();
        for (JsonElement e : stored.has("ExtraList") ? stored.getAsJsonArray("ExtraList") : new JsonArray()) {
            JsonObject rule = find(rules.getAsJsonArray("extras"), "id", text(e.getAsJsonObject(), "id"));
            String count = text(e.getAsJsonObject(), "amount");
            if (rule == null || rate == null || !count.matches("\\d+") || Integer.parseInt(count) == 0) {
                continue;
            }
            double price = Double.parseDouble(money(Math.min(rule.get("pricePerDay").getAsDouble() * days, rule.get("maxPerRental").getAsDouble())));
            if (rule.get("der").getAsBoolean()) {
                JsonObject protection = new JsonObject();
                protection.addProperty("type", "DER");
                protection.addProperty("price", price);
                protection.add("rule", rule.get("id"));
                stored.add("protection", protection);
            } else {
                JsonObject extra = new JsonObject();
                extra.add("id", rule.get("id"));
                extra.add("name", rule.get("Name"));
                extra.add("prePayable", rule.get("prePayable"));
                extra.addProperty("quantity", Integer.parseInt(count));
                extra.addProperty("amount", Integer.parseInt(count));
                extra.addProperty("price", price);
                extra.addProperty("currency", text(rate, "currency"));
                kept.add(extra);
            }
        }
        stored.add("extras", kept);
    }

    /**
     * The promotion the booking took (Promotion: its id), when it is one of the promotions offered
     * for the rental's length: the car hire is kept at its price less the discount, in the car's own
     * currency, as its trip then shows it (and an amend starts from it).
     */
    private void promotionTaken(JsonObject stored) {
        JsonObject taken = stored.has("Promotion") && stored.get("Promotion").isJsonObject() ? stored.getAsJsonObject("Promotion") : null;
        JsonObject rule = taken == null ? null : find(rules.getAsJsonArray("promotions"), "promotionId", text(taken, "promotionId"));
        JsonObject prices = server.data.get("network").getAsJsonObject().getAsJsonObject("prices");
        JsonObject rate = stored.has("Vehicle") ? prices.getAsJsonObject(text(stored.getAsJsonObject("Vehicle"), "id")) : null;
        long days = rentalDays(date(stored, "PickUp", "PickUpDate"), date(stored, "DropOff", "DropOffDate"));
        if (rule == null || rate == null || days < rule.get("minDays").getAsLong()) {
            return;
        }
        double carHire = rate.get("day").getAsDouble() * days;
        JsonObject price = new JsonObject();
        price.addProperty("total", Double.parseDouble(money(carHire - carHire * rule.get("discountPercentage").getAsDouble() / 100)));
        price.addProperty("currency", text(rate, "currency"));
        stored.add("price", price);
    }

    /** The first failing rule's error code (the codes the booking screen tells apart), or null. */
    private String bookingError(JsonObject rq, JsonObject booking) {
        JsonObject driver = booking.has("DriverInfo") ? booking.getAsJsonObject("DriverInfo") : new JsonObject();
        JsonObject name = driver.has("DriverName") ? driver.getAsJsonObject("DriverName") : new JsonObject();
        if (text(name, "firstname").isBlank() || text(name, "lastname").isBlank()) {
            return errorCode("driverName");
        }
        Integer age = driverAge(driver);
        JsonObject limits = rules.getAsJsonObject("driverAge");
        if (age == null || age < limits.get("min").getAsInt() || age > limits.get("max").getAsInt()) {
            return errorCode("driverAge");
        }
        boolean fromQuote = !text(booking, "id").isEmpty() && server.store.get("quotes", text(booking, "id")) != null;
        if (!fromQuote && (!booking.has("Vehicle") || text(booking.getAsJsonObject("Vehicle"), "id").isEmpty())) {
            return errorCode("vehiclePrice");
        }
        if (booking.has("ExtraList") && !booking.get("ExtraList").isJsonArray()) {
            return errorCode("extrasNotFound");
        }
        JsonObject payment = booking.has("PaymentInfo") ? booking.getAsJsonObject("PaymentInfo") : new JsonObject();
        if (payment.has("CreditCard")) {
            String token = text(payment.getAsJsonObject("CreditCard"), "token");
            if (token.isEmpty() || server.store.get(CARDS, token) == null) {
                return errorCode("payment");
            }
        } else if (booking.has("PaymentInfo") && !payment.has("GooglePay") && !payment.has("nonce") && !payment.has("altProviderToken")) {
            return errorCode("payment");
        }
        return null;
    }

    /** DriverAge when sent, else the age from BirthDate today. */
    private static Integer driverAge(JsonObject driver) {
        try {
            if (driver.has("DriverAge") && !text(driver, "DriverAge").isEmpty() && !"0".equals(text(driver, "DriverAge"))) {
                return Integer.parseInt(text(driver, "DriverAge"));
            }
            JsonObject dob = driver.getAsJsonObject("BirthDate");
            LocalDate birth = LocalDate.of(Integer.parseInt(text(dob, "year")), Integer.parseInt(text(dob, "month")),
                    Integer.parseInt(text(dob, "day")));
            return Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return null;
        }
    }

    Object saveQuote(JsonObject rq) {
        JsonObject booking = rq.has("Booking") ? rq.getAsJsonObject("Booking") : new JsonObject();
        JsonObject rs = new JsonObject();
        JsonObject driver = booking.has("DriverInfo") ? booking.getAsJsonObject("DriverInfo") : new JsonObject();
        if (!booking.has("Vehicle") || text(booking.getAsJsonObject("Vehicle"), "id").isEmpty()) {
            JsonObject e = new JsonObject();
            e.addProperty("id", errorCode("vehiclePrice"));
            rs.add("Error", e);
            return wrap("SaveQuoteRS", rs);
        }
        String reference = server.store.nextId();
        JsonObject stored = booking.deepCopy();
        stored.addProperty("id", reference);
        stored.addProperty("email", email(rq, booking.has("DriverInfo") ? driver : booking));
        server.store.put("quotes", reference, stored);
        JsonObject quote = new JsonObject();
        quote.addProperty("id", reference);
        rs.add("Quote", quote);
        rs.addProperty("quoteRef", reference);
        return wrap("SaveQuoteRS", rs);
    }

    // ---- card vault ----

    /**
     * Stores a card sent as the app writes it (number "nu", security code "ccv", holder "ho",
     * expiry month "em" and year "ey"): number checked by type, length and Luhn, the security code
     * and expiry when sent (digits; not past). A body with "cardNumber" alone, as NetworkHandlers
     * sends it, is checked by its number. Answers the card's token.
     */
    Object storeCard(BackendServer.Request r) {
        JsonObject card = r.json();
        boolean full = card.has("nu");
        String number = text(card, full ? "nu" : "cardNumber").replaceAll("[ -]", "");
        JsonObject type = cardType(number);
        if (type == null || !luhn(number)) {
            throw new BackendServer.HttpError(400, "invalid card number");
        }
        // A card saved to an account comes without its security code (asked again when it pays).
        if (full && card.has("ccv") && !text(card, "ccv").matches("\\d{3,4}")) {
            throw new BackendServer.HttpError(400, "invalid security code");
        }
        if (contains(rules.getAsJsonObject("card").getAsJsonArray("declinedNumbers"), number)) {
            throw new BackendServer.HttpError(402, "card declined");
        }
        String expiry = null;
        if (full) {
            YearMonth until;
            try {
                int year = Integer.parseInt(text(card, "ey"));
                until = YearMonth.of(year < 100 ? 2000 + year : year, Integer.parseInt(text(card, "em")));
            } catch (RuntimeException e) {
                throw new BackendServer.HttpError(400, "invalid expiry date");
            }
            if (until.isBefore(YearMonth.now())) {
                throw new BackendServer.HttpError(400, "card expired");
            }
            expiry = String.format("%02d:%02d", until.getMonthValue(), until.getYear() % 100);
        }
        String token = UUID.randomUUID().toString();
        JsonObject stored = new JsonObject();
        stored.addProperty("token", token);
        stored.addProperty("type", type.get("type").getAsString());
        stored.addProperty("last4", number.substring(number.length() - 4));
        stored.addProperty("cardHolder", text(card, "ho"));
        stored.addProperty("expiry", expiry);
        stored.addProperty("threeDsVersion", type.get("threeDsVersion").getAsString());
        server.store.put(CARDS, token, stored);
        JsonObject rs = new JsonObject();
        rs.addProperty("token", token);
        return rs;
    }

    /** A known token with a CCV of 3 or 4 digits is re-authorised (empty answer). */
    Object reAuth(BackendServer.Request r) {
        JsonObject rq = r.json();
        if (server.store.get(CARDS, text(rq, "token")) == null) {
            throw new BackendServer.HttpError(400, "unknown card token");
        }
        if (!text(rq, "cv2").matches("\\d{3,4}")) {
            throw new BackendServer.HttpError(400, "invalid security code");
        }
        return new JsonObject();
    }

    Object attachBillingAddress(BackendServer.Request r) {
        String token = r.path.substring(r.path.lastIndexOf('/') + 1);
        JsonObject card = server.store.get(CARDS, token);
        if (card == null) {
            throw new BackendServer.HttpError(404, "unknown card token");
        }
        JsonObject address = r.json();
        for (String field : new String[]{"street", "city", "postalCode", "country"}) {
            if (text(address, field).isBlank()) {
                throw new BackendServer.HttpError(400, "billing address without " + field);
            }
        }
        card.add("billingAddress", address);
        return new JsonObject();
    }

    // ---- 3DS: frictionless ----

    JsonObject preCheck(JsonObject rq) {
        JsonObject card = server.store.get(CARDS, text(rq, "cardVaultToken"));
        JsonObject rs = new JsonObject();
        rs.addProperty("sca", card != null);
        rs.add("billingAddress", card == null ? null : card.get("billingAddress"));
        rs.addProperty("threeDsVersion", card == null || text(card, "threeDsVersion").isEmpty() ? "v2" : text(card, "threeDsVersion"));
        return rs;
    }

    /** A vaulted card is authorised without a challenge; an unknown one is refused. */
    JsonObject auth(JsonObject rq) {
        JsonObject rs = new JsonObject();
        rs.addProperty("resultCode", server.store.get(CARDS, text(rq, "cardVaultToken")) == null ? "Refused" : "Authorised");
        return rs;
    }

    /** Version 1: a vaulted card passes at once (frictionless, no redirect), with ECI and CAVV. */
    JsonObject enrollment(JsonObject rq) {
        JsonObject rs = new JsonObject();
        if (server.store.get(CARDS, text(rq, "cardVaultToken")) == null) {
            rs.addProperty("result", "NOT_ENROLLED");
            return rs;
        }
        rs.addProperty("result", "PASSED");
        String id = server.store.nextId();
        rs.addProperty("id", id);
        rs.add("threeDsAuthenticationDetails", details(id, "xid", UUID.randomUUID().toString()));
        return rs;
    }

    JsonObject finishedV2(JsonObject rq) {
        JsonObject rs = new JsonObject();
        rs.addProperty("resultCode", "AuthenticationFinished");
        String transId = text(rq, "threeDSServerTransID");
        rs.add("threeDsAuthenticationDetails", details(server.store.nextId(), "dsTransID",
                transId.isEmpty() ? UUID.randomUUID().toString() : transId));
        return rs;
    }

    JsonObject authResult(JsonObject rq) {
        JsonObject rs = new JsonObject();
        rs.addProperty("resultCode", "AuthenticationFinished");
        String id = text(rq, "authenticationId");
        rs.add("threeDsAuthenticationDetails", details(id.isEmpty() ? server.store.nextId() : id, "xid",
                UUID.randomUUID().toString()));
        return rs;
    }

    private JsonObject details(String id, String transactionKey, String transactionId) {
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty(transactionKey, transactionId);
        d.addProperty("eci", rules.getAsJsonObject("threeDs").get("eci").getAsString());
        JsonObject value = new JsonObject();
        value.addProperty("key", "cavv");
        value.addProperty("value", Integer.toHexString(transactionId.hashCode()));
        d.add("authenticationValue", value);
        return d;
    }

    // ---- before payment ----

    /**
     * The extras on offer, each priced for the rental's days (per day, capped per rental) in the car's
     * own currency (baseCurrency, the local one its desk and its fees go by) and converted to the
     * asked one (pricePerRentalDisplay) at network.json's rates, and what the car's price includes.
     */
    Object extras(JsonObject rq) {
        long days = rentalDays(date(rq, "PickUp", "PickUpDate"), date(rq, "DropOff", "DropOffDate"));
        String currency = text(rq, "prefCurrency");
        // The car (car details send its package id as the Location): its supplier's desk may not offer some extras.
        JsonObject network = server.data.get("network").getAsJsonObject();
        JsonObject car = find(network.getAsJsonArray("cars"), "id", rq.has("Location") ? text(rq.getAsJsonObject("Location"), "id") : "");
        String local = car == null ? currency : text(network.getAsJsonObject("prices").getAsJsonObject(text(car, "id")), "currency");
        JsonObject rates = network.getAsJsonObject("exchangeRates");
        double factor = rates.has(currency) && rates.has(local) ? rates.get(currency).getAsDouble() / rates.get(local).getAsDouble() : 1;
        JsonObject supplier = car == null ? null : find(network.getAsJsonArray("suppliers"), "id", text(car, "supplier"));
        JsonArray notOffered = supplier != null && supplier.has("extrasNotOffered") ? supplier.getAsJsonArray("extrasNotOffered") : new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement e : rules.getAsJsonArray("extras")) {
            if (notOffered.contains(e.getAsJsonObject().get("id"))) {
                continue;
            }
            JsonObject extra = e.getAsJsonObject().deepCopy();
            double perDay = extra.get("pricePerDay").getAsDouble();
            double perRental = Math.min(perDay * days, extra.remove("maxPerRental").getAsDouble());
            // Full protection (a DER) is priced per day and rental in the asked currency, as car details show it.
            double shown = extra.get("der").getAsBoolean() ? factor : 1;
            extra.addProperty("pricePerDay", money(perDay * shown));
            extra.addProperty("pricePerRental", money(perRental * shown));
            extra.addProperty("pricePerRentalDisplay", money(perRental * factor));
            extra.addProperty("displayCurrency", currency);
            extra.addProperty("baseCurrency", local);
            extra.addProperty("formattedBasePrice", local + " " + money(perRental));
            extra.addProperty("formattedDisplayPrice", currency + " " + money(perRental * factor));
            if (extra.get("der").getAsBoolean()) {
                // Full protection (a DER) is paid with the booking: its price in the booking's base currency.
                extra.addProperty("derBaseCurrencyPricePerDay", money(perDay));
                extra.addProperty("derBaseCurrencyPricePerRental", money(perRental));
            }
            JsonObject item = new JsonObject();
            item.add("Extra", extra);
            list.add(item);
        }
        JsonObject rs = new JsonObject();
        rs.add("ExtraInfoList", list);
        // What the car's price includes (its supplier's), which the booking summary's car hire charge lists.
        JsonObject info = new JsonObject();
        info.add("included", supplier != null && supplier.has("included") ? supplier.get("included") : new JsonArray());
        rs.add("additionalInfo", info);
        return wrap("ExtrasListRS", rs);
    }

    /** Young or senior driver fee by the driver's age, one-way fee when drop-off differs from pick-up. */
    Object additionalFees(JsonObject rq) {
        JsonObject rental = rq.has("RentalDetails") ? rq.getAsJsonObject("RentalDetails") : rq;
        JsonObject fees = rules.getAsJsonObject("fees");
        long days = rentalDays(rental.getAsJsonObject("PickUpDate"), rental.getAsJsonObject("DropOffDate"));
        int age = rental.has("driversAge") ? rental.get("driversAge").getAsInt() : 0;
        JsonObject rs = new JsonObject();
        if (age > 0 && age < fees.get("youngDriverUnder").getAsInt()) {
            driverFee(rs, "youngDriver", fees.getAsJsonObject("youngDriver"), days);
        } else if (age > fees.get("seniorDriverOver").getAsInt()) {
            driverFee(rs, "seniorDriver", fees.getAsJsonObject("seniorDriver"), days);
        }
        String pickUp = text(rental, "puLocationId");
        String dropOff = text(rental, "doLocationId");
        if (!dropOff.isEmpty() && !dropOff.equals(pickUp)) {
            JsonObject oneWay = fees.getAsJsonObject("oneWay");
            rs.addProperty("oneWayFeeId", oneWay.get("id").getAsString());
            rs.addProperty("oneWayFee", money(oneWay.get("perRental").getAsDouble()));
        }
        return wrap("AppAdditionalFeesRS", rs);
    }

    /**
     * The search's answer with a young or senior driver's fee (as AppAdditionalFeesRQ charges it)
     * among each car's fees due at pick-up: paid at the desk in the car's own currency (as its
     * extras are priced), converted to the shown one at network.json's rates.
     */
    static JsonObject withDriverFee(BackendServer s, JsonObject rq, JsonObject answer) {
        JsonObject fees = s.data.get("booking_rules").getAsJsonObject().getAsJsonObject("fees");
        int age = rq.has("DriverAge") ? rq.get("DriverAge").getAsInt() : 30;
        String kind = age < fees.get("youngDriverUnder").getAsInt() ? "young" : age > fees.get("seniorDriverOver").getAsInt() ? "senior" : null;
        JsonObject search = answer.getAsJsonObject("AppSearchRS");
        if (kind == null || search == null || !search.has("results")) {
            return answer;
        }
        JsonObject rule = fees.getAsJsonObject(kind + "Driver");
        double amount = Math.min(rule.get("perDay").getAsDouble() * search.get("bookingLength").getAsLong(), rule.get("maxPerRental").getAsDouble());
        JsonObject rates = s.data.get("network").getAsJsonObject().getAsJsonObject("exchangeRates");
        for (JsonElement result : search.getAsJsonArray("results")) {
            JsonObject info = result.getAsJsonObject().getAsJsonObject("vehicleInfo");
            String shown = text(info.getAsJsonObject("price"), "currency");
            String currency = text(info.getAsJsonObject("price"), "baseCurrency");
            double display = amount * rates.get(shown).getAsDouble() / rates.get(currency).getAsDouble();
            JsonObject fee = new JsonObject();
            fee.addProperty("type", kind + "_driver");
            fee.addProperty("feeDisplayName", kind.equals("young") ? "Young driver fee" : "Senior driver fee");
            fee.addProperty("currency", currency);
            fee.addProperty("taxIncluded", true);
            fee.addProperty("driveAwayPrice", amount);
            fee.addProperty("driveAwayPriceInCurrency", currency + " " + money(amount));
            fee.addProperty("driveAwayPriceInDisplayCurrency", shown + " " + money(display));
            fee.addProperty("underageDriversAge", fees.get("youngDriverUnder").getAsInt());
            fee.addProperty("overageDriversAge", fees.get("seniorDriverOver").getAsInt());
            JsonObject feesTC = new JsonObject();
            feesTC.add("fees", new JsonArray());
            feesTC.getAsJsonArray("fees").add(fee);
            feesTC.addProperty("feesTotal", amount);
            feesTC.addProperty("feeTotalInCurrency", currency + " " + money(amount));
            feesTC.addProperty("feeTotalDisplayPrice", Double.parseDouble(money(display)));
            feesTC.addProperty("cmaCompliant", true);
            info.add("feesTC", feesTC);
        }
        return answer;
    }

    private static void driverFee(JsonObject rs, String name, JsonObject fee, long days) {
        rs.addProperty(name + "FeeId", fee.get("id").getAsString());
        rs.addProperty(name + "Fee", money(Math.min(fee.get("perDay").getAsDouble() * days, fee.get("maxPerRental").getAsDouble())));
    }

    /**
     * Code 1: cleared. Code 2: the name is on the watch list and no date and country of birth came
     * with it (the app then asks for them). Code 0: date and country of birth match the listed person.
     */
    Object watchdog(JsonObject rq) {
        JsonObject driver = rq.has("DriverInfo") ? rq.getAsJsonObject("DriverInfo") : new JsonObject();
        JsonObject name = driver.has("DriverName") ? driver.getAsJsonObject("DriverName") : new JsonObject();
        String code = "1";
        for (JsonElement e : rules.getAsJsonArray("watchlist")) {
            JsonObject listed = e.getAsJsonObject();
            if (!text(listed, "firstname").equalsIgnoreCase(text(name, "firstname").trim())
                    || !text(listed, "lastname").equalsIgnoreCase(text(name, "lastname").trim())) {
                continue;
            }
            if (!driver.has("BirthDate") || text(driver, "CountryOfBirth").isEmpty()) {
                code = "2";
            } else {
                JsonObject dob = driver.getAsJsonObject("BirthDate");
                String birth = String.format("%s-%02d-%02d", text(dob, "year"), Integer.parseInt(text(dob, "month")),
                        Integer.parseInt(text(dob, "day")));
                code = birth.equals(text(listed, "birthDate")) && text(driver, "CountryOfBirth").equalsIgnoreCase(text(listed, "countryOfBirth")) ? "0" : "1";
            }
        }
        JsonObject rs = new JsonObject();
        rs.addProperty("code", code);
        return wrap("WatchdogRS", rs);
    }

    /**
     * The flights of the timetable landing at the arrivals' airport between its two hours (either
     * order) on the asked day, from the route's departure airport or country when one is given,
     * earliest first; with the distinct departure airports, in the order met.
     */
    Object flights(JsonObject rq, JsonArray timetable) {
        JsonObject arrivals = rq.has("FlightArrivals") ? rq.getAsJsonObject("FlightArrivals") : new JsonObject();
        JsonObject route = rq.has("FlightsByRoute") ? rq.getAsJsonObject("FlightsByRoute") : new JsonObject();
        int from = Integer.parseInt(text(arrivals, "fromHour"));
        int to = Integer.parseInt(text(arrivals, "toHour"));
        String day = String.format("%s-%02d-%02dT", text(arrivals, "year"), Integer.parseInt(text(arrivals, "month")),
                Integer.parseInt(text(arrivals, "day")));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : timetable) {
            JsonObject f = e.getAsJsonObject();
            int hour = Integer.parseInt(text(f, "arrival").substring(0, 2));
            if (!text(f, "to").equalsIgnoreCase(text(arrivals, "iata")) || hour < Math.min(from, to) || hour > Math.max(from, to)
                    || !text(route, "departureIATA").isEmpty() && !text(route, "departureIATA").equalsIgnoreCase(text(f, "from"))
                    || !text(route, "departureCountry").isEmpty() && !text(route, "departureCountry").equalsIgnoreCase(text(f, "fromCountry"))) {
                continue;
            }
            found.add(f);
        }
        if (!"false".equals(text(arrivals, "sortAsc"))) {
            found.sort(java.util.Comparator.comparing(f -> text(f, "arrival")));
        }
        JsonArray flights = new JsonArray();
        JsonArray airports = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject f : found) {
            JsonObject flight = new JsonObject();
            flight.addProperty("departureAirportName", text(f, "fromName"));
            flight.addProperty("departureAirportIATA", text(f, "from"));
            flight.addProperty("arrivalAirportIATA", text(f, "to"));
            flight.addProperty("departureTime", day + text(f, "departure") + ":00");
            flight.addProperty("arrivalTime", day + text(f, "arrival") + ":00");
            flight.addProperty("flightNumber", text(f, "flightNumber"));
            flight.addProperty("carrierName", text(f, "carrierName"));
            flight.addProperty("carrierCode", text(f, "carrierCode"));
            JsonArray codeshares = new JsonArray();
            for (JsonElement c : f.getAsJsonArray("codeshares")) {
                JsonObject share = new JsonObject();
                JsonObject carrier = new JsonObject();
                carrier.addProperty("name", text(c.getAsJsonObject(), "carrierName"));
                carrier.addProperty("iata", text(c.getAsJsonObject(), "carrierCode"));
                share.add("carrier", carrier);
                share.addProperty("flightNumber", text(c.getAsJsonObject(), "flightNumber"));
                share.add("departureTime", flight.get("departureTime"));
                share.add("arrivalTime", flight.get("arrivalTime"));
                share.add("departureIata", flight.get("departureAirportIATA"));
                share.add("arrivalIata", flight.get("arrivalAirportIATA"));
                share.add("departureAirport", flight.get("departureAirportName"));
                codeshares.add(share);
            }
            flight.add("codeshares", codeshares);
            flights.add(flight);
            if (seen.add(text(f, "from"))) {
                JsonObject airport = new JsonObject();
                airport.addProperty("name", text(f, "fromName"));
                airport.addProperty("iata", text(f, "from"));
                airports.add(airport);
            }
        }
        JsonObject rs = new JsonObject();
        rs.add("flightsByRoute", flights);
        rs.add("airports", airports);
        return wrap("AppFFlightRS", rs);
    }

    /**
     * The promotions valid for the rental's length, each with its discount on the sent price (in
     * the asked currency) and on the sent base price (the car's own, paid, currency: the one whose
     * rate at network.json's rates turns the base price into the price).
     */
    Object promotions(JsonObject rq) {
        long days = rentalDays(date(rq, "PickUp", "PickUpDate"), date(rq, "DropOff", "DropOffDate"));
        double price = number(rq, "price");
        double basePrice = rq.has("basePrice") ? number(rq, "basePrice") : price;
        String currency = text(rq, "prefCurrency");
        JsonObject rates = server.data.get("network").getAsJsonObject().getAsJsonObject("exchangeRates");
        String baseCurrency = currency;
        if (price > 0 && rates.has(currency)) {
            double rate = rates.get(currency).getAsDouble() * basePrice / price;
            for (String code : rates.keySet()) {
                if (Math.abs(rates.get(code).getAsDouble() - rate) < Math.abs(rates.get(baseCurrency).getAsDouble() - rate)) {
                    baseCurrency = code;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : rules.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (days < p.get("minDays").getAsLong()) {
                continue;
            }
            double percent = p.get("discountPercentage").getAsDouble();
            double discount = price * percent / 100;
            double baseDiscount = basePrice * percent / 100;
            JsonObject promotion = new JsonObject();
            promotion.addProperty("promotionId", p.get("promotionId").getAsString());
            promotion.addProperty("promotionName", p.get("promotionName").getAsString());
            promotion.addProperty("promotionTitle", p.get("promotionName").getAsString());
            promotion.addProperty("discountPercentage", money(percent));
            promotion.addProperty("discountCurrency", currency);
            promotion.addProperty("discountCurrencyBaseCurrency", baseCurrency);
            promotion.addProperty("discountAmount", money(discount));
            promotion.addProperty("discountAmountBaseCurrency", money(baseDiscount));
            promotion.addProperty("priceAfterDiscountDisplayCurrency", money(price - discount));
            promotion.addProperty("priceAfterDiscountBaseCurrency", money(basePrice - baseDiscount));
            JsonObject formatted = new JsonObject();
            formatted.addProperty("discountAmountFormatted", currency + " " + money(discount));
            formatted.addProperty("afterDiscountFormatted", currency + " " + money(price - discount));
            formatted.addProperty("baseCurrencyDiscountAmountFormatted", baseCurrency + " " + money(baseDiscount));
            formatted.addProperty("baseCurrencyAfterDiscountFormatted", baseCurrency + " " + money(basePrice - baseDiscount));
            JsonObject item = new JsonObject();
            item.add("promotion", promotion);
            item.add("formattedPrices", formatted);
            item.addProperty("promotionCode", p.get("promotionCode").getAsString());
            item.addProperty("validUntil", p.get("validUntil").getAsString());
            list.add(item);
        }
        JsonObject rs = new JsonObject();
        rs.add("AppPromotionRS", list);
        return rs;
    }

    /**
     * Payment details given again for a made booking (its payment failed, or its balance is due):
     * "OK" when the reference and e-mail name a stored booking and the card vault holds the token,
     * which then pays it; "DECLINED" otherwise.
     */
    Object reEnterPayment(JsonObject rq) {
        JsonObject booking = server.store.get("bookings", text(rq, "bookingRef"));
        String token = text(rq, "cardVaultToken");
        boolean paid = booking != null && text(booking, "email").equalsIgnoreCase(text(rq, "bookingEmail"))
                && !token.isEmpty() && server.store.get(CARDS, token) != null;
        if (paid) {
            booking.addProperty("paymentStatus", "paid");
            booking.addProperty("paidWithCard", token);
            server.store.put("bookings", text(rq, "bookingRef"), booking);
        }
        JsonObject rs = new JsonObject();
        rs.addProperty("status", paid ? "OK" : "DECLINED");
        return wrap("AppReEnterPaymentDetailsRS", rs);
    }

    /**
     * The local contract of a pay-local car (ContractRQ): the car's price for the rental's days
     * (data/network.json), the pick-up country's sales tax in it (booking_rules.json localTaxes),
     * the price without that tax, both in the asked currency at network.json's rates (the booking
     * summary shows them beside the car's price in it), a card guarantee while the supplier holds
     * a deposit, CDW at the desk while it leaves an excess, and the countries a billing address may be in.
     */
    Object contract(JsonObject rq) {
        JsonObject booking = rq.has("Booking") ? rq.getAsJsonObject("Booking") : new JsonObject();
        JsonObject network = server.data.get("network").getAsJsonObject();
        JsonObject car = find(network.getAsJsonArray("cars"), "id", booking.has("vi") ? text(booking.getAsJsonObject("vi"), "id") : "");
        JsonObject place = find(network.getAsJsonArray("places"), "id", booking.has("pl") ? text(booking.getAsJsonObject("pl"), "id") : "");
        JsonObject rs = new JsonObject();
        if (car == null || place == null) {
            JsonObject e = new JsonObject();
            e.addProperty("id", errorCode("vehiclePrice"));
            rs.add("Error", e);
            return wrap("ContractRS", rs);
        }
        JsonObject supplier = find(network.getAsJsonArray("suppliers"), "id", text(car, "supplier"));
        JsonObject rate = network.getAsJsonObject("prices").getAsJsonObject(text(car, "id"));
        JsonObject rates = network.getAsJsonObject("exchangeRates");
        String currency = rates.has(text(rq, "prefCurrency")) ? text(rq, "prefCurrency") : text(rate, "currency");
        double price = rate.get("day").getAsDouble() * rentalDays(date(booking, "PickUp", "PickUpDate"), date(booking, "DropOff", "DropOffDate"))
                * rates.get(currency).getAsDouble() / rates.get(text(rate, "currency")).getAsDouble();
        JsonObject taxes = rules.getAsJsonObject("localTaxes");
        double taxRate = taxes.has(text(place, "countryCode")) ? taxes.getAsJsonObject(text(place, "countryCode")).get("rate").getAsDouble() : 0;
        double exclusive = price / (1 + taxRate / 100);
        JsonObject tax = new JsonObject();
        tax.addProperty("price", Double.parseDouble(money(price - exclusive)));
        tax.addProperty("currency", currency);
        tax.addProperty("description", "Local sales tax (" + money(taxRate) + "%)");
        tax.addProperty("period", "rental");
        JsonArray charges = new JsonArray();
        charges.add(tax);
        JsonArray countries = new JsonArray();
        for (String code : taxes.keySet()) {
            JsonObject country = new JsonObject();
            country.addProperty("code", code);
            country.addProperty("name", text(taxes.getAsJsonObject(code), "name"));
            countries.add(country);
        }
        rs.addProperty("isGuaranteeNecessary", supplier.get("deposit").getAsDouble() > 0);
        rs.addProperty("isCDWApplicable", supplier.get("excess").getAsDouble() > 0);
        rs.add("taxesAndCharges", charges);
        rs.add("Countries", countries);
        rs.addProperty("totalLocalExclusivePrice", currency + " " + money(exclusive));
        return wrap("ContractRS", rs);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- helpers ----

    /** The date object under rq.outer.Date (PickUp/DropOff) or rq.flat (PickUpDate/DropOffDate). */
    private static JsonObject date(JsonObject rq, String outer, String flat) {
        if (rq.has(outer) && rq.get(outer).isJsonObject() && rq.getAsJsonObject(outer).has("Date")) {
            return rq.getAsJsonObject(outer).getAsJsonObject("Date");
        }
        return rq.has(flat) && rq.get(flat).isJsonObject() ? rq.getAsJsonObject(flat) : null;
    }

    /** Started 24-hour periods between the two dates (months 1-12); 1 when either is missing. */
    static long rentalDays(JsonObject from, JsonObject to) {
        try {
            java.time.LocalDateTime a = dateTime(from);
            java.time.LocalDateTime b = dateTime(to);
            long minutes = java.time.Duration.between(a, b).toMinutes();
            return Math.max(1, (minutes + 24 * 60 - 1) / (24 * 60));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private static java.time.LocalDateTime dateTime(JsonObject d) {
        return java.time.LocalDateTime.of(Integer.parseInt(text(d, "year")), Integer.parseInt(text(d, "month")),
                Integer.parseInt(text(d, "day")), text(d, "hour").isEmpty() ? 10 : Integer.parseInt(text(d, "hour")),
                text(d, "minute").isEmpty() ? 0 : Integer.parseInt(text(d, "minute")));
    }

    private static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(text(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    private JsonObject cardType(String number) {
        if (!number.matches("\\d{12,19}")) {
            return null;
        }
        for (JsonElement e : rules.getAsJsonObject("card").getAsJsonArray("types")) {
            JsonObject type = e.getAsJsonObject();
            boolean lengthOk = contains(type.getAsJsonArray("lengths"), String.valueOf(number.length()));
            for (JsonElement prefix : type.getAsJsonArray("prefixes")) {
                if (lengthOk && number.startsWith(prefix.getAsString())) {
                    return type;
                }
            }
        }
        return null;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private String errorCode(String name) {
        return rules.getAsJsonObject("errors").get(name).getAsString();
    }

    private static String email(JsonObject rq, JsonObject booking) {
        String email = text(rq, "Email");
        if (email.isEmpty() && booking.has("DriverInfo")) {
            email = text(booking.getAsJsonObject("DriverInfo"), "Email");
        }
        return email.isEmpty() ? text(booking, "Email") : email;
    }

    private static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() || !o.get(key).isJsonPrimitive()
                ? "" : o.get(key).getAsString();
    }

    private static JsonObject wrap(String key, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
