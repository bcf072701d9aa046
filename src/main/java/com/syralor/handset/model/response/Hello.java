/*
 * Holds the start-up configuration the server returns and exposes it through getters; Gson's
 * @SerializedName maps the annotated fields to their JSON keys. Nested types group related
 * settings: Parameters holds feature flags, Timeouts holds durations in milliseconds, and APIDate
 * holds a date as string parts. The timeout getters create a default Timeouts when none was
 * received and keep it for later calls. The pickup and drop-off getters build a date string on
 * first call and cache it in a field. Most Parameters getters need parameters to be non-null; only
 * the push-notification and geo onboarding checks tolerate null.
 */
package com.syralor.handset.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.MasterStats;
import unnamed.StringUtils;

@SuppressWarnings("unused")
public class Hello extends BaseResponse {
    private long helloRequestMadeAt;
    private List<String> ftsLanguages;
    private RecentSearchNotification recentSearchNotification;
    /**
     * Raw int status code, read back unchanged by getAppStatus; the APPLICATION_ constants name
     * the values 1 to 3.
     */
    @SerializedName("Application-Status")
    private int appStatus;
    private Parameters parameters;
    private String customerServiceEmailAddress;
    private String directDialPhoneNumber;
    @SerializedName("internationalPhoneNumber")
    private String internationalPhoneNumber;
    @SerializedName("Language")
    private String language;
    @SerializedName("COR")
    private String cor;
    @SerializedName("PayLocal")
    private boolean payLocal;
    @SerializedName("Country")
    private String country;
    @SerializedName("PaymentInfo")
    private ArrayList<CreditCard> creditCards;
    private String[] androidAcceptedCards;
    @SerializedName("ContactInfo")
    private ContactInfo contactInfo;
    @SerializedName("BaseCurrencyFormat")
    private Currency baseCurrency;
    @SerializedName("DisplayCurrencyFormat")
    private Currency displayCurrency;
    @SerializedName("PickUpDate")
    private APIDate pickupDateTimeObj;
    /**
     * Cache for getPickupDateTime; it starts null, so the first call formats pickupDateTimeObj and
     * stores the result here.
     */
    private String pickupDateTime = null;
    @SerializedName("DropOffDate")
    private APIDate dropoffDateTimeObj;
    /**
     * Cache for getDropoffDateTime, filled the same way from dropoffDateTimeObj.
     */
    private String dropoffDateTime = null;
    @SerializedName("Application-Status-Text")
    private String explanation;
    /**
     * May stay null; getMasterStats then hands out a new empty instance on each call.
     */
    private MasterStats masterStats;
    @SerializedName("Experiments")
    private ArrayList<ABExperiment> experiments;
    /**
     * Null when the response carried no timeouts; each timeout getter then stores a default
     * Timeouts here, so all of them share one instance afterwards.
     */
    private Timeouts timeouts;
    @SerializedName("validCRMCredentials")
    private boolean crmCredentialsValid;
    private boolean optInDER;
    @SerializedName("userLoyaltyLevel")
    private int userLoyaltyLevel;
    @SerializedName("resetCurrencyToCorCurrency")
    private boolean resetCurrencyToCorCurrency;
    public String countryOfResidenceIdentifier;
    private String dataSubjectRequestURL;

    public static final int APPLICATION_CAN_UPGRADE = 1;
    public static final int APPLICATION_IS_CURRENT = 2;
    public static final int APPLICATION_MUST_UPGRADE = 3;

    /**
     * Only forwards both arguments to BaseResponse; every field here keeps its default until a
     * setter or deserialization fills it.
     */
    public Hello(int requestType, String theme) {
        super(requestType, theme);
    }

    /**
     * Joins the string parts verbatim with no zero padding, so month "7", day "3", hour "9" and
     * minute "5" give "-7-3 9:5" after the year. A null part appears as the text null, and a null
     * date throws NullPointerException.
     */
    private String formatDate(APIDate date) {
        return "" + date.year + "-" + date.month + "-" + date.day + " " + date.hour + ":" + date.minute;
    }

    public ArrayList<ABExperiment> getABExperiments()  {
        return experiments;
    }

    public String[] getAndroidAcceptedCards(){
        return androidAcceptedCards;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public Currency getBaseCurrency() {
        return baseCurrency;
    }

    public String getCOR() {
        return cor;
    }

    public boolean getCaptureInsurance() {
        // Reads parameters with no null check, so a response lacking parameters makes this throw
        // NullPointerException. The same holds for every other Parameters getter except
        // isPushNotificationsEnabled and shouldShowGeoOnBoardingScreen.
        return parameters.captureInsurancePostcode;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public String getCountry() {
        return country;
    }

    public ArrayList<CreditCard> getCreditCards() {
        return creditCards;
    }

    public String getDataSubjectRequestURL() {
        return dataSubjectRequestURL;
    }

    public String getDirectDialPhoneNumber() {
        return directDialPhoneNumber;
    }

    public Currency getDisplayCurrency() {
        return displayCurrency;
    }

    public String getDropoffDateTime() {
        // Formats only while the cache is empty by StringUtils.isEmpty, so later calls return the
        // stored string even if dropoffDateTimeObj changes.
        if (StringUtils.isEmpty(dropoffDateTime)) {
            dropoffDateTime = formatDate(dropoffDateTimeObj);
        }
        return dropoffDateTime;
    }

    public long getEventSessionTimeOut(){
        // Falls back to the Timeouts initializers, here 1800000 ms for the event session, and
        // keeps the instance for the other timeout getters.
        if (timeouts == null) {
            timeouts = new Timeouts();
        }
        return timeouts.eventSession;
    }

    public List<String> getFtsLanguages() {
        return ftsLanguages;
    }

    public long getHelloRequestMadeAt() {
        return helloRequestMadeAt;
    }

    public long getHelloTimeOut(){
        if (timeouts == null) {
            timeouts = new Timeouts();
        }
        return timeouts.hello;
    }

    public String getInternationalPhoneNumber() {
        return internationalPhoneNumber;
    }

    public String getLanguage() {
        return language;
    }

    public MasterStats getMasterStats() {
        // The substitute is not stored, so changes made to it are lost on the next call.
        return (masterStats == null ) ? new MasterStats() : masterStats;
    }

    /**
     * Returns the value in ms for how frequently page views should be sent
     * 10000 = 10 secs.
     * @return long
     */
    public long getPageViewReportFrequency(){
        if (timeouts == null) {
            timeouts = new Timeouts();
        }
        return timeouts.pageViewReportFrequency;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public String getPickupDateTime() {
        // Same lazy caching as getDropoffDateTime, built from pickupDateTimeObj.
        if (StringUtils.isEmpty(pickupDateTime)) {
            pickupDateTime = formatDate(pickupDateTimeObj);
        }
        return pickupDateTime;
    }

    public boolean getRequiresCMACompliance() {
        return parameters.requiresCMACompliance;
    }

    public boolean getResetCurrencyToCorCurrency() {
        return resetCurrencyToCorCurrency;
    }

    /**
     * Returns the search timeout value in ms
     * 1800000 = 30min 60sec*1000milliseconds
     * @return long
     */
    public long getSearchTimeOut(){
        if (timeouts == null) {
            timeouts = new Timeouts();
        }
        return timeouts.search;
    }

    public int getUserLoyaltyLevel() {
        return userLoyaltyLevel;
    }

    public boolean isCrmCredentialsValid() {
        return crmCredentialsValid;
    }

    public boolean isDisplayEmailForm() {
        return parameters.displayEmailForm;
    }

    public boolean isDisplayPhoneNumber() {
        return parameters.displayPhoneNumber;
    }

    public boolean isFullInsuranceAvailable(){
        return parameters.fullInsuranceAvailable;
    }

    public boolean isGooglePayEnabled() {
        // Backed by the androidPayEnabled flag in Parameters.
        return parameters.androidPayEnabled;
    }

    public boolean isOptInDER() { return optInDER; }

    public boolean isPayLocal() {
        return payLocal;
    }

    public boolean isPushNotificationsEnabled(){
        // Guards against a missing parameters object and reports false in that case, instead of
        // throwing.
        return parameters !=null && parameters.enablePushNotifications;
    }

    public boolean isRunDisplayRulesEnabled() {
        return parameters.runDisplayRules;
    }

    public boolean isShowBestPriceEnabled() {
        return parameters.showBestPrice;
    }

    public boolean isShowSyralorRecommendsEnabled() {
        return parameters.showSyralorRecommends;
    }

    public boolean isSummaryBeforePayment() {
		return parameters.summaryBeforePayment;
	}
	
    public void setCOR(String cor) {
        this.cor = cor;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHelloRequestMadeAt(long helloRequestMadeAt) {
        this.helloRequestMadeAt = helloRequestMadeAt;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPayLocal(boolean payLocal) {
        this.payLocal = payLocal;
    }

    public boolean shouldShowGeoOnBoardingScreen() {
        // Null-guarded like isPushNotificationsEnabled, so a missing parameters object yields
        // false.
        return parameters !=null && parameters.showGeoOnBoardingScreen;
    }

    public boolean showSimplifiedInsurance() {
        return parameters.showSimplifiedInsurance;
    }

    /**
     * Every part is a String, so formatDate concatenates them as received.
     */
    public class APIDate {
        private String year;
        private String month;
        private String day;
        private String hour;
        private String minute;
    }

    public class Parameters {
        /**
         * These two flags start true, while the other flags default to false.
         */
        private boolean displayPhoneNumber = true;
        private boolean displayEmailForm = true;
        private boolean runDisplayRules;
        private boolean androidPayEnabled;
        private boolean applePayEnabled;
        private boolean scanCard;
        private boolean recentbookings;
        private boolean showSyralorRecommends;
        private boolean showBestPrice;
        private boolean showSimplifiedInsurance;
        private boolean requiresCMACompliance = false;
        private boolean fullInsuranceAvailable = false;
        private boolean captureInsurancePostcode = false;

        /**
         * Controls whether this hello session can receive push notifications
         */
        private boolean enablePushNotifications;
        private boolean showGeoOnBoardingScreen;

        /**
         * True to show the summary before payment
         */
        private boolean summaryBeforePayment;
    }

    /**
     * Static, so new Timeouts() needs no enclosing Hello; its field initializers are the defaults
     * that the lazy getters fall back to.
     */
    public static class Timeouts {
        /**
         * 43200000 ms is 12 h × 3600 s × 1000 ms.
         */
        private long hello = 43200000;//12 hours

        /**
         * 1800000ms=30 minutes
         */
        private long search = 1800000;
        /**
         * Referring to the constant declared further down is legal because it is a static
         * compile-time constant.
         */
        private long pageViewReportFrequency = PAGE_VIEW_REPORT_FREQUENCY;
        public long eventSession = 1800000;//30min

        public static final long PAGE_VIEW_REPORT_FREQUENCY = 10000;
    }

    public class ContactInfo {
        @SerializedName("CCCompanyName")
        public String companyName;
        @SerializedName("CCEmail")
        public String email;
        @SerializedName("CCAddress")
        public String address;
    }

    public class RecentSearchNotification {
        /**
         * Together the defaults give 08:00 on the hour and minute scales of the fields below.
         */
        public static final int DEFAULT_HOUR = 8;
        public static final int DEFAULT_MINUTE = 0;

        public int hour;//0 - 23
        public int minute;//0 - 59
    }

}
