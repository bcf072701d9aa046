/*
 * A tagged holder in which the type number decides what kind of object data is, and so which
 * methods can be used on it. The capacity constructor gives type 6 with an ArrayList for add,
 * addAll, size and toArray. Type 9 holds a ByteArrayOutputStream for writeInt, writeEncoded,
 * writeBytes and toByteArray. Type 2 is a JSONObject, 4 a fixed time-range string, 1 a HashMap, 8
 * a LinkedHashSet, and any other number a PayloadBuffer. Calling a method meant for another type
 * fails with ClassCastException.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.LocaleList
import com.syralor.handset.model.response.AppOpeningTimesRS
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject

public class PayloadHolder {
    private val type: Int
    private val data: Any


    constructor(capacity: Int) {
        type = 6
        data = ArrayList<Any?>(capacity)
    }

    /**
     * The second parameter is never read; it only keeps this constructor apart from the capacity
     * one.
     */
    constructor(i: Int, unused: Int) {
        when (i) {
            2 -> {
                type = 2
                val json = JSONObject()
                try {
                    // If put throws, the exception is dropped and the object stays empty.
                    json.put("platform", "android")
                } catch (e: JSONException) {
                }
                data = json
            }
            9 -> {
                type = 9
                data = ByteArrayOutputStream()
            }
            4 -> {
                type = 4
                data = "00:00:00-23:59:59"
            }
            1 -> {
               type = 1
                data = HashMap<Any, Any>()
            }
            8 -> {
               type = 8
                data = LinkedHashSet<Any?>()
            }
            else -> {
                // Unlisted numbers, 6 included, keep their number but hold a PayloadBuffer, so a
                // type 6 holder made here cannot use the list methods.
                type = i
                data = PayloadBuffer()
            }
        }
    }
    fun add(item: Any?) {
        (data as ArrayList<Any?>).add(item)
    }
    fun addAll(args: Any?) {
        if (args == null) {
            return
        }
        // An empty array adds nothing; a non-empty one grows capacity once and then copies every
        // element.
        if (args is Array<*>) {
            if (args.size > 0) {
                (data as ArrayList<Any?>).ensureCapacity((data as ArrayList<Any?>).size + args.size)
                Collections.addAll((data as ArrayList<Any?>), *args)
            }
        } else if (args is Collection<*>) {
            (data as ArrayList<Any?>).addAll(args)
        } else if (args is Iterable<*>) {
            // Collection is checked first, so only Iterables that are not Collections are added
            // one element at a time.
            for (o in (args as Iterable<*>)) {
                (data as ArrayList<Any?>).add(o)
            }
        } else if (args is Iterator<*>) {
            val iterator: Iterator<*> = args as Iterator<*>
            while (iterator.hasNext()) {
                (data as ArrayList<Any?>).add(iterator.next())
            }
        } else {
            // Any other non-null value, such as a single String, is rejected rather than added as
            // one element.
            throw UnsupportedOperationException("Don't know how to spread " + args.javaClass)
        }
    }
    fun size(): Int {
        return (data as ArrayList<Any?>).size
    }
    fun toArray(array: Array<Any?>?): Array<Any?>? {
        return (data as ArrayList<Any?>).toArray(array)
    }
    fun toByteArray(): ByteArray? {
        return (data as ByteArrayOutputStream).toByteArray()
    }
    /**
     * Writes big-endian: 0x01020304 produces bytes 01, 02, 03, 04, and write keeps only the low 8
     * bits of each shifted value.
     */
    fun writeInt(v: Int) {
        (data as ByteArrayOutputStream).write((v ushr 24).toByte().toInt())
        (data as ByteArrayOutputStream).write((v ushr 16).toByte().toInt())
        (data as ByteArrayOutputStream).write((v ushr 8).toByte().toInt())
        (data as ByteArrayOutputStream).write(v.toByte().toInt())
    }

    /**
     * A null encodable throws NullPointerException inside the try, so it too comes out wrapped in
     * a RuntimeException.
     */
    fun writeEncoded(encodable: Encodable?) {
        try {
            (data as ByteArrayOutputStream).write(encodable!!.getEncoded())
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    fun writeBytes(bytes: ByteArray?) {
        try {
            (data as ByteArrayOutputStream).write(bytes)
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }
    /** What the holder holds (type 4: the all-day opening hours "00:00:00-23:59:59"). */
    val value: Any
        get() = data

    fun getBuffer(): PayloadBuffer {
        return data as PayloadBuffer
    }
    /**
     * Only a type 2 holder prints its JSON; every other type falls back to Object's default text.
     */
    override fun toString(): String {
        if (type == 2) {
            return (data as JSONObject).toString()
        }
        return super.toString()
    }

    companion object {
        @JvmStatic
        fun create(): PayloadHolder {
            // A type 9 holder, for use with writeInt, writeBytes and toByteArray.
            return PayloadHolder(9, 0)
        }
        @JvmStatic
        public fun dayOfWeekIndex(openingTimes: AppOpeningTimesRS, calendar: Calendar, requestedCalendar: Calendar): Int {
            val weekDayShortCap: Array<String>
            val locale = LocaleList.getDefault().get(0)
            val dateFormatMeridiem = SimpleDateFormat("E", locale)
            val currentDate = dateFormatMeridiem.format(if (!openingTimes.isOpenAtRequestedDateTime) calendar.time else requestedCalendar.time)
            weekDayShortCap = HandsetUtils.getShortWeekdaysFromMonday(locale)
            return weekDayShortCap.toList().indexOf(currentDate)
        }
        @JvmStatic
        public fun isEmptyArray(arr: Array<String>?): Boolean {
            // True only for a non-null array with no elements; null gives false.
            return (arr != null && arr.isEmpty())
        }
    }


}
