/*
 * Backend stand-in, start: the session bootstrap ("hello", payload key HelloRQ, answered under
 * HelloRS as the app's JSONFields name them) and the BFF app configuration (GET /api/v1/config).
 * Each answer is computed from the request and stubs/backend/data/start.json (markets with their
 * languages and currencies, app versions, experiments, search-form defaults, URLs, rentals a year);
 * the hello's card types are the card vault's (booking_rules.json).
 */
package com.syralor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

public final class StartHandlers {

    private StartHandlers() {
    }

    public static void register(BackendServer s) {
        s.service("HelloRQ", r -> hello(s, r));
        s.service("CurrencyListRQ", r -> currencyList(s));
        s.route("GET /api/v1/config", r -> config(s, r));
    }

    /**
     * The market is the one of the requested country of residence; without one it follows the
     * region, then the language of the request (prefLang), else the data's default; the answer asks
     * the app to show the country choice then, and wherever the market lets the region change. The
     * app status compares the app's version (DeviceCredentials.appVersion) with the minimum and
     * latest versions; experiments get a variant from the device id, so a device keeps its
     * variants, unless the system property "experiments" fixes one.
     */
    /**
     * CurrencyListRQ: the markets' currencies, then the other currencies offered, with their formats,
     * each once, in the data's order.
     */
    static JsonObject currencyList(BackendServer s) {
        JsonArray currencies = new JsonArray();
        java.util.Set<String> codes = new java.util.HashSet<>();
        JsonArray offered = new JsonArray();
        for (JsonElement m : s.data.get("start").getAsJsonObject().getAsJsonArray("markets")) {
            offered.add(m.getAsJsonObject().getAsJsonObject("currency"));
        }
        offered.addAll(s.data.get("start").getAsJsonObject().getAsJsonArray("currencies"));
        for (JsonElement c : offered) {
            JsonObject currency = c.getAsJsonObject();
            if (codes.add(currency.get("code").getAsString())) {
                currencies.add(currency.deepCopy());
            }
        }
        JsonObject list = new JsonObject();
        list.add("currencies", currencies);
        JsonObject answer = new JsonObject();
        answer.add("CurrencyListRS", list);
        return answer;
    }

    static JsonObject hello(BackendServer s, BackendServer.Request r) {
        JsonObject data = s.data.get("start").getAsJsonObject();
        JsonObject rq = r.json().getAsJsonObject("HelloRQ");
        String cor = text(rq, "cor");
        String language = text(rq, "prefLang").toLowerCase(Locale.ROOT).replace('_', '-');
        JsonObject device = rq != null && rq.has("DeviceCredentials")
                ? rq.getAsJsonObject("DeviceCredentials") : new JsonObject();
        JsonObject market = market(data, cor);
        boolean corKnown = market != null;
        if (market == null && language.contains("-")) {
            market = market(data, language.substring(language.indexOf('-') + 1));
        }
        if (market == null && !language.isEmpty()) {
            for (JsonElement m : data.getAsJsonArray("markets")) {
                if (m.getAsJsonObject().getAsJsonArray("languages").toString()
                        .contains("\"" + language.split("-")[0] + "\"")) {
                    market = m.getAsJsonObject();
                    break;
                }
            }
        }
        if (market == null) {
            market = market(data, data.get("defaultMarket").getAsString());
        }
        String lang = language.split("-")[0];
        if (!market.getAsJsonArray("languages").toString().contains("\"" + lang + "\"")) {
            lang = market.getAsJsonArray("languages").get(0).getAsString();
        }

        JsonObject app = data.getAsJsonObject("app");
        int status = 2;
        String version = text(device, "appVersion");
        if (!version.isEmpty()) {
            status = compareVersions(version, app.get("minimumVersion").getAsString()) < 0 ? 3
                    : compareVersions(version, app.get("latestVersion").getAsString()) < 0 ? 1 : 2;
        }

        JsonObject base = market.getAsJsonObject("currency");
        JsonObject display = base;
        String wanted = text(rq, "prefCurrency");
        for (JsonElement m : data.getAsJsonArray("markets")) {
            JsonObject c = m.getAsJsonObject().getAsJsonObject("currency");
            if (c.get("code").getAsString().equalsIgnoreCase(wanted)) {
                display = c;
            }
        }

        String deviceId = text(device, "deviceId");
        JsonArray experiments = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("experiments")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            int bucket = Math.abs((deviceId + x.get("experimentName").getAsString()).hashCode()) % 2;
            x.addProperty("variant", bucket == 0 ? "A" : "B");
            // A run fixes experiments with -Dexperiments=name:B,name:FULLYON (a variant: ACTIVE in it; else a status).
            for (String fixed : System.getProperty("experiments", "").split(",")) {
                String[] nameAndValue = fixed.trim().split(":");
                if (nameAndValue.length == 2 && nameAndValue[0].equals(x.get("experimentName").getAsString())) {
                    boolean variant = nameAndValue[1].length() == 1;
                    x.addProperty(variant ? "variant" : "status", nameAndValue[1]);
                    if (variant) {
                        x.addProperty("status", "ACTIVE");
                    }
                }
            }
            x.addProperty("seen", false);
            x.addProperty("seenAtMillis", 0);
            x.addProperty("seenReported", false);
            experiments.add(x);
        }

        JsonObject parameters = new JsonObject();
        // The country choice shows on the first start (no known country) and stays in Settings
        // wherever the market lets the region change.
        parameters.addProperty("showGeoOnBoardingScreen", !corKnown || market.get("allowRegionChange").getAsBoolean());
        parameters.addProperty("enablePushNotifications", app.has("pushNotifications") && app.get("pushNotifications").getAsBoolean());
        // Customer service takes calls (its number below); protection bought after booking asks
        // the insurer's postcode where the booking's insurance needs one.
        parameters.addProperty("displayPhoneNumber", true);
        parameters.addProperty("captureInsurancePostcode", true);
        // The market's residents choose their protection on the simplified insurance screen (search_covers.json).
        parameters.addProperty("showSimplifiedInsurance", s.data.get("search_covers").getAsJsonObject()
                .getAsJsonArray("simplifiedInsuranceMarkets").contains(market.get("code")));
        // Full protection is sold wherever the market says how its residents take it (optInDER below).
        parameters.addProperty("fullInsuranceAvailable", market.has("optInDER"));
        JsonObject hello = new JsonObject();
        hello.addProperty("Application-Status", status);
        if (status != 2) {
            hello.addProperty("Application-Status-Text", status == 3
                    ? "This version is no longer supported: please update the app."
                    : "A new version of the app is available.");
        }
        hello.addProperty("COR", market.get("code").getAsString());
        hello.addProperty("Country", market.get("name").getAsString());
        hello.addProperty("Language", lang);
        hello.addProperty("PayLocal", market.get("payLocal").getAsBoolean());
        hello.add("BaseCurrencyFormat", base);
        hello.add("DisplayCurrencyFormat", display);
        hello.addProperty("internationalPhoneNumber", market.get("phone").getAsString());
        hello.addProperty("directDialPhoneNumber", market.get("phone").getAsString());
        hello.addProperty("customerServiceEmailAddress", market.get("email").getAsString());
        hello.addProperty("dataSubjectRequestURL", data.getAsJsonObject("urls").get("dataSubjectRequest").getAsString());
        // The market's residents add full protection themselves (opt-in), or find it pre-added.
        hello.addProperty("optInDER", market.get("optInDER").getAsBoolean());
        JsonObject contactInfo = new JsonObject();
        contactInfo.addProperty("CCEmail", market.get("email").getAsString());
        hello.add("ContactInfo", contactInfo);
        // The card types the app takes: the card vault's own (booking_rules.json), as CreditCard reads them.
        JsonArray cards = new JsonArray();
        for (JsonElement e : s.data.get("booking_rules").getAsJsonObject().getAsJsonObject("card").getAsJsonArray("types")) {
            JsonObject type = e.getAsJsonObject();
            JsonObject card = new JsonObject();
            card.addProperty("name", type.get("name").getAsString());
            card.addProperty("type", type.get("code").getAsInt());
            card.addProperty("ccvLength", type.get("ccvLength").getAsInt());
            card.addProperty("cardLength", join(type.getAsJsonArray("lengths")));
            card.addProperty("preFixes", join(type.getAsJsonArray("prefixes")));
            cards.add(card);
        }
        hello.add("PaymentInfo", cards);
        hello.add("Experiments", experiments);
        hello.add("parameters", parameters);
        hello.add("masterStats", masterStats(s, data));
        JsonObject answer = new JsonObject();
        answer.add("HelloRS", hello);
        return answer;
    }

    /**
     * The company's figures for the about screen: the data's rentals a year, and the locations,
     * their countries and the markets' languages counted from the data.
     */
    static JsonObject masterStats(BackendServer s, JsonObject data) {
        java.util.Set<String> countries = new java.util.HashSet<>();
        JsonArray places = s.data.get("network").getAsJsonObject().getAsJsonArray("places");
        for (JsonElement p : places) {
            countries.add(p.getAsJsonObject().get("countryCode").getAsString());
        }
        java.util.Set<String> languages = new java.util.HashSet<>();
        for (JsonElement m : data.getAsJsonArray("markets")) {
            m.getAsJsonObject().getAsJsonArray("languages").forEach(l -> languages.add(l.getAsString()));
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("rentalsPerAnnum", data.get("rentalsPerAnnum").getAsString());
        stats.addProperty("locations", String.valueOf(places.size()));
        stats.addProperty("countries", String.valueOf(countries.size()));
        stats.addProperty("languages", String.valueOf(languages.size()));
        return stats;
    }

    /**
     * The configuration of the market named by the request's cor (query or header), in the
     * currency it asks for when one of the data's currencies has that code.
     */
    static JsonObject config(BackendServer s, BackendServer.Request r) {
        JsonObject data = s.data.get("start").getAsJsonObject();
        String cor = r.query.getOrDefault("cor", r.headers.getOrDefault("cor", ""));
        JsonObject market = market(data, cor);
        if (market == null) {
            market = market(data, data.get("defaultMarket").getAsString());
        }
        JsonObject own = market.getAsJsonObject("currency");
        JsonObject preferred = own;
        String wanted = r.query.getOrDefault("currency", r.headers.getOrDefault("currency", ""));
        for (JsonElement m : data.getAsJsonArray("markets")) {
            JsonObject c = m.getAsJsonObject().getAsJsonObject("currency");
            if (c.get("code").getAsString().equalsIgnoreCase(wanted)) {
                preferred = c;
            }
        }

        JsonObject form = data.getAsJsonObject("searchForm");
        JsonObject searchForm = new JsonObject();
        searchForm.addProperty("titleDescription", form.get("titleDescription").getAsString());
        JsonObject dates = new JsonObject();
        dates.add("pickUp", form.get("pickUp"));
        dates.add("dropOff", form.get("dropOff"));
        searchForm.add("defaultDates", dates);

        JsonObject about = new JsonObject();
        about.addProperty("content", data.get("about").getAsString());

        JsonArray items = new JsonArray();
        JsonObject phone = new JsonObject();
        phone.addProperty("type", "PHONE");
        phone.addProperty("title", market.get("name").getAsString());
        phone.addProperty("phone", market.get("phone").getAsString());
        items.add(phone);
        JsonObject email = new JsonObject();
        email.addProperty("type", "EMAIL");
        email.addProperty("title", "Email");
        email.addProperty("email", market.get("email").getAsString());
        items.add(email);
        JsonObject link = new JsonObject();
        link.addProperty("type", "LINK");
        link.addProperty("title", "Help centre");
        link.addProperty("description", "Answers to common questions");
        JsonObject help = new JsonObject();
        help.addProperty("title", "Visit");
        help.addProperty("url", data.getAsJsonObject("urls").get("help").getAsString());
        link.add("link", help);
        items.add(link);
        JsonObject section = new JsonObject();
        section.add("items", items);
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject contact = new JsonObject();
        contact.add("sections", sections);

        JsonObject locale = new JsonObject();
        locale.addProperty("cor", market.get("code").getAsString());
        locale.addProperty("regionDisplayName", market.get("name").getAsString());
        locale.addProperty("allowRegionChange", market.get("allowRegionChange").getAsBoolean());

        JsonObject currencies = new JsonObject();
        currencies.add("cor", currencyItem(own));
        currencies.add("userPreferred", currencyItem(preferred));

        JsonObject answer = new JsonObject();
        answer.add("searchForm", searchForm);
        answer.add("about", about);
        answer.add("contactInformation", contact);
        answer.add("urls", data.get("urls"));
        answer.add("locale", locale);
        answer.add("currencies", currencies);
        return answer;
    }

    /** Dotted version names compared number by number: "1.10" is after "1.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static JsonObject currencyItem(JsonObject currency) {
        JsonObject item = new JsonObject();
        item.addProperty("code", currency.get("code").getAsString());
        item.addProperty("name", currency.get("name").getAsString());
        return item;
    }

    private static JsonObject market(JsonObject data, String code) {
        for (JsonElement m : data.getAsJsonArray("markets")) {
            if (m.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** The array's values joined by commas: ["51","52"] gives "51,52". */
    private static String join(JsonArray values) {
        StringBuilder joined = new StringBuilder();
        for (JsonElement v : values) {
            joined.append(joined.length() == 0 ? "" : ",").append(v.getAsString());
        }
        return joined.toString();
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
