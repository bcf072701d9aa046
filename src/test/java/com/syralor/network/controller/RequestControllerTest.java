/*
 * Robolectric test of one RequestController call, doGEOTextMatchRequest with the text "airport".
 * The setup does what app start would: it starts the backend, sets CredentialStore, initialises
 * Firebase once, sets the User-Agent closure and fills RequestParams. An anonymous observer writes
 * whichever callback fires into the two test fields, and the test polls the main looper until
 * answer is set. It then checks the reported type and that the place names arrive in a fixed
 * alphabetical order.
 */
package com.syralor.network.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ClosureHolder;
import unnamed.CredentialProvider;
import unnamed.CredentialStore;
import unnamed.RequestParams;

/**
 * A legacy request (GeoMatchRQ) sent through RequestController against the backend stand-in: the
 * observer gets the places JsonResponseParser read from the answer, in PlaceComparator's order.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestControllerTest {

    /**
     * Any non-null value ends the wait loop, whether a parsed result or an error message.
     */
    private Object answer;
    private int answerType;

    @Test
    public void textMatchReachesTheObserverAsPlacesSortedByName() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        CredentialStore.instance = new CredentialProvider(app);
        // The app's merged manifest starts Firebase before any request; here the test does.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // SyraLorApp's start sets the User-Agent closure of the legacy requests.
        ClosureHolder.INSTANCE.setClosure(() -> "handset-test");
        RequestParams params = new RequestParams();
        params.setmCOR(new Country("gb", "United Kingdom"));
        params.setmPrefCurr(new Currency("Pound", "GBP"));
        params.setmPrefLang("en");

        new RequestController(app, params).doGEOTextMatchRequest(new JSONRequestObserver() {
            @Override
            public void onRequestDone(int requestType, BaseResponse parseResult) {
                answerType = requestType;
                answer = parseResult;
            }

            @Override
            public void onError(String errorMessage, int errorCode, String status) {
                // An error stores the message string, so the cast further down would throw
                // ClassCastException instead of failing on the names.
                answer = errorMessage;
            }

            // Whatever the parameters are called, the first int is stored as answerType and the
            // second is ignored.
            @Override
            public void requestDone(int statusCode, int errorCode, Object element) {
                answerType = statusCode;
                answer = element;
            }
        }, "airport");
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, stopping at the first
        // answer.
        for (int i = 0; i < 500 && answer == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertNotNull(answer);
        // A failed request fails here first, because onError never sets answerType.
        assertEquals(JSONRequestObserver.TYPE_GEO_TEXT_MATCH, answerType);
        List<String> names = new ArrayList<>();
        for (Place place : (ArrayList<Place>) answer) {
            names.add(place.getmName());
        }
        // Five names in alphabetical order; any other order or any missing place fails the test.
        assertEquals(Arrays.asList("Barcelona El Prat Airport", "Dublin Airport", "London Heathrow Airport",
                "Malaga Airport", "Manchester Airport"), names);
    }
}
