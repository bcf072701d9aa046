/*
 * Gson converter between JSON strings and Joda DateTime values. Reading passes the string to the
 * DateTime constructor, which parses ISO text. Writing prints the full ISO form with milliseconds
 * and offset. It is raw-typed, so it must be registered only for DateTime.
 */
package com.syralor.handset.utils.time;

import org.joda.time.format.ISODateTimeFormat;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;


public class DateTimeTypeConverter implements JsonSerializer, JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return new DateTime(json.getAsString());
    }

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // Any other type passed in fails this cast with a ClassCastException.
        DateTime dateTime = (DateTime) src;
        String val = ISODateTimeFormat.dateTime().print(dateTime);
        return new JsonPrimitive(val);
    }
}
