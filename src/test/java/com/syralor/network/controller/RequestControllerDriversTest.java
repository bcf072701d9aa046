package com.syralor.network.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Secure;

import java.util.ArrayList;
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
 * The account API (CRMMobile.do) through RequestController against the backend stand-in: a saved
 * driver is added, listed and deleted for the signed-in account; a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestControllerDriversTest {

    /** One answer of the controller: its request type, status and parsed element. */
    private static final class Answer implements JSONRequestObserver {
        /**
         * A value of -1 in both type and status means no answer yet; await stops once either
         * changes.
         */
        int type = -1;
        int status = -1;
        Object element;

        /**
         * This path sets only type and element, so status stays at -1.
         */
        @Override
        public void onRequestDone(int requestType, BaseResponse parseResult) {
            type = requestType;
            element = parseResult;
        }

        /**
         * Only the error code is kept; type stays at -1, so a refused call is checked through
         * status.
         */
        @Override
        public void onError(String errorMessage, int errorCode, String status) {
            this.status = errorCode;
        }

        @Override
        public void requestDone(int requestType, int statusCode, Object element) {
            type = requestType;
            status = statusCode;
            this.element = element;
        }

        Answer await() throws InterruptedException {
            // Up to 500 rounds of 10 ms. It returns this even on timeout, leaving the -1 values
            // for the asserts to catch.
            for (int i = 0; i < 500 && type == -1 && status == -1; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return this;
        }
    }

    private RequestController controller() {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // A static shared by everything in the process; it has to be set before the controller is
        // built.
        CredentialStore.instance = new CredentialProvider(app);
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // Gives ClosureHolder's singleton a closure that always returns a fixed string, replacing
        // whatever was set before.
        ClosureHolder.INSTANCE.setClosure(() -> "handset-test");
        RequestParams params = new RequestParams();
        params.setmCOR(new Country("gb", "United Kingdom"));
        params.setmPrefCurr(new Currency("Pound", "GBP"));
        params.setmPrefLang("en");
        return new RequestController(app, params);
    }

    /**
     * Unchecked cast: the element must be an ArrayList of Driver, otherwise this throws
     * ClassCastException; each name is first and last joined by one space.
     */
    private static List<String> names(Object drivers) {
        List<String> names = new ArrayList<>();
        for (Driver d : (ArrayList<Driver>) drivers) {
            names.add(d.getmFirstName() + " " + d.getmLastName());
        }
        return names;
    }

    @Test
    public void aSavedDriverIsAddedListedAndDeleted() throws Exception {
        RequestController controller = controller();
        // The nanoTime suffix gives each run a new account e-mail, so the driver list holds only
        // what this test adds.
        Secure secure = new Secure("drivers-" + System.nanoTime() + "@example.org", "Secret12");

        Driver driver = new Driver();
        driver.setmTitle("Ms");
        driver.setmFirstName("Ann");
        driver.setmLastName("Lee");
        driver.setmEmail("ann@example.org");
        driver.setmPhoneNumber("07700900123");
        driver.setmAge(34);
        Answer added = new Answer();
        controller.doAddDriverRequest(added, secure, driver);
        added.await();
        assertEquals(42, added.type);
        String id = ((Driver) added.element).getId();
        // That id is needed later to delete the same driver.
        assertNotNull(id);

        Answer listed = new Answer();
        controller.doDriversListRequest(listed, secure, null);
        assertEquals(List.of("Ann Lee"), names(listed.await().element));

        Answer deleted = new Answer();
        controller.doDeleteDriverRequest(deleted, secure, id);
        assertEquals(45, deleted.await().type);

        Answer empty = new Answer();
        controller.doDriversListRequest(empty, secure, null);
        // After the delete the list call still succeeds, with an empty list rather than an error.
        assertTrue(names(empty.await().element).isEmpty());

        Answer refused = new Answer();
        // Same e-mail, different password: the refusal comes through onError, whose error code 401
        // lands in status.
        controller.doDriversListRequest(refused, new Secure(secure.getEmailAddress(), "wrong"), null);
        assertEquals(401, refused.await().status);
    }
}
