/*
 * Backend stand-in: the account API actions (CRMMobile.do, by actionType) that the
 * account screens send and NetworkHandlers (drivers, addDriver, deleteDriver,
 * allEmails) does not answer. Accounts live in the store's "accounts" table as NetworkHandlers keeps
 * them (keyed by the e-mail address, the password in "pass"), seeded from data/app_accounts.json.
 * Every request signs in with lEmailAddress and info (the password), as the app's builders send.
 *
 * Answers: a signed-in account is {"Identity": {"Person": {...}, "primaryEmail": {...}, "id"},
 * "Secure": {"emailAddress", "pass"}}; a failure is {"error": {"errorCode", "error_message",
 * "attemptsRemaining"}} with the codes the app reads: 101 e-mail already registered, 102 account
 * locked, 103 account not found, 104 wrong password, 105 wrong or missing approval code.
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class AppHandlers {

    static final int MAX_FAILED_LOGINS = 3;

    private AppHandlers() {
    }

    public static void register(BackendServer s) {
        for (JsonElement e : s.data.get("app_accounts").getAsJsonArray()) {
            JsonObject seed = e.getAsJsonObject();
            newAccount(s.store, seed.get("email").getAsString(), seed.get("password").getAsString(), seed);
            // saved drivers are kept the way NetworkHandlers keeps them: one row each, with its account
            for (JsonElement d : seed.has("drivers") ? seed.getAsJsonArray("drivers") : new JsonArray()) {
                JsonObject driver = d.getAsJsonObject().deepCopy();
                driver.addProperty("account", seed.get("email").getAsString());
                s.store.put("drivers", driver.get("id").getAsString(), driver);
            }
        }
        AttributionHandlers.register(s);
        HubHandlers.register(s);
        NotifyHandlers.register(s);
        ExperimentHandlers.register(s);
        PreregHandlers.register(s);
        s.crm("login", r -> login(s, r));
        s.crm("getUser", r -> withAccount(s, r, a -> user(a)));
        s.crm("userInfo", r -> withAccount(s, r, a -> loginAnswer(a)));
        s.crm("createAccount", r -> createAccount(s, r));
        s.crm("requestRecovery", r -> requestRecovery(s, r));
        s.crm("approvalCode", r -> approve(s, r));
        s.crm("resendApprovalCode", r -> resendApprovalCode(s, r));
        s.crm("updateAccount", r -> withAccount(s, r, a -> updateAccount(a, fields(r))));
        s.crm("deleteUser", r -> withAccount(s, r, a -> {
            s.store.remove("accounts", key(a.get("email").getAsString()));
            return new JsonObject();
        }));
        s.crm("addEmail", r -> withAccount(s, r, a -> addEmail(s, a, fields(r))));
        s.crm("deleteEmail", r -> withAccount(s, r, a -> deleteEmail(a, fields(r))));
        s.crm("linkedEmailApprovalCode", r -> withAccount(s, r, a -> new JsonObject()));
        s.crm("validateEmail", r -> validateEmail(s, fields(r)));
        s.crm("cards", r -> withAccount(s, r, a -> list("cards", a)));
        s.crm("addCard", r -> withAccount(s, r, a -> addCard(s, a, fields(r))));
        s.crm("deleteCard", r -> withAccount(s, r, a -> removeItem(a, "cards", "cardId", fields(r))));
    }

    /** The request's fields: a JSON body, else form fields, else the query. */
    static Map<String, String> fields(BackendServer.Request r) {
        JsonObject json = r.json();
        if (json.size() > 0) {
            Map<String, String> out = new java.util.LinkedHashMap<>();
            for (String k : json.keySet()) {
                JsonElement v = json.get(k);
                out.put(k, v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return out;
        }
        Map<String, String> form = r.form();
        return form.isEmpty() ? r.query : form;
    }

    static String key(String email) {
        return email == null ? "" : email.trim();
    }

    static JsonObject newAccount(BackendStore store, String email, String password, JsonObject details) {
        JsonObject a = new JsonObject();
        a.addProperty("id", store.nextId());
        a.addProperty("email", email.trim());
        a.addProperty("pass", password);
        a.addProperty("approved", details.has("approved") && details.get("approved").getAsBoolean());
        a.addProperty("approvalCode", String.valueOf(100000 + Math.abs(email.hashCode() % 900000)));
        a.addProperty("failedLogins", 0);
        for (String f : new String[]{"title", "firstName", "lastName", "phoneNumber", "cor", "language", "currency"}) {
            a.addProperty(f, details.has(f) ? details.get(f).getAsString() : "");
        }
        a.addProperty("loyaltyLevel", details.has("loyaltyLevel") ? details.get("loyaltyLevel").getAsInt() : 0);
        JsonArray emails = new JsonArray();
        emails.add(email(store.nextId(), email.trim(), a.get("approved").getAsBoolean(), true));
        a.add("emails", emails);
        a.add("cards", details.has("cards") ? details.get("cards").deepCopy() : new JsonArray());
        store.put("accounts", key(email), a);
        return a;
    }

    static JsonObject email(String id, String address, boolean approved, boolean primary) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("emailAddress", address);
        e.addProperty("approved", approved);
        e.addProperty("primary", primary);
        return e;
    }

    static JsonObject error(int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("errorCode", code);
        err.addProperty("error_message", message);
        JsonObject o = new JsonObject();
        o.add("error", err);
        return o;
    }

    interface AccountAction {
        Object run(JsonObject account) throws Exception;
    }

    /** Signs the request in with lEmailAddress and info, then runs the action on the account. */
    static Object withAccount(BackendServer s, BackendServer.Request r, AccountAction action) throws Exception {
        Map<String, String> f = fields(r);
        JsonObject a = s.store.get("accounts", key(f.get("lEmailAddress")));
        if (a == null) {
            return error(103, "No account was found for this e-mail address.");
        }
        if (!a.get("pass").getAsString().equals(f.get("info"))) {
            return error(104, "The e-mail address or password is not correct.");
        }
        return action.run(a);
    }

    static Object login(BackendServer s, BackendServer.Request r) {
        Map<String, String> f = fields(r);
        JsonObject a = s.store.get("accounts", key(f.get("lEmailAddress")));
        if (a == null) {
            return error(103, "No account was found for this e-mail address.");
        }
        int failed = a.get("failedLogins").getAsInt();
        if (failed >= MAX_FAILED_LOGINS) {
            return error(102, "This account is locked. Reset your password to unlock it.");
        }
        if (!a.get("pass").getAsString().equals(f.get("info"))) {
            a.addProperty("failedLogins", failed + 1);
            JsonObject e = error(failed + 1 >= MAX_FAILED_LOGINS ? 102 : 104,
                    "The e-mail address or password is not correct.");
            e.getAsJsonObject("error").addProperty("attemptsRemaining", MAX_FAILED_LOGINS - failed - 1);
            return e;
        }
        a.addProperty("failedLogins", 0);
        return loginAnswer(a);
    }

    static JsonObject loginAnswer(JsonObject a) {
        JsonObject person = new JsonObject();
        for (String f : new String[]{"title", "firstName", "lastName", "phoneNumber"}) {
            person.add(f, a.get(f));
        }
        person.add("email", a.get("email"));
        JsonObject identity = new JsonObject();
        identity.add("id", a.get("id"));
        identity.add("Person", person);
        identity.add("primaryEmail", a.getAsJsonArray("emails").get(0).deepCopy());
        JsonObject secure = new JsonObject();
        secure.add("emailAddress", a.get("email"));
        secure.add("pass", a.get("pass"));
        JsonObject o = new JsonObject();
        o.add("Identity", identity);
        o.add("Secure", secure);
        return o;
    }

    static JsonObject user(JsonObject a) {
        JsonObject o = loginAnswer(a).getAsJsonObject("Identity").getAsJsonObject("Person");
        o.add("loyaltyLevel", a.get("loyaltyLevel"));
        o.add("id", a.get("id"));
        return o;
    }

    static Object createAccount(BackendServer s, BackendServer.Request r) {
        Map<String, String> f = fields(r);
        String email = f.get("lEmailAddress");
        String password = f.containsKey("password") ? f.get("password") : f.get("info");
        if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
            return error(100, "An e-mail address and a password are needed.");
        }
        if (s.store.get("accounts", key(email)) != null) {
            return error(101, "This e-mail address is already registered.");
        }
        JsonObject details = new JsonObject();
        for (String k : new String[]{"cor", "language", "currency"}) {
            if (f.get(k) != null) {
                details.addProperty(k, f.get(k));
            }
        }
        return loginAnswer(newAccount(s.store, email, password, details));
    }

    static Object requestRecovery(BackendServer s, BackendServer.Request r) {
        Map<String, String> f = fields(r);
        JsonObject a = s.store.get("accounts", key(f.containsKey("emailAddress") ? f.get("emailAddress") : f.get("lEmailAddress")));
        if (a == null) {
            return error(103, "No account was found for this e-mail address.");
        }
        // The reset link goes out by e-mail; the lock is lifted once it is sent.
        a.addProperty("failedLogins", 0);
        return new JsonObject();
    }

    /** Approves the account's primary address with the code sent to it. */
    static Object approve(BackendServer s, BackendServer.Request r) throws Exception {
        Map<String, String> f = fields(r);
        return withAccount(s, r, a -> {
            String code = f.containsKey("approvalCode") ? f.get("approvalCode") : f.get("code");
            if (!a.get("approvalCode").getAsString().equals(code)) {
                return error(105, "The code is not correct.");
            }
            a.addProperty("approved", true);
            a.getAsJsonArray("emails").get(0).getAsJsonObject().addProperty("approved", true);
            return loginAnswer(a);
        });
    }

    static Object resendApprovalCode(BackendServer s, BackendServer.Request r) {
        JsonObject a = s.store.get("accounts", key(fields(r).get("lEmailAddress")));
        return a == null ? error(103, "No account was found for this e-mail address.") : new JsonObject();
    }

    static Object updateAccount(JsonObject a, Map<String, String> f) {
        for (String k : new String[]{"title", "firstName", "lastName", "phoneNumber"}) {
            if (f.get(k) != null) {
                a.addProperty(k, f.get(k));
            }
        }
        // a new password comes with the current one (confirmPassword), which must match
        String password = f.get("password");
        if (password != null && !password.isEmpty()) {
            if (!a.get("pass").getAsString().equals(f.get("confirmPassword"))) {
                return error(105, "The current password is not correct.");
            }
            a.addProperty("pass", password);
        }
        return loginAnswer(a);
    }

    static Object addEmail(BackendServer s, JsonObject a, Map<String, String> f) {
        String address = f.get("emailAddress");
        if (address == null || !address.contains("@")) {
            return error(100, "Please enter a valid e-mail address.");
        }
        for (JsonElement e : a.getAsJsonArray("emails")) {
            if (key(e.getAsJsonObject().get("emailAddress").getAsString()).equals(key(address))) {
                return error(101, "This e-mail address is already linked.");
            }
        }
        JsonObject added = email(s.store.nextId(), address.trim(), false, false);
        a.getAsJsonArray("emails").add(added);
        // the address is approved from the link in the mail sent to it (validateEmail)
        JsonObject mail = new JsonObject();
        mail.addProperty("to", address.trim());
        mail.addProperty("link", "https://www.carhire.example/ValidateEmail.do?userId=" + a.get("id").getAsString()
                + "&emailId=" + added.get("id").getAsString() + "&code=" + a.get("approvalCode").getAsString());
        s.store.put("sentEmails", s.store.nextId(), mail);
        System.out.println("(e-mail to " + address.trim() + ": " + mail.get("link").getAsString() + ")");
        return new JsonObject();
    }

    static Object deleteEmail(JsonObject a, Map<String, String> f) {
        String address = f.get("emailAddress");
        JsonArray emails = a.getAsJsonArray("emails");
        for (int i = 1; i < emails.size(); i++) {
            JsonObject e = emails.get(i).getAsJsonObject();
            // the app names the address by its id
            if (key(e.get("emailAddress").getAsString()).equals(key(address)) || e.get("id").getAsString().equals(address)) {
                emails.remove(i);
                return new JsonObject();
            }
        }
        return error(100, "This e-mail address is not linked to the account.");
    }

    /** The link in the e-mail carries the account id, the address id and its approval code. */
    static Object validateEmail(BackendServer s, Map<String, String> f) {
        for (JsonObject a : s.store.all("accounts")) {
            if (!a.get("id").getAsString().equals(f.get("userId"))) {
                continue;
            }
            for (JsonElement e : a.getAsJsonArray("emails")) {
                JsonObject email = e.getAsJsonObject();
                if (email.get("id").getAsString().equals(f.get("emailId"))) {
                    if (!a.get("approvalCode").getAsString().equals(f.get("approvalCode"))) {
                        return error(105, "The link is not valid any more.");
                    }
                    email.addProperty("approved", true);
                    return loginAnswer(a).get("Identity");
                }
            }
        }
        return error(103, "No account was found for this link.");
    }

    /** A card the vault stored (NetworkHandlers' "cards" table, by token) is saved to the account. */
    static Object addCard(BackendServer s, JsonObject a, Map<String, String> f) {
        JsonObject stored = s.store.get("cards", String.valueOf(f.get("token")));
        if (stored == null) {
            return error(18, "The card was not found.");
        }
        JsonObject card = stored.deepCopy();
        card.addProperty("id", s.store.nextId());
        // the keys the app's card list reads; card types by the app's codes (1 Visa, 3 Amex, 4 Mastercard)
        String type = stored.has("type") ? stored.get("type").getAsString() : "";
        card.addProperty("card_type", type.equals("VISA") ? "1" : type.equals("AMEX") ? "3" : type.equals("MASTERCARD") ? "4" : "0");
        card.add("card_holder", stored.get("cardHolder"));
        card.add("last_four_digits", stored.get("last4"));
        card.add("expiry_date", stored.get("expiry"));
        a.getAsJsonArray("cards").add(card);
        return card;
    }

    static JsonObject list(String name, JsonObject a) {
        JsonObject o = new JsonObject();
        o.add(name, a.getAsJsonArray(name).deepCopy());
        return o;
    }

    static Object removeItem(JsonObject a, String name, String idKey, Map<String, String> f) {
        JsonArray items = a.getAsJsonArray(name);
        for (int i = 0; i < items.size(); i++) {
            JsonElement id = items.get(i).getAsJsonObject().get("id");
            JsonElement token = items.get(i).getAsJsonObject().get("token");
            // a card is named by its vault token, as the app's card list hands it on
            if (id != null && id.getAsString().equals(f.get(idKey)) || token != null && token.getAsString().equals(f.get(idKey))) {
                items.remove(i);
                return new JsonObject();
            }
        }
        return error(100, "Not found.");
    }
}
