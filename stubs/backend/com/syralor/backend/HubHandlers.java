/*
 * Backend stand-in: the loyalty hub's legacy requests. The signed-in account comes from
 * the request's "crm" credentials (login, info); the ways to earn points and what each earns are
 * data/hub_points.json. An account's transactions are computed on every request:
 * - SIGNUP once its e-mail address is approved (active);
 * - one per booking it made (table "bookings", by the booking's e-mail): the points of the rental's
 *   length in days, pending until the drop-off, active after it, cancelled with the booking (the
 *   trips answer shows the same points as the trip's hubEarnablePoints);
 * - one per friend it referred (table "hub_referrals"): pending until the friend has a booking.
 * AppLoyaltyPossiblePointsRQ: active points and the ways to earn. AppLoyaltyPointsHistoryRQ: the
 * point totals and one page (offset, limit) of the transactions, newest first.
 * AppLoyaltyPointsAndDiscountsRQ (a chosen car, before its details): the points its rental earns by
 * its days (with full protection the data's protectionPoints more), the account's active points
 * and the discounts of the data those points reach: a percentage of the car's base price, priced in
 * the request's currency.
 * AppLoyaltyReferAFriendRQ: each referee is invited unless its address is malformed, the account's
 * own, an existing account or already referred; success when all are, partialSuccess when any is.
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HubHandlers {

    static final String REFERRALS = "hub_referrals";

    private HubHandlers() {
    }

    public static void register(BackendServer s) {
        rentalWays = ways(s);
        // the data's accounts come with the friends they referred (app_accounts.json "referrals")
        for (JsonElement e : s.data.get("app_accounts").getAsJsonArray()) {
            JsonObject seed = e.getAsJsonObject();
            for (JsonElement friend : seed.has("referrals") ? seed.getAsJsonArray("referrals") : new JsonArray()) {
                refer(s, seed.get("email").getAsString(), new JsonObject(), friend.getAsString());
            }
        }
        s.service("AppLoyaltyPossiblePointsRQ", r -> signedIn(s, r, "AppLoyaltyPossiblePointsRQ", (a, rq) -> possiblePoints(s, a)));
        s.service("AppLoyaltyPointsHistoryRQ", r -> signedIn(s, r, "AppLoyaltyPointsHistoryRQ", (a, rq) -> history(s, a, rq)));
        s.service("AppLoyaltyPointsAndDiscountsRQ", r -> signedIn(s, r, "AppLoyaltyPointsAndDiscountsRQ", (a, rq) -> pointsAndDiscounts(s, a, rq)));
        s.service("AppLoyaltyReferAFriendRQ", r -> signedIn(s, r, "AppLoyaltyReferAFriendRQ", (a, rq) -> referFriends(s, a, rq)));
    }

    interface Answer {
        JsonObject answer(JsonObject account, JsonObject rq);
    }

    /** Runs the answer for the account the request's crm credentials sign in to, wrapped under its RS key (a refusal too). */
    static Object signedIn(BackendServer s, BackendServer.Request r, String key, Answer answer) {
        JsonElement e = r.json().get(key);
        JsonObject rq = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        JsonObject crm = rq.has("crm") && rq.get("crm").isJsonObject() ? rq.getAsJsonObject("crm") : new JsonObject();
        JsonObject account = crm.has("login") ? s.store.get("accounts", AppHandlers.key(crm.get("login").getAsString())) : null;
        boolean signedIn = account != null && crm.has("info") && account.get("pass").getAsString().equals(crm.get("info").getAsString());
        JsonObject o = new JsonObject();
        o.add(key.replace("RQ", "RS"), signedIn ? answer.answer(account, rq) : TripsHandlers.error(401, "Sign in to use your hub points"));
        return o;
    }

    static JsonObject possiblePoints(BackendServer s, JsonObject account) {
        JsonArray ways = new JsonArray();
        for (JsonObject way : ways(s)) {
            JsonObject w = new JsonObject();
            for (String f : new String[]{"name", "point", "description"}) {
                w.add(f, way.get(f));
            }
            ways.add(w);
        }
        JsonObject rs = new JsonObject();
        rs.addProperty("activePoints", total(transactions(s, account), "ACTIVE"));
        rs.add("points", ways);
        return rs;
    }

    static JsonObject pointsAndDiscounts(BackendServer s, JsonObject account, JsonObject rq) {
        JsonObject hub = s.data.get("hub_points").getAsJsonObject();
        LocalDateTime pickUp = TripsHandlers.date(side(rq, "PickUp"));
        LocalDateTime dropOff = TripsHandlers.date(side(rq, "DropOff"));
        int earnable = pickUp == null || dropOff == null ? 0 : earnablePoints(TripsHandlers.days(pickUp, dropOff));
        int active = total(transactions(s, account), "ACTIVE");
        BigDecimal basePrice = rq.has("basePrice") ? rq.get("basePrice").getAsBigDecimal() : BigDecimal.ZERO;
        String currency = rq.has("prefCurrency") ? rq.get("prefCurrency").getAsString() : "";
        JsonArray discounts = new JsonArray();
        for (JsonElement e : hub.getAsJsonArray("discounts")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("requiredPoints").getAsInt() > active) {
                continue;
            }
            BigDecimal cost = basePrice.multiply(d.get("amount").getAsBigDecimal()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            JsonObject discount = d.deepCopy();
            discount.addProperty("baseCurrency", currency);
            discount.addProperty("displayCurrency", currency);
            discount.addProperty("baseCurrencyDiscountCost", cost);
            discount.addProperty("displayCurrencyDiscountCost", cost);
            discount.addProperty("baseCurrencyCarPriceAfterDiscount", basePrice.subtract(cost));
            discount.addProperty("displayCurrencyCarPriceAfterDiscount", basePrice.subtract(cost));
            discounts.add(discount);
        }
        JsonObject rs = new JsonObject();
        rs.addProperty("earnablePointsWithoutProtection", earnable);
        rs.addProperty("earnablePointsWithProtection", earnable == 0 ? 0 : earnable + hub.get("protectionPoints").getAsInt());
        rs.addProperty("activePoints", active);
        rs.add("availableDiscounts", discounts);
        return rs;
    }

    private static JsonObject side(JsonObject rq, String key) {
        JsonElement e = rq.get(key);
        JsonElement date = e != null && e.isJsonObject() ? e.getAsJsonObject().get("Date") : null;
        return date != null && date.isJsonObject() ? date.getAsJsonObject() : null;
    }

    static JsonObject history(BackendServer s, JsonObject account, JsonObject rq) {
        List<JsonObject> all = transactions(s, account);
        int offset = rq.has("offset") ? Math.max(0, rq.get("offset").getAsInt()) : 0;
        int limit = rq.has("limit") ? Math.max(0, rq.get("limit").getAsInt()) : all.size();
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            page.add(all.get(i));
        }
        JsonObject rs = new JsonObject();
        rs.addProperty("activePoints", String.valueOf(total(all, "ACTIVE")));
        rs.addProperty("pendingPoints", String.valueOf(total(all, "PENDING")));
        rs.addProperty("spentPoints", "0");
        rs.addProperty("expiredPoints", "0");
        rs.addProperty("lifetimeAccrual", String.valueOf(total(all, "ACTIVE") + total(all, "PENDING")));
        rs.addProperty("totalLoyaltyTransactions", all.size());
        rs.add("loyaltyTransactions", page);
        return rs;
    }

    static JsonObject referFriends(BackendServer s, JsonObject account, JsonObject rq) {
        String own = account.get("email").getAsString();
        JsonArray referees = new JsonArray();
        int sent = 0;
        JsonArray asked = rq.has("referees") ? rq.getAsJsonArray("referees") : new JsonArray();
        for (JsonElement e : asked) {
            JsonObject friend = e.getAsJsonObject();
            String email = friend.has("emailAddress") ? friend.get("emailAddress").getAsString().trim() : "";
            String key = own + " " + email.toLowerCase();
            boolean ok = email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") && !email.equalsIgnoreCase(own)
                    && s.store.get("accounts", AppHandlers.key(email)) == null && s.store.get(REFERRALS, key) == null;
            if (ok) {
                refer(s, own, friend, email);
                sent++;
            }
            JsonObject referee = new JsonObject();
            referee.addProperty("emailAddress", email);
            referee.addProperty("success", ok);
            referees.add(referee);
        }
        JsonObject rs = new JsonObject();
        rs.addProperty("success", sent > 0 && sent == asked.size());
        rs.addProperty("partialSuccess", sent > 0);
        rs.add("referees", referees);
        return rs;
    }

    /** Keeps the account's referral of the friend (table hub_referrals). */
    static void refer(BackendServer s, String own, JsonObject friend, String email) {
        JsonObject referral = friend.deepCopy();
        referral.addProperty("referrer", own);
        referral.addProperty("emailAddress", email);
        referral.addProperty("id", s.store.nextId());
        referral.addProperty("createdAt", LocalDateTime.now().withNano(0).toString());
        s.store.put(REFERRALS, own + " " + email.toLowerCase(), referral);
    }

    /** The account's transactions, newest first. */
    static List<JsonObject> transactions(BackendServer s, JsonObject account) {
        String own = account.get("email").getAsString();
        LocalDateTime now = LocalDateTime.now().withNano(0);
        List<JsonObject> out = new ArrayList<>();
        if (account.get("approved").getAsBoolean()) {
            JsonObject signup = way(s, "SIGNUP");
            out.add(transaction(account.get("id").getAsString(), "SIGNUP", signup.get("point").getAsInt(), "ACTIVE",
                    "Welcome to the hub", "Account confirmed", null, null));
        }
        for (JsonObject trip : s.store.all("bookings")) {
            String email = trip.has("email") ? trip.get("email").getAsString() : null;
            LocalDateTime pickUp = TripsHandlers.pickUp(trip);
            LocalDateTime dropOff = TripsHandlers.dropOff(trip);
            if (!own.equalsIgnoreCase(email) || pickUp == null || dropOff == null) {
                continue;
            }
            long days = Math.max(1, (ChronoUnit.MINUTES.between(pickUp, dropOff) + 24 * 60 - 1) / (24 * 60));
            JsonObject way = rentalWays.stream().filter(w -> w.has("minDays") && days >= w.get("minDays").getAsLong()
                    && days <= w.get("maxDays").getAsLong()).findFirst().orElseThrow();
            String status = TripsHandlers.isCancelled(trip) ? "CANCELLED" : dropOff.isAfter(now) ? "PENDING" : "ACTIVE";
            String reference = trip.get("id").getAsString();
            out.add(transaction(reference, way.get("name").getAsString(), way.get("point").getAsInt(), status,
                    "Booking " + reference + ", " + days + (days == 1 ? " day" : " days"),
                    status.equals("PENDING") ? "Unlocks after drop-off" : "Rental of " + days + (days == 1 ? " day" : " days"),
                    dropOff, reference));
        }
        for (JsonObject referral : s.store.all(REFERRALS)) {
            if (!own.equals(referral.get("referrer").getAsString())) {
                continue;
            }
            String friend = referral.get("emailAddress").getAsString();
            boolean booked = s.store.all("bookings").stream()
                    .anyMatch(t -> t.has("email") && friend.equalsIgnoreCase(t.get("email").getAsString()));
            out.add(transaction(referral.get("id").getAsString(), "REFERRAL", way(s, "REFERRAL").get("point").getAsInt(),
                    booked ? "ACTIVE" : "PENDING", "Referred " + friend,
                    booked ? "Your friend booked" : "Unlocks when your friend books", null, null));
        }
        out.sort(Comparator.comparingLong((JsonObject t) -> t.get("id").getAsLong()).reversed());
        return out;
    }

    static JsonObject transaction(String id, String rule, int points, String status, String title, String condition,
                                  LocalDateTime activation, String bookingReference) {
        JsonObject t = new JsonObject();
        t.addProperty("id", Long.parseLong(id.replaceAll("\\D", "0")));
        t.addProperty("actionType", rule);
        t.addProperty("firedRule", rule);
        t.addProperty("points", points);
        t.addProperty("pointStatus", status);
        t.addProperty("transactionTitle", title);
        t.addProperty("alternativeTransactionTitle", title);
        t.addProperty("unlockCondition", condition);
        if (activation != null) {
            JsonObject date = new JsonObject();
            date.addProperty("date", activation.toString());
            t.add("activationDate", date);
            t.add("lastUpdated", date.deepCopy());
        } else {
            JsonObject date = new JsonObject();
            date.addProperty("date", LocalDateTime.now().withNano(0).toString());
            t.add("lastUpdated", date);
        }
        if (bookingReference != null) {
            t.addProperty("bookingReference", bookingReference);
        }
        return t;
    }

    /** The ways to earn, kept at registration for the trips answer (hubEarnablePoints). */
    static List<JsonObject> rentalWays = new ArrayList<>();

    /** The points a rental of this many days earns (0 before registration). */
    static int earnablePoints(long days) {
        return rentalWays.stream().filter(w -> w.has("minDays") && days >= w.get("minDays").getAsLong()
                && days <= w.get("maxDays").getAsLong()).mapToInt(w -> w.get("point").getAsInt()).findFirst().orElse(0);
    }

    static int total(List<JsonObject> transactions, String status) {
        return transactions.stream().filter(t -> status.equals(t.get("pointStatus").getAsString()))
                .mapToInt(t -> t.get("points").getAsInt()).sum();
    }

    static List<JsonObject> ways(BackendServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data.get("hub_points").getAsJsonObject().getAsJsonArray("ways")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject way(BackendServer s, String name) {
        return ways(s).stream().filter(w -> name.equals(w.get("name").getAsString())).findFirst().orElseThrow();
    }
}
