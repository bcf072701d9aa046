/*
 * Builds JSON payloads through the request builder classes, sends each one as a form-encoded POST
 * on one of two Volley queues, and hands the reply to a JSONRequestObserver as either a parsed
 * model object or a BaseResponse. The asynchronous do methods all end in doRequestString, which
 * masks the payload for logging, starts a Firebase HTTP metric, sets the method and User-Agent
 * headers, tags the request and queues it. On success the integer request type picks one of two
 * parsers, latency is logged and the metric is stopped; on failure, connection drops are resent up
 * to MAX_RETRY times per URL and other errors are reported with an HTTP status. The model-object
 * path returns its status through the shared mError field, so parseResponse(String, int) must run
 * before its caller reads mError. doRequestFuture is a blocking variant that waits on a
 * RequestFuture.
 */
package com.syralor.network.controller;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.AppLocationGroupDetailsRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.CustomerMessage;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.DriverNew;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.FormattedDate;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Person;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Quote;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.model.response.SuppliersResponseRS;
import com.syralor.handset.model.response.TripList;
import com.syralor.handset.model.response.TripListRS;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.DriverInfo;
import com.syralor.handset.model.response.gson.Location;
import com.syralor.handset.model.response.gson.LocationGroupDetail;
import com.syralor.handset.model.response.gson.ResponseWrapper;
import com.syralor.handset.model.response.gson.VehicleInfo;
import com.syralor.handset.model.threeds.ThreeDsAuthenticationDetails;
import com.syralor.handset.utils.SecureSPManager;
import com.syralor.network.BackendUrl;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClosureHolder;
import unnamed.CrmRequestBuilder;
import unnamed.AddEmailRequestBuilder;
import unnamed.GeoDetailsRequestBuilder;
import unnamed.GeoLatLongRequestBuilder;
import unnamed.UpdateAccountRequestBuilder;
import unnamed.GeoMatchRequestBuilder;
import unnamed.UpdateDriverRequestBuilder;
import unnamed.AllEmailsRequest;
import unnamed.ApprovalCodeRequestBuilder;
import unnamed.DriverDetailsRequestBuilder;
import unnamed.DropoffCitiesRequestBuilder;
import unnamed.JsonResponseParser;
import unnamed.DropoffCountriesRequestBuilder;
import unnamed.RequestParams;
import unnamed.GetUserRequestBuilder;
import unnamed.OpeningTimesRequests;
import unnamed.UserInfoRequestBuilder;
import unnamed.CreateAccountRequestBuilder;
import unnamed.CustomerMessageRequestBuilder;
import unnamed.StringPostRequest;
import unnamed.LatencyTracker;
import unnamed.DeleteCardRequestBuilder;
import unnamed.DeleteDriverRequestBuilder;
import unnamed.CardListRequestBuilder;
import unnamed.RequestRecoveryRequestBuilder;
import unnamed.SaveDriverDetailsRequestBuilder;
import unnamed.DeleteEmailRequestBuilder;
import unnamed.QuoteJsonBuilder;
import unnamed.LoginRequestBuilder;
import unnamed.BaseRequest;
import unnamed.CancelFeesRequestBuilder;
import unnamed.ComposableHelpers;
import unnamed.PromotionsRequestBuilder;
import unnamed.ListAccessor;
import unnamed.ContractRequestBuilder;
import unnamed.PerformanceMonitor;
import unnamed.ReviewsRequestBuilder;
import unnamed.CustomHeaderRequest;
import unnamed.ResendApprovalCodeRequestBuilder;
import unnamed.ExtrasRequestBuilder;
import unnamed.MakeBookingRequestBuilder;
import unnamed.RentalTermsRequestBuilder;
import unnamed.ConvertQuoteRequestBuilder;
import unnamed.PickupCitiesRequestBuilder;
import unnamed.PickupCountriesRequestBuilder;
import unnamed.AddCardRequestBuilder;
import unnamed.Logger3;
import unnamed.AmendRequestBuilder;
import unnamed.DriverListRequestBuilder;
import unnamed.VolleyHelper;

/**
 * Each instance holds the context, the two queues, optional search parameters and its own retry
 * and error state, so two controllers keep separate resend counts even for the same URL.
 */
@Deprecated
public final class RequestController {
    private static final String TAG = "RequestController";
    /**
     * TEST_MODE and MOCK_URL are static and mutable, so setting them redirects getBaseServiceUrl
     * for every instance in the process; requests built with getBaseCrmUrl are not redirected.
     */
    public static boolean TEST_MODE = false;
    public static String MOCK_URL = "";
    /**
     * Stored in mError when a reply yields nothing usable: the body is not valid JSON, a parser
     * throws, or the type has no parse case. The observer then receives -5 with a null result.
     */
    public static final int REQUEST_EXCEPTION_DATA_READ_FAILURE = -5;
    /**
     * Key in the default shared preferences; when nothing is stored under it, getTrackingCode
     * returns null and that null is handed to the request builders.
     */
    private static final String PREF_KEY_TRACKING_CODE = "trackingCode";

    /**
     * Format string with positional arguments: the contact email fills %1$s and the booking
     * reference fills %2$s.
     */
    public static final String AMENDS_URL = "https://www.service.example/AmendMyBooking.do?booking.contact.email=%1$s&booking.reference=%2$s&appWebView=true";
    /**
     * Resends allowed per URL after a connection drop or handshake failure; with 3, the same
     * payload is sent at most four times before the error reaches the observer.
     */
    private static final int MAX_RETRY = 3;
    private final Context mContext;
    private final RequestQueue requestQueue;
    private final RequestQueue requestQueueSecondary;
    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and every service builder receives null search parameters.
     */
    private RequestParams mSearchParams;
    private final SecureSPManager secureSPManager;
    
    /**
     * Resend count per request URL, removed on a successful reply or once it reaches MAX_RETRY.
     * Many request types share the base service URL, so their counts are pooled under that one
     * key.
     */
    private final HashMap<String, Integer> retries = new HashMap<>();
    /**
     * Scratch list filled by getKeys and cleared by hasError(JSONObject) before each search, so
     * two searches must not run at the same time on one controller.
     */
    private final ArrayList<String> keys = new ArrayList<>();
    /**
     * Status of the latest parse: written by parseResponse(String, int) and by the type-specific
     * checks in observerRequestDone, then read straight away. 0 means success.
     */
    private int mError;

    /**
     * Delegates first so the queues and secure storage exist, then keeps the search parameters
     * that the service builders receive.
     */
    public RequestController(Context context, RequestParams mSearchParams) {
        this(context);
        this.mSearchParams = mSearchParams;
    }


    /**
     * Filter for the primary queue; it returns true for every request, so cancelAll clears the
     * whole primary queue.
     */
    private static boolean isAllowedRequest(Request<?> req) {
        return true;
    }

    /**
     * Filter for the secondary queue; like the primary filter, it accepts every request.
     */
    private static boolean isAllowedSecondaryRequest(Request<?> req) {
        return true;
    }

    /**
     * Public wrapper around the primary filter, usable as a method reference wherever a
     * RequestQueue filter is expected.
     */
    public static boolean acceptAllRequests(Request<?> req) {
        return isAllowedRequest(req);
    }

    /**
     * Public wrapper around the secondary filter.
     */
    public static boolean acceptAllSecondaryRequests(Request<?> req) {
        return isAllowedSecondaryRequest(req);
    }

    public RequestController(Context context) {
        mContext = context;
        // Both queues are looked up once, here; the SecureSPManager is what getCRMLoginSecure
        // later uses to read the stored login.
        requestQueue = VolleyHelper.getInstance(mContext).getRequestQueue();
        requestQueueSecondary = VolleyHelper.getInstance(mContext).getRequestQueueSecondary();
        secureSPManager = new SecureSPManager(mContext);
    }

    /**
     * While TEST_MODE is set, MOCK_URL is returned without passing through BackendUrl.of;
     * otherwise the fixed service URL is handed to BackendUrl.of.
     */
    public static String getBaseServiceUrl() {
        if (TEST_MODE) {
            return MOCK_URL;
        }
        return BackendUrl.of("https://mapi.service.example/service/ServiceRequest.do");
    }

    /**
     * Each queue cancels its current requests that the filter allows; the queue locks its set of
     * current requests while it walks it.
     */
    public void cancelAll() {
        // Both filters accept everything, so this cancels every request on both queues, not only
        // those this controller queued.
        requestQueue.cancelAll(RequestController::isAllowedRequest);
        requestQueueSecondary.cancelAll(RequestController::isAllowedSecondaryRequest);
    }

    /** Cancels the queued requests of one request type, in both queues. */
    public void cancelRequest(int type) {
        // Only StringPostRequest carries a type field, so requests of other classes on the queues
        // are left alone. A cancelled Volley request delivers no response, so observers of these
        // requests are not called.
        requestQueue.cancelAll(request -> request instanceof StringPostRequest && ((StringPostRequest) request).type == type);
        requestQueueSecondary.cancelAll(request -> request instanceof StringPostRequest && ((StringPostRequest) request).type == type);
    }

    public void cancelRequestNew(Object tag) {

        // A Context tag is replaced by its class's simple name, which is the default tag
        // doRequestString sets when no tag is passed; any other tag is handed to the queues as
        // given.
        if (tag instanceof Context) {
            String tag_string_req = tag.getClass().getSimpleName();
            requestQueue.cancelAll(tag_string_req);
            requestQueueSecondary.cancelAll(tag_string_req);
        } else {
            requestQueue.cancelAll(tag);
            requestQueueSecondary.cancelAll(tag);
        }
        requestQueue.cancelAll(request -> false);
        requestQueueSecondary.cancelAll(request -> false);
    }

    /**
     * Static, so it works without a controller; it returns null when no tracking code has been
     * stored.
     */
    public static String getTrackingCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_TRACKING_CODE, null);
    }

    public void doTermsAndConditionsRequest(JSONRequestObserver observer, Calendar startCal, Calendar endCal, String pickupCode, String dropoffCode, String pickupCity, String dropoffCity, String currencyCode, String language, int driverAge, ArrayList<ApiFee> userSelectedFees) {
        // Type 15; the success path parses the reply with JsonResponseParser.doTermsAndConditions.
        doRequestString(observer, 15, getBaseServiceUrl(), RentalTermsRequestBuilder.getRentalTermsRQ(mSearchParams, getTrackingCode(mContext), pickupCode, dropoffCode, startCal, endCal, pickupCity, dropoffCity, getCRMLoginSecure(), currencyCode, language, driverAge, userSelectedFees));
    }

    public void doBookingRequest(JSONRequestObserver observer, Booking booking, boolean shouldUseThreeD, boolean usePseudoCards, boolean shouldUseWalletPayment, List<ABExperiment> abExperimentList, boolean removeSubscriptionIds) {
        try {
            // Type 10 with no 3-D Secure details. If building the payload or queueing throws, the
            // observer is told at once through errorPaymentFailed and the exception does not reach
            // the caller.
            doRequestString(observer, 10, getBaseServiceUrl(), MakeBookingRequestBuilder.getMakeBookingRQObj(mSearchParams, getTrackingCode(mContext), booking, shouldUseThreeD, getCRMLoginSecure(), usePseudoCards, shouldUseWalletPayment, abExperimentList, removeSubscriptionIds, null));
        } catch (Exception error) {
            errorPaymentFailed(observer, 10);
        }
    }

    public void doBookingRequestWithThreeDs(JSONRequestObserver observer, Booking booking, boolean shouldUseThreeD, boolean usePseudoCards, boolean shouldUseWalletPayment, List<ABExperiment> abExperimentList, boolean removeSubscriptionIds, ThreeDsAuthenticationDetails authenticationDetails) {
        try {
            // Same as doBookingRequest, except that the authentication details go to the builder
            // as its last argument.
            doRequestString(observer, 10, getBaseServiceUrl(), MakeBookingRequestBuilder.getMakeBookingRQObj(mSearchParams, getTrackingCode(mContext), booking, shouldUseThreeD, getCRMLoginSecure(), usePseudoCards, shouldUseWalletPayment, abExperimentList, removeSubscriptionIds, authenticationDetails));
        } catch (Exception error) {
            errorPaymentFailed(observer, 10);
        }
    }

    public void doConvertQuoteRequest(JSONRequestObserver observer, Booking booking, List<ABExperiment> abExperimentList){
        try{
            // Type 58; on success observerRequestDone checks the returned Booking for a non-empty
            // error code.
            doRequestString(observer, 58, getBaseServiceUrl(), ConvertQuoteRequestBuilder.getConvertQuoteRequest(mSearchParams, getTrackingCode(mContext), booking, getCRMLoginSecure(), abExperimentList, null));
        }catch (Exception error){
            errorPaymentFailed(observer,58);
        }
    }

    public void doConvertQuoteRequestWithThreeDs(JSONRequestObserver observer, Booking booking, List<ABExperiment> abExperimentList, ThreeDsAuthenticationDetails authenticationDetails){
        try{
            // Same as doConvertQuoteRequest with the authentication details passed through.
            doRequestString(observer, 58, getBaseServiceUrl(), ConvertQuoteRequestBuilder.getConvertQuoteRequest(mSearchParams, getTrackingCode(mContext), booking, getCRMLoginSecure(), abExperimentList, authenticationDetails));
        }catch (Exception error){
            errorPaymentFailed(observer,58);
        }
    }

    /**
     * Builds a placeholder Booking whose error code string is "63" and reports it with status 99.
     * That is the same status observerRequestDone uses for a booking returned with an error code,
     * so observers see both cases the same way.
     */
    private void errorPaymentFailed(JSONRequestObserver observer, int type) {
        Booking exception = new Booking();
        exception.setmErrorCode(Integer.toString(63));
        observer.requestDone(type, 99, exception);
    }

    /**
     * @param bookingRef - booking code
     * @param email      - email
     */
    public void doCancelChargesRequest(JSONRequestObserver observer, String bookingRef, String email) {
        // Type 14; the booking reference and email go into the payload along with the stored
        // login.
        doRequestString(observer, 14, getBaseServiceUrl(), CancelFeesRequestBuilder.getCancelFeesRQ(mSearchParams, getTrackingCode(mContext), bookingRef, email, getCRMLoginSecure()));
    }

    /**
     * Does the API call synchronously.
     *
     * @param filter - request filter
     * @return BaseResponse - response
     */
    public BaseResponse doRequestFuture(BaseRequest filter) {
        // The future serves as both success and error listener, so get either returns the body or
        // throws an ExecutionException that wraps the Volley error.
        RequestFuture<String> future = RequestFuture.newFuture();
        CustomHeaderRequest request = createStringRequestWithFuture(future, getBaseServiceUrl(), filter);
        // Here the method header comes from the BaseRequest's data, whereas doRequestString reads
        // actionType from the payload.
        request.setCustomHeader("RC-API-Method", filter.getData().getRequestName());
        request.setCustomHeader("User-Agent", ClosureHolder.INSTANCE.getClosure().exec());
        // Always queued on the primary queue, whatever isSecondaryType says for the type.
        requestQueue.add(request);
        try {
            // The clock starts after the request is queued and stops when get returns, so the
            // measured latency includes waiting in the queue. get blocks this thread for up to 30
            // seconds.
            long requestSentTime = new DateTime().getMillis();
            String response = future.get(30L, TimeUnit.SECONDS);
            long responseReceivedTime = new DateTime().getMillis();
			// Types 68 and 78 are never reported to the latency tracker.
			if(filter.getType()!=68 &&filter.getType()!=78) {
                logLatencyTime(getRequestNameFromType(filter.getType(), filter.getRequest()), responseReceivedTime - requestSentTime);
            }
            // Uses the BaseResponse parser for every type, so types outside its switch get the
            // wrapper's default response, and the result is null when the body cannot be read as a
            // wrapper.
            return parseResponse(filter.getType(), response);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Logger3.log(TAG, "doRequestFuture: " + e.getMessage(), true);
            // Timeouts, interruption and request errors all become a BaseResponse with code 408
            // and the exception message, so an HTTP error from the server also surfaces as 408 and
            // not as its own status.
            return new BaseResponse(java.net.HttpURLConnection.HTTP_CLIENT_TIMEOUT, e.getMessage());
        }
    }
    public void doRequest(JSONRequestObserver observer, BaseRequest filter){
        // Delegates with a null tag, so the request gets the default context-name tag.
        doRequest(observer, filter,null);
    }

    public void doRequest(JSONRequestObserver observer, BaseRequest filter, Object tag) {
        // Both the type and the payload come from the BaseRequest; the URL is always the base
        // service URL.
        doRequestString(observer, filter.getType(), getBaseServiceUrl(), filter.getRequest(), tag);
    }

    private StringPostRequest createStringRequestWithFuture(RequestFuture<String> future, String baseServiceUrl, BaseRequest filter) {
        // The log line shows a masked copy; the body that is sent below uses the full JSON.
        Logger3.log("payload is: " + getPayloadByRemovingSensitiveInformationToLog(filter.getRequest()));
        String payload;
        try {
            // The body is a form field named json holding the URL-encoded JSON text; for {"a":1}
            // it is json=%7B%22a%22%3A1%7D.
            payload = "json=" + URLEncoder.encode(filter.getRequest().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch, which would send the JSON
            // unencoded, is not expected to run.
            payload = "json=" + filter.getRequest();
        }
        // Method 1 is Volley's POST. The type stored on the request is what cancelRequest filters
        // on.
        return new StringPostRequest(1, baseServiceUrl, future, future, filter.getType(), mContext, payload);
    }


    /**
     * prepare and send asynchronous request to server with passed parameters
     *
     * @param observer - request observer
     * @param type     - request type
     * @param url      - request url
     */
    public void doRequestString(JSONRequestObserver observer, int type, String url, JSONObject postData) {
        // Type 1 ignores the passed URL and always goes to the base service URL; other types use
        // url as given. Both branches send without a tag.
        if (type == 1) {
            doRequestString(observer,type, getBaseServiceUrl(), postData,null);
        } else {
            doRequestString(observer, type, url, postData,null);
        }
    }

    public void doRequestString(JSONRequestObserver observer, int type, String url, JSONObject postData, Object tag) {

        // The masking helper returns an empty string for a null payload, so this log line runs
        // before the null check without failing.
        Logger3.log("payload is: " + getPayloadByRemovingSensitiveInformationToLog(postData));
        String payload = null;
        // With a null payload the body stays null and is handed to StringPostRequest as null.
        if (postData != null) {

            try {
                payload = "json=" + URLEncoder.encode(postData.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                payload = "json=" + postData;
                Logger3.log("Unsupported encoding exception encoding login " + e.getMessage());
            }
        }

        // Captured when the request is built; the success listener subtracts it from the reply
        // time, so the latency includes time spent waiting in the queue.
        final long requestSentTime = new DateTime().getMillis();
        FirebasePerformance mFirebasePerformance = FirebasePerformance.getInstance();
        // One Firebase HTTP metric per attempt, keyed by the URL; a resend builds its own metric
        // through the recursive call.
        final HttpMetric metric = mFirebasePerformance.newHttpMetric(url, FirebasePerformance.HttpMethod.POST);
        PerformanceMonitor.startMonitoring(metric, payload, postData);
        StringPostRequest stringRequest = new StringPostRequest(1, url, response -> {
            Logger3.log("RequestController", "response: " + response);
            // A success removes the count for the whole URL, so a later drop on any request to
            // that URL starts counting from zero again.
            retries.remove(url);
            // Type 68 replies are only logged: no latency is recorded, the observer is not called
            // and the metric is not stopped here.
            if (type != 68) {
                long responseReceivedTime = new DateTime().getMillis();
                logLatencyTime(getRequestNameFromType(type, postData), responseReceivedTime - requestSentTime);
                // these types are answered with a BaseResponse, the rest with a parsed object
                switch (type) {
                    case 1:
                    case 27:
                    case 30:
                    case 65:
                    case 77:
                    case 99:
                    case 100:
                    case 81:
                    case 82:
                    case 83:
                    case 84:
                    case 85:
                    case 86:
                    case 87:
                    case 88:
                    case 89:
                    case 90:
                    case 92:
                    case 93:
                    case 94:
                    case 95:
                    case 96:
                    case 97:
                        // Types 64, 79 and 80 are not in this list even though the BaseResponse
                        // parser handles them, so their replies take the generic path and become
                        // TripList objects through parseResponse(String, int).
                        observerSpecificRequestDone(type, response, postData, observer, metric);
                        break;
                    default:
                        // The generic path parses the body into a model object and calls
                        // requestDone with the status left in mError.
                        observerRequestDone(observer, type, response, postData, metric);
                        break;
                }
            }
        }, error -> {
            // Only the error's text decides whether to resend: it must mention a connection closed
            // by the peer or an SSL handshake failure. Timeouts and HTTP errors are reported on
            // the first failure.
            Logger3.log("RequestController", error.toString());
            boolean shouldRetry = false;
            if (error.toString().contains("Connection closed by peer") || error.toString().contains("SSL handshake failure")){
                shouldRetry = true;
            }
            // networkResponse is null when no HTTP reply arrived; that case is reported below as
            // 503.
            NetworkResponse response = error.networkResponse;
            // connection drops are retried up to MAX_RETRY times per url
            if (!shouldRetry || retries.containsKey(url) && retries.containsKey(url) && retries.get(url) >= MAX_RETRY) {
                    if (response != null) {
                        // An HTTP status is available, so the metric is closed with it before the
                        // observer hears of the failure.
                        PerformanceMonitor.stopMonitoring(metric, error.toString(), response.statusCode);
                        switch (type) {
                            case 1:
                            case 27:
                            case 30:
                            case 65:
                            case 77:
                            case 99:
                            case 100:
                            case 81:
                            case 82:
                            case 83:
                            case 84:
                            case 85:
                            case 86:
                            case 87:
                            case 88:
                            case 89:
                            case 90:
                            case 92:
                            case 93:
                            case 94:
                            case 95:
                            case 96:
                            case 97:
                                // BaseResponse types receive a BaseResponse that carries only the
                                // status code, the same shape their success path delivers.
                                observer.onRequestDone(type, new BaseResponse(response.statusCode, null));
                                break;
                            default:
                                // Other types receive the raw HTTP status as the error code and a
                                // null object.
                                observer.requestDone(type, response.statusCode, null);
                                break;
                        }

                        // The entry is removed only when the count has reached MAX_RETRY; a
                        // non-retryable failure leaves any lower count for this URL in place.
                        if (retries.containsKey(url) && retries.get(url) == MAX_RETRY) {
                            retries.remove(url);
                        }
                    } else {
                        switch (type) {
                            case 1:
                            case 27:
                            case 30:
                            case 65:
                            case 77:
                            case 99:
                            case 100:
                            case 81:
                            case 82:
                            case 83:
                            case 84:
                            case 85:
                            case 86:
                            case 87:
                            case 88:
                            case 89:
                            case 90:
                            case 92:
                            case 93:
                            case 94:
                            case 95:
                            case 96:
                            case 97:
                                // No HTTP reply arrived, so both observer styles receive 503.
                                observer.onRequestDone(type, new BaseResponse(HttpURLConnection.HTTP_UNAVAILABLE, null));
                                break;
                            default:
                                observer.requestDone(type, HttpURLConnection.HTTP_UNAVAILABLE, null);
                                break;
                        }
                        if (retries.containsKey(url) && retries.get(url) == MAX_RETRY) {
                            retries.remove(url);
                        }
                    }
            } else {
                if (response != null) {
                    // When an HTTP reply exists, this attempt's metric is closed with its status;
                    // the resend below starts a new one.
                    PerformanceMonitor.stopMonitoring(metric, error.toString(), response.statusCode);
                }
                    // The resend reuses the same observer, type, payload and tag, so the caller
                    // only hears the outcome of the last attempt. The count is updated after the
                    // new request is queued.
                    doRequestString(observer, type, url, postData, tag);
                    if (!retries.containsKey(url)) {
                        retries.put(url, 1);
                    } else {
                        retries.put(url, retries.get(url) + 1);
                    }
            }
        }, type, mContext, payload);

        try {
            // The RC-API-Method header takes the payload's actionType. A payload without one
            // throws JSONException and falls back to its first top-level key, so postData must be
            // non-null and have at least one key here.
            stringRequest.setCustomHeader("RC-API-Method", postData.getString("actionType"));
        } catch (JSONException e) {
            String rootNode = postData.keys().next();
            stringRequest.setCustomHeader("RC-API-Method", rootNode);
        }
        // The User-Agent is produced by the closure held in ClosureHolder, which is evaluated once
        // per request.
        stringRequest.setCustomHeader("User-Agent", ClosureHolder.INSTANCE.getClosure().exec());

        // Set the tag on the request.
        // This allows you to cancel the request any time you want

            stringRequest.setTag(tag != null ? tag : mContext.getClass().getSimpleName());
        // The three trip-list types use the secondary queue and every other type uses the primary
        // one; cancelAll and cancelRequest act on both.
        if (isSecondaryType(type)) {
            requestQueueSecondary.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Types 64, 79 and 80, which both parsers turn into trip lists.
     */
    private boolean isSecondaryType(int type) {
        return type == 64 || type == 79 || type == 80;
    }

    /**
     * Parses the body into a model object and reports it with requestDone. For bookings, quotes,
     * converted quotes and amends the status is taken from the object's own error field; any other
     * result is reported with mError as the parser left it.
     */
    public void observerRequestDone(JSONRequestObserver observer, int type, String response, JSONObject jsonObj, HttpMetric metric) {
        Logger3.log("RequestController", "observerRequestDone(String) - type: " + type);

        // This call resets mError and then sets it, so it must run before any read of mError
        // below.
        Object obj = parseResponse(response, type);
        if (obj != null) {
            // The instanceof check is needed because a reply with an "error" key makes the parser
            // return an Error instead; that case falls through to the final branch with mError
            // already set.
            if (type == 10 && obj instanceof Booking) {
                Booking data = (Booking) obj;

                if (data.getmErrorCode() != null && data.getmErrorCode().length() > 0) {
                    // The booking's error code is a numeric string: for "12", mError becomes 12
                    // and the observer gets status 99 together with the Booking, so it can read
                    // the code itself.
                    mError = Integer.parseInt(data.getmErrorCode());
                    PerformanceMonitor.stopMonitoring(metric, response, mError);
                    observer.requestDone(type, 99, obj);
                } else {
                    PerformanceMonitor.stopMonitoring(metric, response);
                    observer.requestDone(type, 0, obj);
                }
            } else if (type == 18 && obj instanceof Quote) {

                Quote data = (Quote) obj;
                // Same rule as type 10, read from the quote's own error code field.
                if (data.getmQuoteErrorCode() != null && data.getmQuoteErrorCode().length() > 0) {
                    mError = Integer.parseInt(data.getmQuoteErrorCode());
                    PerformanceMonitor.stopMonitoring(metric, response, mError);
                    observer.requestDone(type, 99, obj);
                } else {
                    PerformanceMonitor.stopMonitoring(metric, response);
                    observer.requestDone(type, 0, obj);
                }
            } else if (type == 58 && obj instanceof Booking){
                Booking data = (Booking) obj;
                // Converted quotes come back as a Booking and follow the same rule as type 10.
                if (data.getmErrorCode() != null && data.getmErrorCode().length() > 0) {
                    mError = Integer.parseInt(data.getmErrorCode());
                    PerformanceMonitor.stopMonitoring(metric, response,  mError);
                    observer.requestDone(type, 99, obj);
                } else {
                    PerformanceMonitor.stopMonitoring(metric, response);
                    observer.requestDone(type, 0, obj);
                }

            } else if (type == 70 && obj instanceof AppAmend) {
                AppAmend data = (AppAmend) obj;
                // AppAmend carries a structured error; its id becomes mError and the observer gets
                // status 99 with the amend result.
                if (data.hasError()) {
                    mError = data.getError().getId();
                    PerformanceMonitor.stopMonitoring(metric, response,  mError);
                    observer.requestDone(type, 99, data);
                } else {
                    PerformanceMonitor.stopMonitoring(metric, response);
                    observer.requestDone(type, 0, data);
                }

            } else {
                // Types without their own check, and checked types whose result had another class,
                // pass mError through: 0 on success, the server's code (999 when it was zero), or
                // -5.
                PerformanceMonitor.stopMonitoring(metric, response,  mError);
                observer.requestDone(type, mError, obj);
            }
        }else {
            // A null result always arrives with mError -5, because parseResponse(String, int) sets
            // it whenever it returns null.
            PerformanceMonitor.stopMonitoring(metric, response,  mError);
            observer.requestDone(type, mError, obj);
        }
    }

    /**
     * Handles the types that expect a BaseResponse. A missing or unreadable body becomes a 500
     * response, so the observer always receives a non-null object.
     */
    private void observerSpecificRequestDone(int type, String response, JSONObject jsonObj, JSONRequestObserver observer, HttpMetric metric) {
        Logger3.log("RequestController", "observerSpecificRequestDone - type: " + type);
        BaseResponse obj = parseResponse(type, response);
        if (obj == null) {
            obj = new BaseResponse(500, "No valid response!");
            PerformanceMonitor.stopMonitoring(metric, response, 500);
        }

        // The observer is called first, then the metric is closed with the response's error id or
        // as a success.
        observer.onRequestDone(type, obj);
        if (obj.hasError()) {
            PerformanceMonitor.stopMonitoring(metric, response, obj.getError().getId());
        } else {
            PerformanceMonitor.stopMonitoring(metric, response);
        }
    }

    private void logLatencyTime(String requestName, long latencyTimeInMillis) {
        // Latency is reported only when a tracking block has been registered with LatencyTracker;
        // otherwise it is dropped.
        if (LatencyTracker.getLatencyTrackingBlock() != null) {
            LatencyTracker.getLatencyTrackingBlock().exec(requestName, latencyTimeInMillis);

        }
    }

    /**
     * Parses the body once into ResponseWrapper with Gson and then picks the field for the request
     * type. Any Gson failure is logged and leaves the wrapper null, and the method then returns
     * null.
     */
    private BaseResponse parseResponse(int type, String json) {
        Logger3.log("RequestController", "parseResponse, type: " + type + ", json: " + json);

        BaseResponse responseRS = null;
        ResponseWrapper responseWrapper = null;
        try {
            Gson gson = new Gson();
            responseWrapper = gson.fromJson(json, ResponseWrapper.class);
        } catch (Exception e) {
            Logger3.log("RequestController", "parseResponse: " + e, true);
        }

        if (responseWrapper != null) {
            switch (type) {
                case 1:
                    responseRS = responseWrapper.getHello();
                    break;
                case 27:
                    responseRS = responseWrapper.getContactUsRS();
                    break;
                case 30:
                    // The suppliers list is wrapped in a new SuppliersResponseRS rather than read
                    // as a ready-made response field.
                    responseRS = new SuppliersResponseRS(responseWrapper.getSuppliers());
                    break;
                case 68:
                    responseRS = responseWrapper.getAppEventRS();
                    break;
                case 64:
                case 79:
                case 80:
                    try {
                        // Trip-list types bypass the wrapper and parse the raw body with org.json;
                        // a JSONException becomes a 500 BaseResponse carrying the message instead
                        // of a null result.
                        JSONObject jsonObj = new JSONObject(json);
                        TripList tripListRSObj = JsonResponseParser.doTripList(jsonObj, json);
                        TripListRS tripListRS = new TripListRS();
                        tripListRS.setTripListRS(tripListRSObj);
                        responseRS = tripListRS;
                    } catch (JSONException e) {
                        Logger3.log("RequestController", "parseResponse: exception while parsing TripList response - " + e.getMessage(), true);
                        responseRS = new BaseResponse(500, e.getMessage());
                    }
                    break;
                case 65:
                    responseRS = responseWrapper.getAppFFlightRS();
                    break;
                case 99:
                    responseRS = responseWrapper.getAppOpeningTimesRS();
                    break;
                case 100:
                    responseRS = responseWrapper.getAppAddCoverPolicyRS();
                    break;
                case 77:
                    responseRS = responseWrapper.getTripFeedbackRS();
                    break;
                case 78:
                    responseRS = responseWrapper.getAppEventRS();
                    break;
                case 81:
                    responseRS = responseWrapper.getAppAdditionalFeesRS();
                    break;
                case 82:
                    responseRS = responseWrapper.getAppPaymentPlatformTokenRS();
                    break;
                case 83:
                    responseRS = responseWrapper.getAppVehiclePriceRS();
                    break;
                case 84:
                    responseRS = responseWrapper.getAppLoyaltyPossiblePointsRS();
                    break;
                case 85:
                    responseRS = responseWrapper.getAppLoyaltyPointsAndDiscountsRS();
                    break;
                case 86:
                    responseRS = responseWrapper.getAppLoyaltyPointsHistoryRS();
                    break;
                case 87:
                    responseRS = responseWrapper.getAppLoyaltyReferAFriendRS();
                    break;
                case 88:
                    responseRS = responseWrapper.getAppLoyaltyPointsBreakdownRS();
                    break;
                case 89:
                    responseRS = responseWrapper.getAppFTSRS();
                    break;
                case 90: {
                    // Location group details arrive as a JSON array under
                    // AppLocationGroupDetailsRS, so the body is read again as a tree and the array
                    // is mapped to a typed list through a TypeToken. If that key is missing, Gson
                    // yields a null list, which is stored as it is.
                    JsonParser parser = new JsonParser();
                    JsonReader jsonReader = new JsonReader(new StringReader(json));
                    JsonObject data = parser.parse(jsonReader).getAsJsonObject();

                    Gson gson = new Gson();
                    List<LocationGroupDetail> locationGroupDetails = gson.fromJson(data.get("AppLocationGroupDetailsRS"), new TypeToken<List<LocationGroupDetail>>() {
                    }.getType());

                    AppLocationGroupDetailsRS appLocationGroupDetailsRS1 = new AppLocationGroupDetailsRS();
                    appLocationGroupDetailsRS1.setLocationGroupDetails(locationGroupDetails);
                    responseRS = appLocationGroupDetailsRS1;
                    break;
                }
                case 92:
                    responseRS = responseWrapper.getAppReEnterPaymentDetailsRS();
                    break;
                case 93:
                    responseRS = responseWrapper.getWatchdogResponseRS();
                    break;
                case 94:
                    responseRS = responseWrapper.getAppAvailableCoveragesRS();
                    break;
                case 95:
                    responseRS = responseWrapper.getAppCancellationOptionsRS();
                    break;
                case 96:
                    responseRS = responseWrapper.getAppImportantInformationRS();
                    break;
                case 97:
                    responseRS = responseWrapper.getAppNotificationRS();
                    break;
                default:
                    break;
            }

            // A type whose field is absent, and every type outside the switch, falls back to the
            // wrapper's default response; the result is null only when the wrapper could not be
            // built or that default is null too.
            if (responseRS == null) {
                responseRS = responseWrapper.getDefaultRS();
            }
        }

        return responseRS;
    }

    /**
     * Parser for observers that receive model objects. It returns the object and leaves the status
     * in mError: 0 on success, the server's code when the reply has an "error" key, and -5 when
     * nothing usable came out.
     */
    private Object parseResponse(String response, int type) {
        // Starts out as the raw body, so type 63 gets the unparsed string back.
        Object description = response;
        Logger3.log("RequestController", "parseResponse, type: " + type);
        // Reset on every call, so a failure from an earlier reply does not carry over into this
        // one.
        mError = 0;
        // type 63 is handed back as the raw response string
        if (type != 63) {
            description = null;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // An "error" key takes priority over the type switch: the reply becomes an Error
                // object whatever the request type.
                if (jsonObject.has("error")) {
                    com.syralor.handset.model.response.Error error =
                            JsonResponseParser.doError(jsonObject);
                    description = error;
                    mError = error.getErrorCode();
                    // A zero code would read as success, so 999 takes its place.
                    if (mError == 0) mError = 999;
                } else {
                    switch (type) {
                        case 5:
                            Logger3.log("GEO location success and response is:" + jsonObject);
                            description = JsonResponseParser.geoLatLongRes(jsonObject);
                            break;
                        case 6:
                            Logger3.log("text match repsonse is: " + jsonObject);
                            description = JsonResponseParser.doGEOLocations(jsonObject);
                            break;
                        case 7:
                            Logger3.log("GEO TYPE_GEO_DETAILS success and response is:" + jsonObject);
                            description = JsonResponseParser.doGEODetails(jsonObject);
                            break;
                        case 8:
                            description = JsonResponseParser.doNewVehiclesAndPackages(response);
                            break;
                        case 9:
                            Logger3.log("Extras success and respone is:", jsonObject.toString());
                            description = JsonResponseParser.doExtras(jsonObject);
                            break;
                        case 10:
                            Logger3.log("bookingObj is: " + jsonObject);
                            description = JsonResponseParser.doBooking(jsonObject);
                            break;
                        case 13:
                            description = JsonResponseParser.doBookingCancel(jsonObject);
                            break;
                        case 14:
                            Logger3.log("cancel charges is: " + jsonObject);
                            description = JsonResponseParser.doCancelFees(jsonObject);
                            break;
                        case 15:
                            Logger3.log("Terms success and response is:" + jsonObject);
                            description = JsonResponseParser.doTermsAndConditions(jsonObject);
                            break;
                        case 16:
                            Logger3.log("Booking Terms success and response is:" + jsonObject);
                            description = JsonResponseParser.doBookingTerms(jsonObject);
                            break;
                        case 18:
                            Logger3.log("quoteobj is: " + jsonObject);
                            description = JsonResponseParser.doQuote(jsonObject);
                            break;
                        case 21:
                            description = JsonResponseParser.doCountries(jsonObject);
                            break;
                        case 22:
                            description = JsonResponseParser.doCities(jsonObject);
                            break;
                        case 24:
                            description = JsonResponseParser.doDropoffCountries(jsonObject);
                            break;
                        case 26:
                            description = JsonResponseParser.doDropoffCities(jsonObject);
                            break;
                        case 28:
                            Logger3.log("LOCATION VALIDATION REQUEST success and response is:" + jsonObject);
                            try {
                                // Validation replies carry a boolean. A missing or non-boolean
                                // success field yields false, which is non-null and so keeps
                                // mError at 0.
                                description = jsonObject.getBoolean("success");
                            } catch (Exception e) {
                                description = false;
                            }
                            break;
                        case 31:
                            Logger3.log("opening times response is: " + jsonObject);
                            description = JsonResponseParser.doOpeningTimes(jsonObject);
                            break;
                        case 32:
                            Logger3.log("highlights request success and response is:" + jsonObject);
                            description = JsonResponseParser.doHighlight(jsonObject);
                            break;
                        case 33:
                            description = JsonResponseParser.doContract(jsonObject);
                            break;
                        case 35:
                            description = JsonResponseParser.doLogin(jsonObject);
                            break;
                        case 36:
                            description = JsonResponseParser.doCreateAccount(jsonObject);
                            break;
                        case 37:
                            description = JsonResponseParser.doUpdateAccount(jsonObject);
                            break;
                        case 38:
                            description = JsonResponseParser.doCardsList(jsonObject);
                            break;
                        case 39:
                            description = JsonResponseParser.doAddCard(jsonObject);
                            break;
                        case 40:
                            // Types that expect no data back get a fresh Object as a non-null
                            // marker, so mError stays 0 and the observer sees a success.
                            description = new Object();
                            break;
                        case 41:
                            description = JsonResponseParser.doDriversList(jsonObject);
                            break;
                        case 42:
                            description = JsonResponseParser.doAddDriver(jsonObject);
                            break;
                        case 43:
                            description = JsonResponseParser.doUpdateDriver(jsonObject);
                            break;
                        case 44:
                            description = JsonResponseParser.doGetUser(jsonObject);
                            break;
                        case 45:
                            description = new Object();
                            break;
                        case 46:
                            description = JsonResponseParser.doGetDriver(jsonObject);
                            break;
                        case 47:
                            description = JsonResponseParser.doGetAllEmails(jsonObject);
                            break;
                        case 48:
                            description = new Object();
                            break;
                        case 49:
                            description = JsonResponseParser.doValidateEmail(jsonObject);
                            break;
                        case 50:
                            description = JsonResponseParser.doGetCard(jsonObject);
                            break;
                        case 51:
                            description = new Object();
                            break;
                        case 52:
                            description = new Object();
                            break;
                        case 53:
                            description = JsonResponseParser.doRecoveryApproval(jsonObject);
                            break;
                        case 54:
                        case 91:
                            description = new Object();
                            break;
                        case 55:
                            description = JsonResponseParser.doResetForgotPassword(jsonObject);
                            break;
                        case 56:
                            description = new Object();
                            break;
                        case 57:
                        case 66:
                            // Types 57 and 66 hand the parsed JSONObject itself back for the
                            // observer to read.
                            description = jsonObject;
                            break;
                        case 58:
                            description = JsonResponseParser.doConvertQuote(jsonObject);
                            break;
                        case 59:
                            description = JsonResponseParser.doAddDer(jsonObject);
                            break;
                        case 63:
                            Logger3.log("Add der response is: " + jsonObject);
                            description = jsonObject;
                            break;
                        case 64:
                        case 79:
                        case 80:
                            description = JsonResponseParser.doTripList(jsonObject, response);
                            break;
                        case 67:
                            description = JsonResponseParser.doRecentBookings(jsonObject);
                            break;
                        case 69:
                            description = JsonResponseParser.doPromotions(jsonObject);
                            break;
                        case 70:
                            // Amend replies are parsed from the raw string rather than the
                            // JSONObject, as are types 72 to 76.
                            description = JsonResponseParser.doAppAmendRS(response);
                            break;
                        case 71:
                            description = JsonResponseParser.doLogin(jsonObject);
                            break;
                        case 72:
                            Logger3.log(response);
                            description = JsonResponseParser.doAppReviews(response);
                            break;
                        case 73:
                            Logger3.log(response);
                            description = JsonResponseParser.doCountriesNew(response);
                            break;
                        case 74:
                            Logger3.log(response);
                            // Types 74 and 75 share one parser, so fetching and saving driver
                            // details give the same result type.
                            description = JsonResponseParser.doGetDriverDetails(response);
                            break;
                        case 75:
                            Logger3.log(response);
                            description = JsonResponseParser.doGetDriverDetails(response);
                            break;
                        case 76:
                            description = JsonResponseParser.doAppLocationRS(response);
                            break;
                        case 82:
                            Logger3.log("braintree token success and the token response is " + jsonObject);
                            // getString throws when clientToken is missing; the catch below then
                            // sets mError to -5.
                            description = jsonObject.getString("clientToken");
                            break;
                        default:
                            // Unlisted types yield null, which sets mError to -5 below.
                            description = null;
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception from JSON parsing or from a JsonResponseParser call lands here and
                // sets the status to -5.
                mError = REQUEST_EXCEPTION_DATA_READ_FAILURE;
            }
        }

        if (description == null) {
            mError = REQUEST_EXCEPTION_DATA_READ_FAILURE;
        }
        return description;
    }

    public void doLoginRequest(JSONRequestObserver observer, Secure secure, List<ABExperiment> abExperimentList) {
        try {
            // Type 35 goes to the CRM URL. If building or queueing throws, the same call is made
            // once more, and a second exception reaches the caller.
            doRequestString(observer, 35, getBaseCrmUrl(), LoginRequestBuilder.getLoginCRMRQ(secure, abExperimentList));
        } catch (Exception e) {
            doRequestString(observer, 35, getBaseCrmUrl(), LoginRequestBuilder.getLoginCRMRQ(secure, abExperimentList));
        }
    }

    /**
     * @param secure   login secure
     * @param password new password
     */
    public void doUpdateAccountRequest(JSONRequestObserver observer, Person person, Secure secure, String password, String confirmPassword) {
        // Type 37; both password fields go to the builder unchanged and are not compared here.
        doRequestString(observer, 37, getBaseCrmUrl(), UpdateAccountRequestBuilder.getUpdateAccountCRMRQ(person, secure, password, confirmPassword));
    }

    /**
     * @param secure  login secure
     */
    public void doAddCardRequest(JSONRequestObserver observer, Secure secure, String credits,boolean isVenmoPayment) {
        // Type 39; the credits string and the boolean flag are passed through to the builder.
        doRequestString(observer, 39, getBaseCrmUrl(), AddCardRequestBuilder.getAddCardWithTokenCRMRQ(secure, credits,isVenmoPayment));
    }

    /**
     * @param secure login secure
     */
    public void doCardsListRequest(JSONRequestObserver observer, Secure secure, Object tag) {
        // Type 38; the tag lets the caller drop this list request later with cancelRequestNew.
        doRequestString(observer, 38, getBaseCrmUrl(), CardListRequestBuilder.getCardListCRMRQ(secure),tag);
    }

    /**
     * @param driver add driver inputs
     */
    public void doAddDriverRequest(JSONRequestObserver observer, Secure secure, Driver driver) {
        // Type 42 uses CrmRequestBuilder, while updating and deleting a driver use their own
        // builders.
        doRequestString(observer, 42, getBaseCrmUrl(), CrmRequestBuilder.getAddDriverCRMRQ(secure, driver));

    }

    /**
     * @param driver update driver inputs
     */
    public void doUpdateDriverRequest(JSONRequestObserver observer, Secure secure, Driver driver) {
        // Type 43; a successful reply is parsed with JsonResponseParser.doUpdateDriver.
        doRequestString(observer, 43, getBaseCrmUrl(), UpdateDriverRequestBuilder.getUpdateDriverCRMRQ(secure, driver));

    }

    /**
     * @param secure  login secure
     */
    public void doDeleteDriverRequest(JSONRequestObserver observer, Secure secure, String driverId) {
        // Type 45; a successful reply carries no data and is parsed into a marker object.
        doRequestString(observer, 45, getBaseCrmUrl(), DeleteDriverRequestBuilder.getDeleteDriverCRMRQ(secure, driverId));
    }

    /**
     * @param secure  login secure
     */
    public void doDeleteCardRequest(JSONRequestObserver observer, Secure secure, String cardId) {
        // Type 40, which is also answered with a marker object on success.
        doRequestString(observer, 40, getBaseCrmUrl(), DeleteCardRequestBuilder.getDeleteCardCRMRQ(secure, cardId));
    }

    /**
     * @param secure login secure
     */
    public void doDriversListRequest(JSONRequestObserver observer, Secure secure, Object tag) {
        // Type 41, tagged in the same way as the cards list.
        doRequestString(observer, 41, getBaseCrmUrl(), DriverListRequestBuilder.getDriverListCRMRQ(secure), tag);
    }

    public void doPickupCountriesRequest(JSONRequestObserver observer) {
        // The location lookups (types 21, 22, 24 and 26) go to the base service URL with the
        // search parameters, tracking code and stored login.
        doRequestString(observer, 21, getBaseServiceUrl(), PickupCountriesRequestBuilder.getPickupCountriesRQ(mSearchParams, getTrackingCode(mContext), getCRMLoginSecure()));
    }

    public void doPickupCitiesRequest(JSONRequestObserver observer, String country) {
        doRequestString(observer, 22, getBaseServiceUrl(), PickupCitiesRequestBuilder.getPickupCitiesRQ(mSearchParams, getTrackingCode(mContext), country, getCRMLoginSecure()));
    }

    public void doDropoffCountriesRequest(JSONRequestObserver observer, String pickupCountry, String pickupCity) {
        doRequestString(observer, 24, getBaseServiceUrl(), DropoffCountriesRequestBuilder.getDropoffCountriesRQ(mSearchParams, getTrackingCode(mContext), pickupCountry, pickupCity, getCRMLoginSecure()));
    }

    public void doDropoffCitiesRequest(JSONRequestObserver observer, String dropoff, String countryCode, String pickUpCode) {
        doRequestString(observer, 26, getBaseServiceUrl(), DropoffCitiesRequestBuilder.getDropoffCitiesRQ(mSearchParams, getTrackingCode(mContext), countryCode, pickUpCode, dropoff, getCRMLoginSecure()));
    }

    public void doGEOLocationRequest(JSONRequestObserver observer, float latitude, float longitude, FormattedDate startDate, FormattedDate endDate) {
        // Type 5; replies are parsed with JsonResponseParser.geoLatLongRes.
        doRequestString(observer, 5, getBaseServiceUrl(), GeoLatLongRequestBuilder.getGeoLatLongRQ(mSearchParams, getTrackingCode(mContext), longitude, latitude, startDate, endDate, getCRMLoginSecure()));
    }

    public void doGEOTextMatchRequest(JSONRequestObserver observer, String searchText) {
        // Type 6. Each request stores its type, so cancelRequest(6) drops pending text-match
        // requests on both queues.
        doRequestString(observer, 6, getBaseServiceUrl(), GeoMatchRequestBuilder.getGEeoTextMatchObj(searchText, mSearchParams, getTrackingCode(mContext), getCRMLoginSecure()));
    }

    /**
     * @param searchText - deatil search text
     */
    public void doGEODetailsRequest(JSONRequestObserver observer, String searchText, FormattedDate sDate, FormattedDate eDate) {
        // Type 7; the search text and both dates go to the builder along with the stored login.
        doRequestString(observer, 7, getBaseServiceUrl(), GeoDetailsRequestBuilder.getGeoDetailsRQ(mSearchParams, getTrackingCode(mContext), searchText, sDate, eDate, getCRMLoginSecure()));
    }

    public void doExtrasRequest(JSONRequestObserver observer, String pickupLocationId, Calendar startCal, Calendar endCal, double rentalAreaDistance, int rentalCountryId) {
        // Type 9; the distance and the country id are forwarded unchanged.
        doRequestString(observer, 9, getBaseServiceUrl(), ExtrasRequestBuilder.getExtrasListRQ(mSearchParams, getTrackingCode(mContext), pickupLocationId, getCRMLoginSecure(), startCal, endCal, rentalAreaDistance, rentalCountryId));
    }

    public void doOpeningTimesRequest(JSONRequestObserver observer, Place pickupPlace) {
        doRequestString(observer, 31, getBaseServiceUrl(), OpeningTimesRequests.getOpeningTimesRQObj(mSearchParams, getTrackingCode(mContext), pickupPlace, getCRMLoginSecure()));
    }

    /**
     * @param booking the selected booking
     */
    public void doContractRequest(JSONRequestObserver observer, Booking booking) {
        // Type 33; replies are parsed with JsonResponseParser.doContract.
        doRequestString(observer, 33, getBaseServiceUrl(), ContractRequestBuilder.getContractRQObj(mSearchParams, getTrackingCode(mContext), booking, getCRMLoginSecure()));
    }

    /**
     * @param quote the selected quote
     */
    public void doQuoteRequest(JSONRequestObserver observer, Quote quote, boolean shouldUseThreeD, boolean usePseudoCards, List<ABExperiment> abExperimentList) {
        // Type 18; observerRequestDone checks the returned Quote's error code.
        doRequestString(observer, 18, getBaseServiceUrl(), QuoteJsonBuilder.getSaveQuoteObj(mSearchParams, getTrackingCode(mContext), quote, getCRMLoginSecure(), shouldUseThreeD, usePseudoCards, abExperimentList));
    }

    /**
     * @param email create account email
     */
    public void doCreateAccountRequest(JSONRequestObserver observer, String email, String password, List<ABExperiment> abExperimentList) {
        // Type 36 passes the search parameters but no stored login, unlike most CRM calls.
        doRequestString(observer, 36, getBaseCrmUrl(), CreateAccountRequestBuilder.getCreateAccountCRMRQ(mSearchParams, email, password, abExperimentList));
    }

    /**
     * @param secure login secure
     */
    public void doGetUserRequest(JSONRequestObserver observer, Secure secure) {
        // Type 44; replies are parsed with JsonResponseParser.doGetUser.
        doRequestString(observer, 44, getBaseCrmUrl(), GetUserRequestBuilder.getGetUserCRMRQ(secure));
    }

    /**
     * @param email forgot password email
     */
    public void doRequestRecoveryRequest(JSONRequestObserver observer, String email) {
        // Type 52 needs only the email and no login; a success comes back as a marker object.
        doRequestString(observer, 52, getBaseCrmUrl(), RequestRecoveryRequestBuilder.getRequestRecoveryCRMRQ(email));

    }

    public void doAmendVehicleRequest(JSONRequestObserver observer, Location pickupLocation, Location dropoffLocation, VehicleInfo vehicleInfo, ArrayList<Extra> extras, Extra insurance, DriverInfo driverInfo, String email, BookingStore bookingStore, String bookingCode, boolean shouldUseThreeD, boolean shouldUseWalletPayment, List<ABExperiment> abExperimentList) {
        try {
            // Passes null for the card, the saved vehicle id and the confirm data, so this sends
            // the same payload as doAppAmendRequest, but without a tag.
            doRequestString(observer, 70, getBaseServiceUrl(), AmendRequestBuilder.getAppAmendRQObj(mSearchParams, getTrackingCode(mContext), pickupLocation, dropoffLocation, vehicleInfo, extras, insurance, driverInfo, email, bookingStore, null, bookingCode, shouldUseThreeD, shouldUseWalletPayment, null, null, abExperimentList));
        } catch (Exception error) {
            errorPaymentFailed(observer, 70);
        }
    }

    /**
     * @param bookingCode booking code
     * @param email       booking email
     */
    public void doAppAmendRequest(JSONRequestObserver observer, Location pickupLocation, Location dropoffLocation, VehicleInfo vehicleInfo, ArrayList<Extra> extras, Extra insurance, DriverInfo driverInfo, String email, BookingStore bookingStore, String bookingCode, boolean shouldUseThreeD, boolean shouldUseWalletPayment, List<ABExperiment> abExperimentList) {
        // Delegates with a null tag, so the default context-name tag is used.
        doAppAmendRequest(observer, pickupLocation, dropoffLocation, vehicleInfo, extras, insurance, driverInfo, email, bookingStore, bookingCode, shouldUseThreeD, shouldUseWalletPayment, abExperimentList, null);
    }

    /**
     * @param pickupLocation pickup location
     * @param dropoffLocation dropoff location
     * @param vehicleInfo vehicle info
     * @param extras all available extras
     * @param insurance insurance extra
     * @param driverInfo driver details
     * @param email booking email
     * @param bookingStore booking
     * @param bookingCode booking ref
     * @param shouldUseThreeD allow 3d
     * @param shouldUseWalletPayment allow wallet payment
     * @param abExperiment list of experiment
     * @param savedVehicleId request tag
     */
    public void doAppAmendRequest(JSONRequestObserver observer, Location pickupLocation, Location dropoffLocation, VehicleInfo vehicleInfo, ArrayList<Extra> extras, Extra insurance, DriverInfo driverInfo, String email, BookingStore bookingStore, String bookingCode, boolean shouldUseThreeD, boolean shouldUseWalletPayment, List<ABExperiment> abExperiment, Object savedVehicleId) {
        try {
            // Unlike doAppAmendSelectVehicleRequest, the savedVehicleId here never reaches the
            // builder; it only becomes the request's tag, which cancelRequestNew can match.
            doRequestString(observer, 70, getBaseServiceUrl(), AmendRequestBuilder.getAppAmendRQObj(mSearchParams, getTrackingCode(mContext), pickupLocation, dropoffLocation, vehicleInfo, extras, insurance, driverInfo, email, bookingStore, null, bookingCode, shouldUseThreeD, shouldUseWalletPayment, null, null, abExperiment), savedVehicleId);
        } catch (Exception error) {
            errorPaymentFailed(observer, 70);
        }
    }

    /**
     * @param pickupLocation pickup location
     * @param dropoffLocation dropoff location
     * @param vehicleInfo vehicle info
     * @param extras all available extras
     * @param insurance insurance extra
     * @param driverInfo driver details
     * @param email booking email
     * @param bookingStore booking
     * @param bookingCode booking ref
     * @param shouldUseThreeD allow 3d
     * @param shouldUseWalletPayment allow wallet payment
     * @param abExperimentList list of experiment
     * @param savedVehicleId vehicle id to amend*/
    public void doAppAmendSelectVehicleRequest(JSONRequestObserver observer, Location pickupLocation, Location dropoffLocation, VehicleInfo vehicleInfo, ArrayList<Extra> extras, Extra insurance, DriverInfo driverInfo, String email, BookingStore bookingStore, String bookingCode, boolean shouldUseThreeD, boolean shouldUseWalletPayment, String savedVehicleId, List<ABExperiment> abExperimentList) {
        try {
            // Here the saved vehicle id goes into the payload, in the builder's vehicle-id
            // position, and the request gets the default tag.
            doRequestString(observer, 70, getBaseServiceUrl(), AmendRequestBuilder.getAppAmendRQObj(mSearchParams, getTrackingCode(mContext), pickupLocation, dropoffLocation, vehicleInfo, extras, insurance, driverInfo, email, bookingStore, null, bookingCode, shouldUseThreeD, shouldUseWalletPayment, savedVehicleId, null, abExperimentList));
        } catch (Exception error) {
            errorPaymentFailed(observer, 70);
        }
    }

    /**
     * @param pickupLocation pickup location
     * @param dropoffLocation dropoff location
     * @param vehicleInfo vehicle info
     * @param extras all available extras
     * @param insurance insurance extra
     * @param driverInfo driver details
     * @param email booking email
     * @param bookingStore booking
     * @param shouldUseThreeD allow 3d
     * @param shouldUseWalletPayment allow wallet payment
     * @param amendConfirmPostData original request to be sent with amends request
     * @param abExperimentList list of experiment*/
    public void doConfirmAmendRequest(JSONRequestObserver observer, Location pickupLocation, Location dropoffLocation, VehicleInfo vehicleInfo, ArrayList<Extra> extras, Extra insurance,
                                      DriverInfo driverInfo, String email, BookingStore bookingStore, CreditCard creditCard, boolean shouldUseThreeD,
                                      boolean shouldUseWalletPayment, JSONObject amendConfirmPostData, boolean isCryptoCurrencyHasPayable, List<ABExperiment> abExperimentList) {
        try {
            // The confirm call passes the card, puts the literal "confirm" where the other amend
            // calls put the booking code, adds the earlier request JSON, and uses the builder
            // overload that also takes the payable flag.
            doRequestString(observer, 70, getBaseServiceUrl(), AmendRequestBuilder.getAppAmendRQObj(mSearchParams, getTrackingCode(mContext), pickupLocation, dropoffLocation, vehicleInfo, extras, insurance, driverInfo, email, bookingStore, creditCard, "confirm", shouldUseThreeD, shouldUseWalletPayment, null, amendConfirmPostData, isCryptoCurrencyHasPayable, abExperimentList));
        } catch (Exception error) {
            errorPaymentFailed(observer, 70);
        }
    }

    public void doAppCSRQ(JSONRequestObserver observer, CustomerMessage customerMessage) {
        // Type 66; the reply is handed back as a JSONObject.
        doRequestString(observer, 66, getBaseServiceUrl(), CustomerMessageRequestBuilder.getAppCSRQ(mSearchParams, getTrackingCode(mContext), customerMessage, getCRMLoginSecure()));
    }

    public void doAppPromotionsRequest(JSONRequestObserver observer, Calendar startCal, Calendar endCal, Place place, double latitude, double longitude, String currencyCode, String language) {
        // Type 69; replies are parsed with JsonResponseParser.doPromotions.
        doRequestString(observer, 69, getBaseServiceUrl(), PromotionsRequestBuilder.getAppPromotionsRQ(mSearchParams, getTrackingCode(mContext), startCal, endCal, place, language, latitude, currencyCode, longitude, getCRMLoginSecure()));
    }

    public void doAppReviewsRQ(JSONRequestObserver observer, Place place, String language) {
        // Type 72; the reply is parsed from the raw body.
        doRequestString(observer, 72, getBaseServiceUrl(), ReviewsRequestBuilder.getAppReviewsRQ(mSearchParams, getTrackingCode(mContext), place, language, getCRMLoginSecure()));
    }

    /**
     * @param secure login secure
     */
    public void doGetUserInfo(JSONRequestObserver observer, Secure secure) {
        try {
            // Type 71 uses the same retry-once pattern as login, and its reply is parsed with the
            // login parser.
            doRequestString(observer, 71, getBaseCrmUrl(), UserInfoRequestBuilder.getUserInfoRQ(secure));
        } catch (Exception e) {
            doRequestString(observer, 71, getBaseCrmUrl(), UserInfoRequestBuilder.getUserInfoRQ(secure));
        }
    }

    /**
     * @param secure login secure
     */
    public void doGetAllEmailsRequest(JSONRequestObserver observer, Secure secure) {
        // Type 47; replies are parsed with JsonResponseParser.doGetAllEmails.
        doRequestString(observer, 47, getBaseCrmUrl(), AllEmailsRequest.getAllEmailsCRMRQ(secure));

    }

    /**
     * @param secure    login secure
     * @param addedEmail add new email
     */
    public void doAddEmailRequest(JSONRequestObserver observer, Secure secure, String addedEmail) {
        // Type 51; a success comes back as a marker object.
        doRequestString(observer, 51, getBaseCrmUrl(), AddEmailRequestBuilder.getAddEmailCRMRQ(secure, addedEmail));
    }

    /**
     * @param secure      login secure
     * @param removedEmail remove email
     */
    public void doDeleteEmailRequest(JSONRequestObserver observer, String removedEmail, Secure secure) {
        // Type 48; this method and its builder both take the email before the login.
        doRequestString(observer, 48, getBaseCrmUrl(), DeleteEmailRequestBuilder.getDeleteEmailCRMRQ(removedEmail, secure));

    }

    /**
     * Built anew on each call; TEST_MODE has no effect on CRM requests.
     */
    public String getBaseCrmUrl() {
        return BackendUrl.of("https://mapi.service.example/CRMMobile.do");
    }

    /**
     * @return login secure, or null if not logged in
     */
    public Secure getCRMLoginSecure() {
        // The login is stored encrypted as JSON under RC_LOGIN. With nothing stored, Gson yields
        // no Login and the method reaches its final return.
        String loginSecureString = secureSPManager.getDecryptedString("RC_LOGIN");
        Gson gson = new Gson();
        Login login = gson.fromJson(loginSecureString, Login.class);

        if (login != null) {
            return login.getSecure();
        }

        return null;
    }

    /**
     * Static twin of getCRMLoginSecure for callers without a controller; it creates its own
     * SecureSPManager on each call.
     */
    public static Secure getCRMLoginSecure(Context context) {
        String key = "RC_LOGIN";
        String loginSecureString = new SecureSPManager(context).getDecryptedString(key);
        Gson gson = new Gson();
        Login login = gson.fromJson(loginSecureString, Login.class);

        if (login != null) {
            return login.getSecure();
        }

        return null;
    }

    /**
     * get request code name from JSONRequestObserver
     *
     * @param observer - object whose fields are read
     * @param requestCode - request type
     * @return - return request name.
     */
    public String getRequestName(Object observer, int requestCode) {
        // Scans the declared fields of JSONRequestObserver and returns the name of the first field
        // whose value equals requestCode, so those constants serve as the name table. For static
        // fields, reflection ignores the observer argument.
        final Class<?> observerClass = JSONRequestObserver.class;
        for (int i = 0; i < observerClass.getDeclaredFields().length; i++) {
            try {
                // requestCode is boxed to Integer here, so only fields holding an Integer with
                // that value match.
                if (observerClass.getDeclaredFields()[i].get(observer).equals(requestCode)) {
                    Field obj = observerClass.getDeclaredFields()[i];
                    Logger3.log(obj.getName());
                    // Example: a field named TYPE_REQUEST_LOGIN becomes TYPEREQUESTLOGIN, then
                    // REQUESTLOGIN, then LOGIN.
                    return obj.getName().replaceAll("_", "").replace("TYPE", "").replace("REQUEST", "");
                }
            } catch (IllegalAccessException e) {
                Logger3.log(e.toString());
            }
        }
        // When no field matches, the name comes from ListAccessor.nameOrDefault.
        return ListAccessor.nameOrDefault("", requestCode);
    }

    public boolean hasError(String response) {
        // A plain substring test on the exact text "Error":{ with no space, so a body written as
        // "Error": { with a space is not detected, while a string value that contains the text is.
        return response.indexOf("\"Error\":{") != -1;
    }

    /**
     * Request name looked up by request type
     * @param requestType  Request type
     * @param reqDetails   Request payload, its first key is used for other types
     * @return Request name
     */
    private String getRequestNameFromType(final int requestType, final JSONObject reqDetails) {
        String requestName;
        // A null payload or one with no keys gives "Unknown"; for example, an unlisted type with
        // payload {"SearchRQ":{}} gives SearchRQ.
        switch (requestType) {
            case 35:
                requestName = "login";
                break;
            case 36:
                requestName = "createAccount";
                break;
            case 37:
                requestName = "updateAccount";
                break;
            case 38:
                requestName = "cards";
                break;
            case 39:
                requestName = "addCard";
                break;
            case 40:
                requestName = "deleteCard";
                break;
            case 41:
                requestName = "drivers";
                break;
            case 42:
                requestName = "addDriver";
                break;
            case 43:
                requestName = "updateDriver";
                break;
            case 44:
                requestName = "getUser";
                break;
            case 45:
                requestName = "deleteDriver";
                break;
            case 47:
                requestName = "allEmails";
                break;
            case 51:
                requestName = "addEmail";
                break;
            case 54:
                requestName = "resendApprovalCode";
                break;
            case 48:
                requestName = "deleteEmail";
                break;
            case 52:
                requestName = "requestRecovery";
                break;
            case 71:
                requestName = "getUserInfo";
                break;
            case 91:
                requestName = "sendApprovalCodeForLinkedEmail";
                break;
            default:
                if (reqDetails != null && reqDetails.keys().hasNext()) {
                    requestName = reqDetails.keys().next();
                } else {
                    requestName = "Unknown";
                }
        }

        return requestName;
    }

    public boolean hasError(JSONObject jsonObject) {
		// Searches for a nested object that holds an "Error" key; a null argument returns true.
		// For {"RS":{"Error":{}}} the key RS is collected and the result is true.
		if (jsonObject != null) {
            // keys is shared with getKeys and must be emptied first, or a key found by an earlier
            // call would make this return true.
            keys.clear();
            ArrayList<String> errorArray = getKeys(jsonObject);
            if(errorArray==null || errorArray.size()<=0){
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a log-only copy of the payload with the values of known credential and card fields
     * masked; the request itself still sends postData unchanged.
     */
    private String getPayloadByRemovingSensitiveInformationToLog(JSONObject jsonObject) {
        if (jsonObject == null) {
            return "";
        }

        String data = jsonObject.toString();
        data = replaceSensitiveInformationFromLoggableObj(data, "info");
        data = replaceSensitiveInformationFromLoggableObj(data, "token");
        data = replaceSensitiveInformationFromLoggableObj(data, "CardNumber");
        data = replaceSensitiveInformationFromLoggableObj(data, "altProviderToken");
        data = replaceSensitiveInformationFromLoggableObj(data, "password");
        data = replaceSensitiveInformationFromLoggableObj(data, "cardNumber");
        data = replaceSensitiveInformationFromLoggableObj(data, "cv2");
        data = replaceSensitiveInformationFromLoggableObj(data, "CCV2");

        return data != null ? data : "";
    }
    private ArrayList<String> getKeys(JSONObject jsonObject){
        // Depth-first walk over object-valued entries. A hit is appended to the shared keys list,
        // which is why the recursive call's return value can be ignored; the outer levels keep
        // scanning their remaining keys.
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()){
            String key = iterator.next();
            try{
                // Arrays are not searched: getJSONObject throws for them just as it does for
                // strings and numbers.
                JSONObject jObject = jsonObject.getJSONObject(key);
                if(jObject!=null){
                    if(jObject.has("Error")){
                        keys.add(key);
                        return keys;
                    }else {
                        if(jObject.keys().hasNext()){
                            getKeys(jObject);
                        }
                    }
                }
            }catch (Exception exception){
                // values that are not JSON objects are skipped
            }
        }
        return keys;
    }

    private String replaceSensitiveInformationFromLoggableObj(String data, String sensitiveString) {
        // The pattern is case-insensitive and starts at the quoted key name, so cardNumber and
        // CardNumber match the same text; the replacement writes the key back with asterisks as
        // its value.
        String regex = ComposableHelpers.concat("(?i)(\"", sensitiveString, "\".*?,)(.+?)()");
        return data.replaceAll(regex, "\"" + sensitiveString + "\":\"*******\", ");
    }

    public void doResendApprovalCodeRequest(JSONRequestObserver observer, Secure secure, String email) {
        // Type 54; a success comes back as a marker object, and its latency is logged as
        // resendApprovalCode.
        doRequestString(observer, 54, getBaseCrmUrl(), ResendApprovalCodeRequestBuilder.getResendApprovalCodeCRMRQ(secure, email));
    }

    public void doSendLinkedEmailApprovalCodeRequest(JSONRequestObserver observer, Secure secure, String userName) {
        // Type 91, parsed into a marker object and logged as sendApprovalCodeForLinkedEmail.
        doRequestString(observer, 91, getBaseCrmUrl(), ApprovalCodeRequestBuilder.getApprovalCodeForLinkedEmail(secure, userName));
    }

    public void doGetDriverDetails(JSONRequestObserver observer, DriverNew driver, Secure secure) {
        // The builder produces a JSON string that is parsed again into a JSONObject; a failure
        // there is swallowed and leaves the payload null.
        DriverDetailsRequestBuilder driverDetailsRequestBuilder= new DriverDetailsRequestBuilder(driver, secure);
        JSONObject payload = null;
        try{
            payload = new JSONObject(driverDetailsRequestBuilder.toJson());
        }catch (Exception exception){}
        // Type 74 goes through the four-argument doRequestString, which uses the CRM URL as given.
        doRequestString(observer, 74,getBaseCrmUrl(),payload);
    }

    public void doSaveDriverDetails(JSONRequestObserver observer, DriverNew driver, Secure secure) {
        // Same pattern as doGetDriverDetails, using the save builder.
        SaveDriverDetailsRequestBuilder saveDriverDetailsRequestBuilder = new SaveDriverDetailsRequestBuilder(driver, secure);
        JSONObject payload = null;
        try{
            payload = new JSONObject(saveDriverDetailsRequestBuilder.toJson());
        }catch (Exception exception){

        }
        // Type 75 shares its parser with type 74.
        doRequestString(observer, 75,getBaseCrmUrl(), payload);
    }

}
