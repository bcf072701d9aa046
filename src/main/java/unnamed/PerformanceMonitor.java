package unnamed;

import com.google.firebase.perf.metrics.HttpMetric;

import org.json.JSONObject;

/**
 * Starts and stops the HttpMetric of a RequestController call: payload sizes (character counts),
 * the action name and the HTTP status (200 unless given).
 */
public final class PerformanceMonitor {

    public static void startMonitoring(HttpMetric metric, String payload, JSONObject postData) {
        metric.start();
        metric.setRequestPayloadSize(payload != null ? payload.length() : 0);
        if (postData != null) {
            metric.putAttribute("eventName", ActionNameParser.INSTANCE.nameFrom(postData));
        }
    }

    public static void stopMonitoring(HttpMetric metric, String response) {
        stopMonitoring(metric, response, 200);
    }

    public static void stopMonitoring(HttpMetric metric, String response, int code) {
        metric.setResponsePayloadSize(response != null ? response.length() : 0);
        metric.setHttpResponseCode(code);
        metric.stop();
    }
}
