/*
 * Exercises the static JSONParser readers on one org.json object under Robolectric. It checks
 * string, int, boolean, double, nested-object and non-standard boolean reads, then the default
 * each returns for a missing key, a value of the wrong type and a null object.
 */
package com.syralor.handset.model.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every legacy API answer is read through JSONParser: a missing or wrong field gives a default. */
@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

    @Test
    public void fieldsAreReadAndMissingOrWrongOnesGiveDefaults() throws Exception {
        // Numbers and booleans are stored here as strings, so the int, boolean and double readers
        // are expected to convert from text.
        JSONObject json = new JSONObject("{\"name\":\"Heathrow\",\"age\":\"25\",\"open\":\"true\",\"price\":\"12.5\",\"oh\":[1],\"Booking\":{\"id\":\"7\"}}");

        assertEquals("Heathrow", JSONParser.parseStringField(json, "name"));
        assertEquals(25, JSONParser.parseIntField(json, "age"));
        assertTrue(JSONParser.parseBooleanField(json, "open"));
        assertEquals(12.5, JSONParser.parseDoubleField(json, "price"), 0.0);
        assertEquals("7", JSONParser.parseStringField(JSONParser.getJSONObject(json, "Booking"), "id"));
        // Expected true when the field's text equals the given value, here the name itself.
        assertTrue(JSONParser.parseBooleanNonStandardField(json, "name", "Heathrow"));

        assertNull(JSONParser.parseStringField(json, "missing"));
        // A non-numeric string gives 0 rather than throwing, and a null object likewise gives 0
        // further down.
        assertEquals(0, JSONParser.parseIntField(json, "name"));
        assertFalse(JSONParser.parseBooleanField(json, "name"));
        assertNull(JSONParser.getJSONArray(json, "name"));
        assertNull(JSONParser.getJSONObject(null, "Booking"));
        assertEquals(0, JSONParser.parseIntField(null, "age"));
    }
}
