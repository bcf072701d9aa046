/*
 * Moshi adapter that reads and writes LocalDateTime as text with millisecond precision and a
 * trailing Z.
 */
package com.syralor.components.network.client

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class LocalDateTimeAdapter : JsonAdapter<LocalDateTime>() {

    @FromJson
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LocalDateTime {
        return LocalDateTime.parse(reader.nextString(), formatter)
    }

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LocalDateTime?) {
        // A null value is written as JSON null.
        writer.value(value?.format(formatter))
    }

    companion object {

        /**
         * The Z is literal text and LocalDateTime holds no zone, so the UTC zone causes no
         * conversion and the wall-clock fields pass through unchanged.
         */
        private val formatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("UTC"))
    }
}
