/*
 * Gson deserializer for ThreeDsVersion that hands the element to a new Gson instance's enum
 * handling. A null result, or a syntax, state or null-pointer failure, becomes
 * ThreeDsVersion.Unknown.
 */
package com.syralor.handset.threeds.adapter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.syralor.handset.threeds.model.ThreeDsVersion

import java.lang.reflect.Type

class ThreeDsVersionEnumAdapter : JsonDeserializer<Any?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Any? =
        if (json == null) ThreeDsVersion.Unknown
        else try {
            // Gson yields null for a value that names no constant, and the elvis turns that into
            // Unknown. A new Gson is used instead of context, which would come back to this
            // adapter if it is registered for this type.
            Gson().fromJson(json, ThreeDsVersion::class.java) ?: ThreeDsVersion.Unknown
        } catch (e: IllegalStateException) {
            ThreeDsVersion.Unknown
        } catch (e: NullPointerException) {
            ThreeDsVersion.Unknown
        } catch (e: JsonSyntaxException) {
            ThreeDsVersion.Unknown
        }
}
