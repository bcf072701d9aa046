/*
 * Holds request settings and builds the JSON header blocks that outgoing requests embed. Device
 * and app values (unique id, distribution id, app version, session id, affiliate and notification
 * channel) are static, so every instance and the static builders share them, even when they are
 * set through instance setters. Country, currency, language and hello data belong to each
 * instance. The static JSON builders read the shared state at call time, so the setters must run
 * before requests are built.
 */
package unnamed;

import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Secure;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestParams {
    /**
     * Static fields are shared by all instances; instance setters such as setSessionId and
     * setmUniqueId also write here.
     */
    private static String affiliate = null;
    private static String mAppVer = null;
    private static String mDistributionId = null;
    private static String mUniqueId = null;
    private static String notificationChannel = null;
    private static String sessionId = null;
    private Hello hello;
    private Country mCOR;
    private Currency mPrefCurr;
    private String mPrefLang;
    private Country mSimCOR;
    private Country textSearchCor;

    private static String getAffiliate() {
        return affiliate;
    }

    /**
     * Returns an empty object when secure is null or has no email address; login and info are
     * always added together. Any exception, not only JSONException, is logged, and the object
     * built so far is returned.
     */
    public static JSONObject getCRMCredentialsJSON(Secure secure) {
        JSONObject json = new JSONObject();
        if (secure != null) {
            try {
                if (secure.getEmailAddress() != null) {
                    json.put("login", secure.getEmailAddress());
                    json.put("info", secure.getPass());
                }
            } catch (Exception unused) {
                Logger3.log("JSONEXception at get crm credentials in JSONSearchParams");
            }
        }
        return json;
    }

    /**
     * remoteIp is always sent as an empty string. On a JSONException the partly filled object is
     * returned after the error is logged.
     */
    public static JSONObject getCredentialsHeaderJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("username", CredentialStore.instance.getUsername());
            json.put("password", CredentialStore.instance.getPassword());
            json.put("remoteIp", "");
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSONEXCEPTION at getHeaderJson: "));
        }
        return json;
    }

    public static JSONObject getDeviceCredentialsHeaderJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Missing device or distribution ids become empty strings, so these keys are always
            // present. appVersion and appSessionId go in as they are, and org.json drops any key
            // whose value is null.
            json.put("deviceId", StringUtils.isNotEmpty(mUniqueId) ? mUniqueId : "");
            json.put("distributionId", StringUtils.isNotEmpty(mDistributionId) ? mDistributionId : "");
            json.put("appVersion", mAppVer);
            json.put("appSessionId", sessionId);
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSONEXCEPTION at getHeaderJson: "));
        }
        return json;
    }

    private static String getNotificationChannel() {
        return notificationChannel;
    }

    private static JSONObject getNotificationDeviceJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("channel", getNotificationChannel());
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSONEXCEPTION at getNotificationDeviceJson: "));
        }
        return json;
    }

    /**
     * Wraps the device block under "device"; notificationOnly is added as true only when requested
     * and is never written as false.
     */
    public static JSONObject getNotificationJson(boolean notificationOnly) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("device", getNotificationDeviceJson());
            if (notificationOnly) {
                json.put("notificationOnly", true);
            }
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSONEXCEPTION at getNotificationJson: "));
        }
        return json;
    }

    public static String getmAppVer() {
        return mAppVer;
    }

    public static void setAffiliate(String affiliate) {
        RequestParams.affiliate = affiliate;
    }

    public static void setNotificationChannel(String notificationChannel) {
        RequestParams.notificationChannel = notificationChannel;
    }

    public static void setmAppVer(String mAppVer) {
        RequestParams.mAppVer = mAppVer;
    }

    /**
     * Requires mCOR to be set; a null country throws NullPointerException here.
     */
    public final String getCORCode() {
        return this.mCOR.getmCode();
    }

    public final Hello getHello() {
        return this.hello;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final Country getTextSearchCor() {
        return this.textSearchCor;
    }

    public final Country getmCOR() {
        return this.mCOR;
    }

    public final String getmDistributionId() {
        return mDistributionId;
    }

    public final Currency getmPrefCurr() {
        return this.mPrefCurr;
    }

    public final String getmPrefLang() {
        // Uses the hello's language only when hello is set, hello is pay-local, and the stored
        // language is "en" in any letter case; otherwise it returns the stored language. Example:
        // a stored "EN" with a pay-local hello returns the hello's language, while a stored "fr"
        // returns "fr". With a pay-local hello the stored language must not be null.
        return (getHello() == null || !getHello().isPayLocal() || !this.mPrefLang.equalsIgnoreCase("en")) ? this.mPrefLang : getHello().getLanguage();
    }

    public final Country getmSimCOR() {
        return this.mSimCOR;
    }

    public final String getmUniqueId() {
        return mUniqueId;
    }

    public final void setHello(Hello hello) {
        this.hello = hello;
    }

    /**
     * Writes the static session id, so every instance and getDeviceCredentialsHeaderJson see the
     * change.
     */
    public final void setSessionId(String sessionId) {
        RequestParams.sessionId = sessionId;
    }

    public final void setTextSearchCor(Country textSearchCor) {
        this.textSearchCor = textSearchCor;
    }

    public final void setmCOR(Country mCOR) {
        this.mCOR = mCOR;
    }

    public final void setmDistributionId(String mDistributionId) {
        RequestParams.mDistributionId = mDistributionId;
    }

    public final void setmPrefCurr(Currency mPrefCurr) {
        this.mPrefCurr = mPrefCurr;
    }

    public final void setmPrefLang(String mPrefLang) {
        this.mPrefLang = mPrefLang;
    }

    public final void setmSimCOR(Country mSimCOR) {
        this.mSimCOR = mSimCOR;
    }

    public final void setmUniqueId(String mUniqueId) {
        RequestParams.mUniqueId = mUniqueId;
    }
}
