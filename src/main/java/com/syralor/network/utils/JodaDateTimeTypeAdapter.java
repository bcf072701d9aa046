package com.syralor.network.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Reads dates with the ISO parser and writes them with the ISO printer, so the read and write formats
 * are set separately.
 */
public class JodaDateTimeTypeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String date = json.getAsString();
        DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser();
        // The shared ISO parser is never changed. A new copy is built on every call while
        // it lacks offset parsing, so a value read as "+02:00" keeps that offset instead of being
        // shifted.
        if (!formatter.isOffsetParsed()) {
            // copy of the formatter that keeps the parsed offset and has no fixed zone
            formatter = formatter.withOffsetParsed();
        }
        return formatter.parseDateTime(date);
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(ISODateTimeFormat.dateTime().print(src));
    }
}
