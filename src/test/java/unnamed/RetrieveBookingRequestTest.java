package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralor.backend.TestBackend;
import com.syralor.handset.model.response.Trip;

import io.reactivex.observers.TestObserver;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A made booking retrieved again by reference and e-mail (the simplified insurance step after cover
 * is confirmed on a made booking) through the legacy TripListRQ of the backend stand-in: the
 * stored booking comes back as its trip; an unknown reference is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrieveBookingRequestTest {

    private static TestObserver<Trip> await(TestObserver<Trip> observer) throws InterruptedException {
        for (int i = 0; i < 300 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return observer;
    }

    @Test
    public void storedBookingComesBackAsItsTripAndAnUnknownOneFails() throws Exception {
        JsonObject booking = new JsonObject();
        booking.addProperty("id", "RB-1001");
        booking.addProperty("email", "ann@example.com");
        booking.add("trip", JsonParser.parseString("{\"booking\":{\"reference\":\"RB-1001\"}}"));
        TestBackend.start().store.put("bookings", "RB-1001", booking);
        Application app = RuntimeEnvironment.getApplication();
        RequestService service = AppComponent.get(app).bookingService();

        TestObserver<Trip> found = await(service.retrieveBooking("RB-1001", "ann@example.com").test());
        found.assertNoErrors();
        assertEquals("RB-1001", found.values().get(0).getBooking().getReference());

        TestObserver<Trip> unknown = await(service.retrieveBooking("RB-0000", "ann@example.com").test());
        assertTrue(unknown.errors().get(0) instanceof IOException);
    }
}
