/*
 * Parses a one-result AppSearchRS JSON string into ApiSearchInfo with Gson, passes it to
 * JsonResponseParser.convertApiSearchResponse, and checks each mapped field of the single
 * Vehicle's package. The JSON nests the car under results, vehicleInfo and vehicle, with price and
 * supplier beside the car and additionalInfo beside vehicleInfo.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.syralor.handset.model.response.ApiSearchInfo;
import com.syralor.handset.model.response.Vehicle;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Gson search answer becomes the Vehicles that the results and car-details screens read. */
@RunWith(RobolectricTestRunner.class)
public class JsonResponseParserTest {

    @Test
    public void searchResultsMapOntoVehicles() {
        // Seats, doors and bags arrive as JSON strings and stay strings, while the prices are JSON
        // numbers.
        String json = "{\"AppSearchRS\":{\"results\":[{\"vehicleInfo\":{"
                + "\"vehicle\":{\"id\":\"v1\",\"name\":\"Fiat 500\",\"group\":\"Mini\",\"image\":\"fiat.png\","
                + "\"seats\":\"4\",\"doors\":\"3\",\"largeBags\":\"1\",\"transmission\":\"Manual\",\"aircon\":\"Yes\"},"
                + "\"price\":{\"price\":120.5,\"pricePerDay\":40.0,\"currency\":\"EUR\"},"
                + "\"supplier\":{\"name\":\"Alpha Cars\"}},"
                + "\"additionalInfo\":{\"debitCardAllowed\":true}}]}}";
        List<Vehicle> vehicles = JsonResponseParser.convertApiSearchResponse(new Gson().fromJson(json, ApiSearchInfo.class));

        assertEquals(1, vehicles.size());
        Vehicle.Package car = vehicles.get(0).getmPackage();
        assertEquals("v1", car.getmId());
        assertEquals("Fiat 500", car.getmName());
        assertEquals("Mini", car.getmGroup());
        assertEquals("fiat.png", car.getmImageUrl());
        assertEquals("4", car.getmNumberSeats());
        assertEquals("3", car.getmNumberDoors());
        assertEquals("1", car.getmNumberLargeBags());
        assertEquals("Manual", car.getmTransmission());
        // The aircon string Yes maps to a true flag.
        assertTrue(car.ismAirConditioned());
        // The number 120.5 comes back as the string 120.5, and 40.0 below keeps its trailing zero,
        // so prices are written in the double's text form.
        assertEquals("120.5", car.getmPrice().getmPrice());
        assertEquals("EUR", car.getmPrice().getmCurrency());
        assertEquals("40.0", car.getmPricePerDay().getmPrice());
        assertEquals("Alpha Cars", car.getmSupplier().getSupplierName());
        // debitCardAllowed sits in additionalInfo, outside vehicleInfo, yet it ends up on the same
        // package.
        assertTrue(car.isAcceptsDebitCards());
    }
}
