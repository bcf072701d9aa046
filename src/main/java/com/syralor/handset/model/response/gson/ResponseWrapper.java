/*
 * Maps each top-level key of a legacy API reply onto a typed field, so one Gson parse of the reply
 * fills the field whose key is present and leaves each other field null. There are no setters, so
 * within this class Gson's reflection is the only writer and the getters only read. @Keep stops
 * the shrinker from removing or renaming the class and its fields, which no code here writes. To
 * add an answer type, add a field with its exact key and a getter; nothing else here has to
 * change.
 */
package com.syralor.handset.model.response.gson;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.syralor.handset.analytics.model.response.AppEventRs;
import com.syralor.handset.googlePay.model.AppPaymentPlatformTokenRS;
import com.syralor.handset.model.response.AppAdditionalFeeRS;
import com.syralor.handset.model.response.AppAvailableCoveragesRS;
import com.syralor.handset.model.response.AppCancellationOptionsRS;
import com.syralor.handset.model.response.AppFFlightRS;
import com.syralor.handset.model.response.AppFTSRS;
import com.syralor.handset.model.response.AppImportantInformationRS;
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;
import com.syralor.handset.model.response.AppLoyaltyPointsBreakdownRS;
import com.syralor.handset.model.response.AppLoyaltyPointsHistory;
import com.syralor.handset.model.response.AppLoyaltyPossiblePointsRS;
import com.syralor.handset.model.response.AppLoyaltyReferAFriendRS;
import com.syralor.handset.model.response.AppNotificationRS;
import com.syralor.handset.model.response.AppOpeningTimesRS;
import com.syralor.handset.model.response.AppVehiclePriceRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.ContactUsRS;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Supplier;
import com.syralor.handset.model.response.TripFeedbackRS;
import com.syralor.handset.model.response.WatchdogResponseRS;

import java.util.List;

/**
 * A legacy API answer as Gson reads it: one member per answer object, named by its JSON key. Only
 * the member of the request's type is present; "DefaultRS" carries a reply that has none of them
 * (e.g. an error).
 */
@Keep
public class ResponseWrapper {

    /**
     * Each annotation string must equal the reply's JSON key exactly, case included. The field
     * name is free, which is why several fields differ from their keys.
     */
    @SerializedName("HelloRS")
    private Hello hello;

    @SerializedName("ContactUsRS")
    private ContactUsRS contactUsRS;

    /**
     * This key alone is lower-case and holds a bare list rather than an RS object. Gson therefore
     * expects a JSON array here, and a different shape makes the whole parse fail.
     */
    @SerializedName("suppliers")
    private List<Supplier> suppliers;

    @SerializedName("AppEventRS")
    private AppEventRs appEventRS;

    @SerializedName("AppFFlightRS")
    private AppFFlightRS appFFlightRS;

    @SerializedName("AppOpeningTimesRS")
    private AppOpeningTimesRS appOpeningTimesRS;

    @SerializedName("AppAddCoverPolicyRS")
    private AppAddCoverPolicyRS appAddCoverPolicyRS;

    /**
     * The key AppFeedbackRS fills tripFeedbackRS and is read through getTripFeedbackRS, so
     * searching for the key's name will not find its getter.
     */
    @SerializedName("AppFeedbackRS")
    private TripFeedbackRS tripFeedbackRS;

    /**
     * The key says Fees while the type says Fee; when renaming either, keep the key as the server
     * sends it.
     */
    @SerializedName("AppAdditionalFeesRS")
    private AppAdditionalFeeRS appAdditionalFeesRS;

    @SerializedName("AppPaymentPlatformTokenRS")
    private AppPaymentPlatformTokenRS appPaymentPlatformTokenRS;

    @SerializedName("AppVehiclePriceRS")
    private AppVehiclePriceRS appVehiclePriceRS;

    @SerializedName("AppLoyaltyPossiblePointsRS")
    private AppLoyaltyPossiblePointsRS appLoyaltyPossiblePointsRS;

    @SerializedName("AppLoyaltyPointsAndDiscountsRS")
    private AppLoyaltyPointsAndDiscountsRS appLoyaltyPointsAndDiscountsRS;

    /**
     * Here the type drops the RS suffix that the key and the getter carry.
     */
    @SerializedName("AppLoyaltyPointsHistoryRS")
    private AppLoyaltyPointsHistory appLoyaltyPointsHistoryRS;

    @SerializedName("AppLoyaltyReferAFriendRS")
    private AppLoyaltyReferAFriendRS appLoyaltyReferAFriendRS;

    @SerializedName("AppLoyaltyPointsBreakdownRS")
    private AppLoyaltyPointsBreakdownRS appLoyaltyPointsBreakdownRS;

    @SerializedName("AppFTSRS")
    private AppFTSRS appFTSRS;

    @SerializedName("AppReEnterPaymentDetailsRS")
    private AppReEnterPaymentDetailsRS appReEnterPaymentDetailsRS;

    /**
     * The key WatchdogRS is read into a WatchdogResponseRS field, and the getter follows the
     * field, not the key.
     */
    @SerializedName("WatchdogRS")
    private WatchdogResponseRS watchdogResponseRS;

    @SerializedName("AppAvailableCoveragesRS")
    private AppAvailableCoveragesRS appAvailableCoveragesRS;

    @SerializedName("AppCancellationOptionsRS")
    private AppCancellationOptionsRS appCancellationOptionsRS;

    @SerializedName("AppImportantInformationRS")
    private AppImportantInformationRS appImportantInformationRS;

    @SerializedName("AppNotificationRS")
    private AppNotificationRS appNotificationRS;

    /**
     * Gson fills this only from a DefaultRS key, independently of the other fields, so a reply
     * that carries both a typed answer and DefaultRS fills both.
     */
    @SerializedName("DefaultRS")
    private BaseResponse defaultRS;

    /**
     * Every getter returns the field as Gson left it, which is null when its key was absent; none
     * of them parses, checks or copies.
     */
    public Hello getHello() {
        return hello;
    }

    public ContactUsRS getContactUsRS() {
        return contactUsRS;
    }

    /**
     * The list comes back as the same object the wrapper holds, so a caller that changes it also
     * changes the wrapper's list.
     */
    public List<Supplier> getSuppliers() {
        return suppliers;
    }

    public AppEventRs getAppEventRS() {
        return appEventRS;
    }

    public AppFFlightRS getAppFFlightRS() {
        return appFFlightRS;
    }

    public AppOpeningTimesRS getAppOpeningTimesRS() {
        return appOpeningTimesRS;
    }

    public AppAddCoverPolicyRS getAppAddCoverPolicyRS() {
        return appAddCoverPolicyRS;
    }

    public TripFeedbackRS getTripFeedbackRS() {
        return tripFeedbackRS;
    }

    public AppAdditionalFeeRS getAppAdditionalFeesRS() {
        return appAdditionalFeesRS;
    }

    public AppPaymentPlatformTokenRS getAppPaymentPlatformTokenRS() {
        return appPaymentPlatformTokenRS;
    }

    public AppVehiclePriceRS getAppVehiclePriceRS() {
        return appVehiclePriceRS;
    }

    public AppLoyaltyPossiblePointsRS getAppLoyaltyPossiblePointsRS() {
        return appLoyaltyPossiblePointsRS;
    }

    public AppLoyaltyPointsAndDiscountsRS getAppLoyaltyPointsAndDiscountsRS() {
        return appLoyaltyPointsAndDiscountsRS;
    }

    public AppLoyaltyPointsHistory getAppLoyaltyPointsHistoryRS() {
        return appLoyaltyPointsHistoryRS;
    }

    public AppLoyaltyReferAFriendRS getAppLoyaltyReferAFriendRS() {
        return appLoyaltyReferAFriendRS;
    }

    public AppLoyaltyPointsBreakdownRS getAppLoyaltyPointsBreakdownRS() {
        return appLoyaltyPointsBreakdownRS;
    }

    public AppFTSRS getAppFTSRS() {
        return appFTSRS;
    }

    public AppReEnterPaymentDetailsRS getAppReEnterPaymentDetailsRS() {
        return appReEnterPaymentDetailsRS;
    }

    public WatchdogResponseRS getWatchdogResponseRS() {
        return watchdogResponseRS;
    }

    public AppAvailableCoveragesRS getAppAvailableCoveragesRS() {
        return appAvailableCoveragesRS;
    }

    public AppCancellationOptionsRS getAppCancellationOptionsRS() {
        return appCancellationOptionsRS;
    }

    public AppImportantInformationRS getAppImportantInformationRS() {
        return appImportantInformationRS;
    }

    public AppNotificationRS getAppNotificationRS() {
        return appNotificationRS;
    }

    public BaseResponse getDefaultRS() {
        return defaultRS;
    }
}
