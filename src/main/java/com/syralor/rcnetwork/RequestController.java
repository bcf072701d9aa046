/*
 * Sends API requests to the base service URL as deferred reactive singles and turns the replies
 * into results or errors. Each doRequest variant builds the request text, puts the request name in
 * an RC-API-Method header, and starts a Firebase HTTP metric. It then chains makeObservableRequest
 * through an error handler and a response handler. On success the response handler stops the
 * metric, logs latency and checks the reply with RequestErrors. Replies judged as errors are sent
 * back through reportError, which itself goes through the BaseRequest doRequest.
 */
package com.syralor.rcnetwork;

import android.content.Context;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.joda.time.DateTime;
import org.json.JSONObject;

import unnamed.Functions;
import unnamed.ErrorCodeSource;
import unnamed.ErrorRequest;
import unnamed.FlatMapSingle;
import unnamed.JsonParser;
import unnamed.LatencyTracker;
import unnamed.MainScheduler;
import unnamed.Monitoring;
import unnamed.MappedSingle;
import unnamed.BaseRequest;
import unnamed.CallableSingle;
import unnamed.CommonHelper;
import unnamed.Observable3;
import unnamed.ParsedResponse;
import unnamed.RequestErrors;
import unnamed.RequestInfo;
import unnamed.RequestParams;
import unnamed.RequestResultHandler;
import unnamed.RequestWrapper;
import unnamed.ResponseErrorHandler;
import unnamed.ResponseHandler;
import unnamed.ResultObserver;
import unnamed.SchedulerHolder;
import unnamed.ServiceClient;
import unnamed.SingleWrapper;
import unnamed.Source;
import unnamed.StringUtils;

public final class RequestController {
    /**
     * Throws on every call, so no instance can be made and every member is used statically.
     */
    public RequestController () {
        throw new AssertionError();
    }

    private static Observable3<String> makeObservableRequest(final Context context, final String request, final Map<String, String> header) {
        // The blocking ServiceClient call runs only when the single is subscribed, on the
        // scheduler the caller picks. InterruptedException and ExecutionException become a failed
        // result; other exceptions are not caught here.
        return new CallableSingle<>(() -> {
            try {
                return Observable3.success(new ServiceClient(context).makeRequest(com.syralor.network.controller.RequestController.getBaseServiceUrl(), request, header));
            } catch (InterruptedException | ExecutionException e) {
                return Observable3.failure(e);
            }
        });
    }

    public static Observable3<ParsedResponse> doRequest(final Context context, final RequestInfo request, final RequestParams params) {
        //Create & build request
        RequestWrapper requestWrapper = new RequestWrapper(request);
        // The same wrapper that builds the request text later parses the reply in the response
        // handler.
        String requestString = requestWrapper.build();
        final Map<String, String> header = new HashMap<>();
        // Every request goes to the same base URL, so this header is what carries the request
        // name.
        header.put("RC-API-Method", request.requestName());
        // Taken when doRequest is called, not on subscription, so any wait before subscribing
        // counts toward the logged latency.
        final long requestSentTime = getRequestSentTime();
        HttpMetric metric = FirebasePerformance.getInstance().newHttpMetric(com.syralor.network.controller.RequestController.getBaseServiceUrl(), "POST");

        //Start logging & monitoring
        Monitoring.startMonitoring(metric, request, requestString);

        // Layers, inside out: the network single runs on the IO scheduler, and FlatMapSingle gets
        // a no-op consumer and a ResponseErrorHandler for this request. SingleWrapper adds
        // ErrorCodeSource(29), and MappedSingle applies the handler below to the reply string.
        return new MappedSingle<>(new SingleWrapper<>(new FlatMapSingle<>(makeObservableRequest(context, requestString, header).subscribeOn(SchedulerHolder.IO),
                Functions.EMPTY_CONSUMER,
                new ResponseErrorHandler(context, request, requestString, params)),
                new ErrorCodeSource(29)),
                (ResponseHandler<String, ParsedResponse>) response -> {
                    //Stop Monitoring, log & parse request
                    long requestHandledTime = getRequestSentTime();
                    Monitoring.stopMonitoring(metric, response);
                    logLatencyTime(request.requestName(), requestSentTime, requestHandledTime);
                    ParsedResponse parsedResponse = JsonParser.parse(requestWrapper, response);
                    // An error reply is reported first and then thrown, so the subscriber sees a
                    // failure instead of the parsed value.
                    if (RequestErrors.hasError(parsedResponse)) {
                        reportError(context, request.requestName(), requestString, response, params);
                        throw RequestErrors.createError(parsedResponse);
                    }
                    return parsedResponse;
                });
    }

    public static Observable3<String> doRequest(final Context context, final BaseRequest request) {
        String requestString = request.getRequest().toString();

        final RequestParams params = request.getParams();
        final Map<String, String> header = new HashMap<>();
        header.put("RC-API-Method", request.getData().getRequestName());
        final long requestSentTime = getRequestSentTime();
        HttpMetric metric = FirebasePerformance.getInstance().newHttpMetric(com.syralor.network.controller.RequestController.getBaseServiceUrl(), "POST");
        //Start logging & monitoring
        Monitoring.startMonitoring(metric, request);

        // Unlike the RequestInfo variant, results are observed on MainScheduler.get(), so the
        // response handler runs there. Failures go to RequestResultHandler, which is given 3 as
        // its last argument, and the wrapper uses CommonHelper.
        return new MappedSingle<>(new SingleWrapper<>(new FlatMapSingle<>(makeObservableRequest(context, requestString, header).subscribeOn(SchedulerHolder.IO)
                .observeOn(MainScheduler.get()),
                Functions.EMPTY_CONSUMER,
                new RequestResultHandler(context, request, requestString, params, 3)),
                new CommonHelper()),
                (ResponseHandler<String, String>) response -> {
                    //Stop Monitoring, log & parse request
                    Monitoring.stopMonitoring(metric, response);
                    logLatencyTime(request.getData().getRequestName(), requestSentTime, getRequestSentTime());
                    // The reply is parsed as a JSON object here and again when building the error,
                    // so a reply that is not a JSON object makes the constructor throw
                    // JSONException. With no error, the raw string is returned unparsed.
                    if (RequestErrors.hasError(request.getData().getRequestName(), new JSONObject(response))) {
                        reportError(context, request.getData().getRequestName(), requestString, response, params);
                        throw RequestErrors.createError(request.getData().getRequestName(), new JSONObject(response));
                    }
                    return response;
                });
    }

    public static Source errorResult(final Throwable throwable) {
        // Turns the throwable into a RequestErrors error and wraps it in a failed Observable3,
        // returned as a Source.
        return Observable3.failure(RequestErrors.createError(throwable));
    }

    public static Source failedResult(final Throwable throwable) {
        return Observable3.failure(RequestErrors.createError(throwable));
    }

    private static void reportError(final Context context, final String apiMethod, final String request, final String
            response, final RequestParams params) {
        // Only methods accepted by shouldReportError are reported. Because the report goes through
        // the BaseRequest doRequest, a report that fails can reach this method again under the
        // ErrorRequest's own method name.
        if (RequestErrors.shouldReportError(apiMethod)) {
            // The report is sent once subscribed; its own result and failure are dropped.
            doRequest(context, new ErrorRequest(params, context, StringUtils.remove(request), response), params)
                    .subscribe(new ResultObserver<>(Functions.EMPTY_CONSUMER, Functions.EMPTY_CONSUMER));
        }
    }

    public static void reportStatusFailure(final Context context, final RequestInfo requestInfo, final String
            requestString, final RequestParams params, final Throwable throwable) {
        // The throwable's message is sent as the response text; getMessage may return null.
        reportError(context, requestInfo.requestName(), requestString, throwable.getMessage(), params);
    }

    public static void reportRequestFailure(final Context context, final BaseRequest baseRequest, final String
            requestString, final RequestParams params, final Throwable throwable) {
        reportError(context, baseRequest.getData().getRequestName(), requestString, throwable.getMessage(), params);
    }

    /**
     * Unchecked exception carrying a message and, optionally, a cause.
     */
    public static class RequestFailure extends RuntimeException {
        public RequestFailure(final String detailMessage) {
            super(detailMessage);
        }

        public RequestFailure(final String detailMessage, final Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    private static long getRequestSentTime() {
        // Wall-clock milliseconds from Joda-Time. Start and end both come from here, so their
        // difference is elapsed milliseconds: 1000 and 1250 give 250.
        return new DateTime().getMillis();
    }

    private static void logLatencyTime(final String requestName, final long requestStart, final long requestEnd) {
        // With no tracking block set, latency is dropped; otherwise the block gets the name and
        // end minus start.
        if (LatencyTracker.getLatencyTrackingBlock() != null) {
            LatencyTracker.getLatencyTrackingBlock().exec(requestName, requestEnd - requestStart);
        }
    }
}
