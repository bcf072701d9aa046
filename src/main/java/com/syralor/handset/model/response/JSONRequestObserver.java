/*
 * Declares the callbacks through which a request reports its outcome, plus the int codes that name
 * each kind of request. onRequestDone carries the request type with the parsed BaseResponse.
 * onError carries a message, an error code and a status. requestDone carries a status code, an
 * error code and an untyped element. The codes are not in numeric order and have gaps; every value
 * is distinct except TYPE_TRIP_LIST_FUTURE, which reuses the deprecated TYPE_TRIP_LIST.
 */
package com.syralor.handset.model.response;

public interface JSONRequestObserver {
    void onRequestDone(int requestType, BaseResponse parseResult);
    void onError(String errorMessage, int errorCode, String status);
    void requestDone(int statusCode, int errorCode, Object element);

    /**
     * Interface fields are implicitly public static final. Keep the values unique, because a
     * switch cannot hold two case labels with the same value.
     */
    int TYPE_HELLO = 1;
    int TYPE_GEO_LOCATION = 5;
    int TYPE_GEO_TEXT_MATCH = 6;
    int TYPE_GEO_DETAILS = 7;
    int TYPE_VEHICLE_SEARCH = 8;
    int TYPE_EXTRAS_SEARCH = 9;
    int TYPE_PICKUP_COUNTRIES = 21;
    int TYPE_PICKUP_CITIES = 22;
    int TYPE_DROPOFFF_COUNTRIES = 24;
    int TYPE_DROPOFF_CITIES = 26;
    int TYPE_LOCATION_VALIDATION_REQUEST = 28;
    int TYPE_SUPPLIER_REQUEST = 30;
    int TYPE_OPENING_TIMES_REQUEST = 31;
    int TYPE_CONTRACT_REQUEST = 33;
    /**
     * Order here is not numeric, for example 18 sits between 33 and 80, so check the whole list
     * before picking a new code.
     */
    int TYPE_QUOTE = 18;
    int TYPE_QUOTE_LIST = 80;
    int TYPE_BOOKING_CREATION = 10;
    int TYPE_BOOKING_TERMS = 16;
    int TYPE_BOOKING_CANCEL = 13;
    int TYPE_CANCEL_CHARGES = 14;
    int TYPE_TERMS_AND_CONDITIONS = 15;

    @Deprecated
    int TYPE_TRIP_LIST = 64;
    /**
     * Equals 64, so a result with this code cannot be told apart from TYPE_TRIP_LIST, and the two
     * cannot appear together as switch cases.
     */
    int TYPE_TRIP_LIST_FUTURE = TYPE_TRIP_LIST;
    int TYPE_TRIP_LIST_PAST_AND_CANCELED = 79;

    int TYPE_FLIGHT_LIST_REQUEST = 65;

    int TYPE_APP_CSRQ_REQUEST = 66;
    int TYPE_APP_RECENT_BOOKINGS = 67;
    int TYPE_APP_EVENT = 68;
    int TYPE_APP_PROMOTIONS = 69;
    int TYPE_APP_AMEND = 70;
    int TYPE_CRM_GET_USER_INFO = 71;
    int TYPE_APP_REVIEWS = 72;
    int TYPE_ANALYTICS = 78;
    int TYPE_TRIP_FEEDBACK = 77;

    int TYPE_APP_COUNTRIES = 73;

    int TYPE_APP_GET_DRIVER_DETAILS = 74;

    int TYPE_APP_SAVE_DRIVER_DETAILS = 75;

    int TYPE_APP_LOCATION = 76;

    int TYPE_BRAINTREE_TOKEN=82;

    int TYPE_APP_ADDITIONAL_FEES=81;
    int TYPE_CONTACT_US=27;

    int TYPE_APP_LOYALTY_POINTS_AND_DISCOUNTS =85;
    int TYPE_APP_LOYALTY_REFER_A_FRIEND_RQ =87;

    int TYPE_APP_LOYALTY_POSSIBLE_POINTS =84;
    int TYPE_APP_LOYALTY_POINTS_HISTORY =86;
    int TYPE_APP_LOYALTY_POINTS_BREAKDOWN =88;

    int TYPE_APP_VEHICLE_PRICE =83;
    int TYPE_APP_LOCATION_GROUP_DETAILS =90;


    /**
     * These CRM codes run without a gap from 35 to 57. They are followed by 58, 59 and 63; 60 to
     * 62 are not assigned in this interface.
     */
    int TYPE_CRM_LOGIN_REQUEST=35;
    int TYPE_CRM_CREATE_ACCOUNT_REQUEST=36;
    int TYPE_CRM_UPDATE_ACCOUNT_REQUEST=37;
    int TYPE_CRM_CARD_LIST_REQUEST=38;
    int TYPE_CRM_ADD_CARD_REQUEST=39;
    int TYPE_CRM_DELETE_CARD_REQUEST=40;
    int TYPE_CRM_DRIVER_LIST_REQUEST=41;
    int TYPE_CRM_ADD_DRIVER_REQUEST=42;
    int TYPE_CRM_UPDATE_DRIVER_REQUEST=43;
    int TYPE_CRM_GET_USER=44;
    int TYPE_CRM_DELETE_DRIVER_REQUEST=45;
    int TYPE_CRM_GET_DRIVER_REQUEST=46;
    int TYPE_CRM_GET_ALL_EMAILS_REQUEST=47;
    int TYPE_CRM_GET_DELETE_EMAIL_REQUEST=48;
    int TYPE_CRM_GET_VALIDATE_EMAIL_REQUEST=49;
    int TYPE_CRM_GET_CARD_REQUEST=50;
    int TYPE_CRM_ADD_EMAIL_REQUEST=51;
    int TYPE_CRM_REQUEST_RECOVERY=52;
    int TYPE_CRM_RECOVERY_APPROVAL=53;
    int TYPE_CRM_RESEND_APPROVAL=54;
    int TYPE_CRM_RESET_FORGOT_PASSWORD=55;
    int TYPE_CRM_DELETE_USERS=56;
    int TYPE_CRM_SYNC_BOOKINGS=57;
    int TYPE_CONVERT_QUOTE=58;
    int TYPE_ADD_DER=59;
    int TYPE_ADD_DER_WEB=63;

    /**
     * Codes 89 to 100 are each assigned exactly once across this block and the ones below.
     */
    int TYPE_APP_FTS = 89;
    int TYPE_CRM_RESEND_LINKED_EMAIL_APPROVAL = 91;
    int TYPE_HIGHLIGHTS_REQUEST = 32;

    int TYPE_APP_WATCHDOG_RQ=93;
    int TYPE_APP_RE_ENTER_PAYMENT=92;
    int TYPE_APP_AVAILABLE_COVERAGES=94;
    int TYPE_APP_CANCELLATION_OPTIONS=95;
    int TYPE_APP_IMPORTANT_INFORMATION=96;
    int TYPE_APP_NOTIFICATION_REQUEST=97;
    int TYPE_APP_EXPERIMENT_SEEN=98;
    int TYPE_APP_OPENING_TIMES=99;
    int TYPE_APP_ADD_COVER_POLICY_RQ=100;
}
