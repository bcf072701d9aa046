/*
 * Sends one geo-match text search for "barcelona" through the app's Volley queue and checks the
 * JSON that comes back. The test sets things up in a fixed order: the backend and the credential
 * store first, then the request parameters, the payload built from them, and the request. A
 * RequestFuture serves as both the success and the error listener, so future.get() either returns
 * the response body or throws. Volley delivers its answer on the main looper, so the test pumps
 * that looper until the future completes or the loop gives up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.toolbox.RequestFuture;
import com.syralor.backend.TestBackend;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Currency;
import com.syralor.network.BackendUrl;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A legacy request sent the way RequestController.doRequestString sends it: the builder's payload
 * as json=<URL-encoded JSON> in a StringPostRequest on VolleyHelper's queue, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StringPostRequestTest {

    @Test
    public void geoMatchRoundTripsThroughTheVolleyQueue() throws Exception {
        // Started before anything is built or queued, so the request has a backend to answer it.
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // This static field is assigned before the request is made, so any code that reads
        // CredentialStore.instance finds a provider bound to this application.
        CredentialStore.instance = new CredentialProvider(app);
        // The country, currency and language set here go into the payload through
        // GeoMatchRequestBuilder.
        RequestParams params = new RequestParams();
        params.setmCOR(new Country("gb", "United Kingdom"));
        params.setmPrefCurr(new Currency("Pound", "GBP"));
        params.setmPrefLang("en");

        // The two trailing nulls are passed through unchanged. The resulting JSONObject is sent as
        // text.
        JSONObject postData = GeoMatchRequestBuilder.getGEeoTextMatchObj("barcelona", params, null, null);
        RequestFuture<String> future = RequestFuture.newFuture();
        // The first argument 1 is Volley's Request.Method.POST. The body is form-style: the
        // literal "json=" followed by the payload's JSON text, URL-encoded as UTF-8.
        StringPostRequest request = new StringPostRequest(1, BackendUrl.of("https://mapi.service.example/service/ServiceRequest.do"),
                future, future, 6, app, "json=" + URLEncoder.encode(postData.toString(), "UTF-8"));
        // Names the backend method this POST is for. A plain POST without it carries only the form
        // body.
        request.setCustomHeader("RC-API-Method", "GeoMatchRQ");
        VolleyHelper.getInstance(app).getRequestQueue().add(request);
        // Volley answers on the main looper: run it until the answer is in.
        for (int i = 0; i < 500 && !future.isDone(); i++) {
            // Each round runs pending main-looper work and then sleeps 10 ms. There are at most
            // 500 rounds, about five seconds, and the loop stops as soon as the future is done.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // Parses the body as a GeoMatchRS object holding a Places array; a missing key throws a
        // JSONException and fails the test.
        JSONArray places = new JSONObject(future.get()).getJSONObject("GeoMatchRS").getJSONArray("Places");
        assertTrue(places.length() > 0);
        // Every returned place must be in Barcelona, not just the first one.
        for (int i = 0; i < places.length(); i++) {
            assertEquals("Barcelona", places.getJSONObject(i).getString("city"));
        }
    }
}
