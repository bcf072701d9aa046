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

import unnamed.JodaFormats;
import unnamed.JodaFormatter;

/**
 * Reads dates with DEFAULT_FORMATTER and writes them with PRINTER, so the read and write formats
 * are set separately.
 */
public class JodaDateTimeTypeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String date = json.getAsString();
        JodaFormatter formatter = JodaFormats.DEFAULT_FORMATTER;
        // The shared DEFAULT_FORMATTER is never changed. A new copy is built on every call while
        // it lacks offset parsing, so a value read as "+02:00" keeps that offset instead of being
        // shifted.
        if (!formatter.offsetParsed) {
            // copy of the formatter that keeps the parsed offset and has no fixed zone
            formatter = new JodaFormatter(formatter.printer, formatter.parser, formatter.locale, true,
                    formatter.chronology, null, formatter.pivotYear, formatter.defaultYear);
        }
        return formatter.parse(date);
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(JodaFormats.PRINTER.print(src));
    }
}
