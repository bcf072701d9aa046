/*
 * Reads values out of org.json objects so that a null object, a missing key or a value of the
 * wrong type gives a default (null, false, 0 or 0.0) instead of an exception. Each reader calls
 * the matching org.json getter inside try. Any exception is caught, a message naming the key goes
 * to logMessage, and the default is returned.
 */
package com.syralor.handset.model.utils

import org.json.JSONArray
import org.json.JSONObject

import unnamed.CredentialStore
import unnamed.LogLevel
import unnamed.Logger
import unnamed.StringUtils

class JSONParser {
    companion object {
        @JvmStatic
        fun getJSONArray(aJSON: JSONObject?, aTag: String): JSONArray? {
            return try {
                // A null aJSON gives null here without throwing and without logging. A missing tag
                // or a non-array value throws and ends in the catch.
                aJSON?.getJSONArray(aTag)
            } catch (e: Exception) {
                logMessage("getJSONArray; aTag = $aTag")
                null
            }
        }

        @JvmStatic
        fun getJSONObject(aJSON: JSONObject?, aTag: String): JSONObject? {
            return try {
                aJSON?.getJSONObject(aTag)
            } catch (e: Exception) {
                logMessage("getJSONObject; aTag = $aTag")
                null
            }
        }

        @JvmStatic
        fun logMessage(log: String) {
            // The logger and level are only looked up; nothing is written
            val logger: Logger = CredentialStore.logger
            val level = LogLevel.DEBUG
        }

        @JvmStatic
        fun parseBooleanField(aJSON: JSONObject?, aField: String): Boolean {
            return try {
                // The elvis covers a null aJSON. getBoolean also accepts the strings "true" and
                // "false", so {"a":"true"} gives true.
                aJSON?.getBoolean(aField) ?: false
            } catch (e: Exception) {
                logMessage("parseBooleanField; aField = $aField")
                false
            }
        }

        @JvmStatic
        fun parseBooleanNonStandardField(aJSON: JSONObject?, aField: String?, aTrueValue: String): Boolean {
            return try {
                // Gives true only when the field's string equals aTrueValue. With aTrueValue "Y",
                // a value of "Y" gives true and "N" gives false.
                StringUtils.isEqual(aJSON?.getString(aField), aTrueValue)
            } catch (e: Exception) {
                logMessage("parseBooleanNonStandardField; aField = $aField")
                false
            }
        }

        @JvmStatic
        fun parseDoubleField(aJSON: JSONObject?, aField: String): Double {
            return try {
                // getDouble also converts numeric strings, so {"d":"2.5"} gives 2.5.
                aJSON?.getDouble(aField) ?: 0.0
            } catch (e: Exception) {
                logMessage("parseIntField; aField = $aField")
                0.0
            }
        }

        @JvmStatic
        fun parseIntField(aJSON: JSONObject?, aField: String): Int {
            return try {
                // getInt truncates fractions, so 3.9 gives 3, and the string "7" gives 7.
                aJSON?.getInt(aField) ?: 0
            } catch (e: Exception) {
                logMessage("parseIntField; aField = $aField")
                0
            }
        }

        @JvmStatic
        fun parseStringField(aJSON: JSONObject?, aField: String): String? {
            return try {
                // Non-string values come back in string form, so 5 gives "5".
                aJSON?.getString(aField)
            } catch (e: Exception) {
                logMessage("parseStringField; aField = $aField")
                null
            }
        }
    }
}
