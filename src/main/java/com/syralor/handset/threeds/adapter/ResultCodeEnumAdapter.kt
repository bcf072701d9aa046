/*
 * Gson deserializer that turns a JSON string into the ResultCode constant with exactly that name.
 * A missing element, or a name that matches no constant, gives ResultCode.Unknown.
 */
package com.syralor.handset.threeds.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.syralor.handset.threeds.model.ResultCode

import java.lang.reflect.Type

class ResultCodeEnumAdapter : JsonDeserializer<Any?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Any? =
        if (json == null) ResultCode.Unknown
        else try {
            // valueOf matches names case-sensitively, so a value with different casing becomes
            // Unknown.
            ResultCode.valueOf(json.asString)
        } catch (e: IllegalArgumentException) {
            ResultCode.Unknown
        } catch (e: NullPointerException) {
            ResultCode.Unknown
        }
}
