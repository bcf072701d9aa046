/*
 * Loads and caches a JSON configuration of ranked recipes. parseConfig turns stored text into an
 * OtcConfig, refreshConfigIfStale decides whether to download a fresh copy, and storeConfig saves
 * text with its timestamp and default flag in shared preferences. A refresh runs when the saved
 * copy is more than four hours old or still marked as the default, and at most once per five
 * seconds per loader. A successful download is saved with the default flag cleared, which stops
 * further refreshes until four hours pass again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OtcConfigLoader {
    public final PayPalPreferences storage;
    public final RemoteFetcher httpClient;
    /**
     * Time of the last download attempt, kept only in memory; it is null until the first attempt,
     * so a new loader never counts as having fetched recently.
     */
    public Date lastFetchDate;

    public OtcConfigLoader(PayPalPreferences storage, RemoteFetcher httpClient) {
        this.storage = storage;
        this.httpClient = httpClient;
    }

    /**
     * Every key read with a get call is required: a missing file_timestamp, version object or any
     * of the three recipe arrays makes org.json throw JSONException, and no partial config is
     * returned.
     */
    public static OtcConfig parseConfig(String jsonText) throws JSONException {
        JSONObject jsonRoot = new JSONObject(jsonText);
        OtcConfig config = new OtcConfig(1);
        config.fileTimestamp = jsonRoot.getString("file_timestamp");
        JSONObject version_1_0 = jsonRoot.getJSONObject("1.0");
        JSONArray recipes;
        int i;
        {
            // Array order is kept, so recipes stay in the decreasing priority order the key names.
            recipes = version_1_0.getJSONArray("oauth2_recipes_in_decreasing_priority_order");
            for (int j = 0; j < recipes.length(); j++) {
                JSONObject jsonRecipe = recipes.getJSONObject(j);
                if (jsonRecipe != null) {
                    OAuth2Recipe recipe = new OAuth2Recipe();
                    nl.parseRecipe(recipe, jsonRecipe);
                    JSONArray jsonScopes = jsonRecipe.getJSONArray("scope");
                    for (int k = 0; k < jsonScopes.length(); k++) {
                        String jsonScope = jsonScopes.getString(k);
                        // The "*" scope entry is skipped; every other scope string is added to the
                        // recipe.
                        if (!"*".equals(jsonScope)) {
                            recipe.scopes.add(jsonScope);
                        }
                    }
                    // Only the live, develop and mock endpoint groups are read; other groups under
                    // endpoints are ignored and missing ones are skipped.
                    if (jsonRecipe.has("endpoints")) {
                        JSONObject jsonEndpointCategories = jsonRecipe.getJSONObject("endpoints");
                        if (jsonEndpointCategories.has("live")) {
                            nl.parseEndpoints(recipe, "live", jsonEndpointCategories.getJSONObject("live"));
                        }
                        if (jsonEndpointCategories.has("develop")) {
                            nl.parseEndpoints(recipe, "develop", jsonEndpointCategories.getJSONObject("develop"));
                        }
                        if (jsonEndpointCategories.has("mock")) {
                            nl.parseEndpoints(recipe, "mock", jsonEndpointCategories.getJSONObject("mock"));
                        }
                    }
                    ((ArrayList<OAuth2Recipe>) config.oauth2Recipes).add(recipe);
                }
            }
        }
        {
            // Checkout and billing agreement recipes go through the same parseRecipe call but get
            // no scope or endpoint parsing.
            recipes = version_1_0.getJSONArray("checkout_recipes_in_decreasing_priority_order");
            for (i = 0; i < recipes.length(); i++) {
                JSONObject jsonRecipe = recipes.getJSONObject(i);
                if (jsonRecipe != null) {
                    CheckoutRecipe recipe = new CheckoutRecipe();
                    nl.parseRecipe(recipe, jsonRecipe);
                    ((ArrayList<CheckoutRecipe>) config.checkoutRecipes).add(recipe);
                }
            }
        }
        {
            recipes = version_1_0.getJSONArray("billing_agreement_recipes_in_decreasing_priority_order");
            for (i = 0; i < recipes.length(); i++) {
                JSONObject jsonRecipe = recipes.getJSONObject(i);
                if (jsonRecipe != null) {
                    BillingAgreementRecipe recipe = new BillingAgreementRecipe();
                    nl.parseRecipe(recipe, jsonRecipe);
                    ((ArrayList<BillingAgreementRecipe>) config.billingAgreementRecipes).add(recipe);
                }
            }
        }
        return config;
    }

    public final void refreshConfigIfStale() {
        Calendar calendarExpirationFourHours = Calendar.getInstance();
        // The cutoff is now minus four hours: with a copy saved at 08:00 and the check at 13:00,
        // the cutoff is 09:00, so the copy is stale.
        calendarExpirationFourHours.add(Calendar.HOUR_OF_DAY, -4);
        PayPalPreferences payPalPreferences = this.storage;

        // A missing timestamp reads as 0, the epoch, which is always before the cutoff, so a
        // never-saved config counts as stale.
        boolean isStale =
                new Date(payPalPreferences.preferences.getLong("com.paypal.otc.config.lastUpdated.timestamp", 0L)).before(calendarExpirationFourHours.getTime());
        Calendar calendarLastFetchExpirationFiveSeconds = Calendar.getInstance();
        calendarLastFetchExpirationFiveSeconds.add(Calendar.SECOND, -5);
        // A fetch started within the last five seconds blocks another, whatever its outcome.
        boolean didRecentlyFetchRemoteConfig =
                lastFetchDate != null
                        && !lastFetchDate.before(
                        calendarLastFetchExpirationFiveSeconds.getTime());
        // Treated as default when the flag was never written.
        boolean isDefault = payPalPreferences.preferences.getBoolean("com.paypal.otc.config.isDefault", true);
        if ((isStale || isDefault) && !didRecentlyFetchRemoteConfig) {
            // Set before the request is sent, so calls arriving while it is in flight are
            // throttled too.
            lastFetchDate = new Date();

            FetchCallback listener =
                    new FetchCallback() {
                        @Override
                        public final void onFailure(Exception e) {
                            // Keep the previously stored config.
                        }

                        @Override
                        public final void onSuccess(String responseString) {
                            try {
                                // Parsing and then calling toString only checks that the body is a
                                // JSON object; the stored text is the re-serialized object and is
                                // not run through parseConfig here.
                                JSONObject remoteConfig = new JSONObject(responseString);
                                storeConfig(remoteConfig.toString(), false);
                            } catch (JSONException e) {
                                // Keep the previously stored config.
                            }
                        }
                    };
            httpClient.fetch(listener, "https://www.paypalobjects.com/webstatic/otc/otc-config.android.json");
        }
    }

    /**
     * Each value is written in its own edit with apply, which updates the in-memory preferences at
     * once and writes to disk in the background; the three writes are separate edits, not one.
     */
    public final void storeConfig(String configString, boolean isDefault) {
        PayPalPreferences payPalPreferences = this.storage;
        payPalPreferences.preferences.edit().putString("com.paypal.otc.config.file", configString).apply();

        Date now = new Date();
        long nowTime = now.getTime();
        // The timestamp is the save time, not the file_timestamp inside the JSON, and it drives
        // the four-hour staleness check.
        payPalPreferences.preferences.edit().putLong("com.paypal.otc.config.lastUpdated.timestamp", nowTime).apply();

        payPalPreferences.preferences.edit().putBoolean("com.paypal.otc.config.isDefault", isDefault).apply();
    }
}
