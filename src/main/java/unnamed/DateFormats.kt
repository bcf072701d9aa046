package unnamed

import org.joda.time.format.DateTimeFormat

/** A date pattern (Joda-Time's syntax) that formats search dates in the default locale. */
class DateFormats private constructor(private val pattern: String) {

    fun format(date: SearchDates): String = DateTimeFormat.forPattern(pattern).print(date)

    companion object {
        @JvmStatic
        fun forPattern(pattern: String): DateFormats = DateFormats(pattern)
    }
}
