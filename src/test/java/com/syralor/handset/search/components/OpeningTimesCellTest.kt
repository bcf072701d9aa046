/*
 * Builds an OpeningTimesCell in the UK locale and hands it a presenter holding the given opening
 * times. The tests then read the day and hours texts of each row in its table layout, or check
 * that the cell hides when the times are null.
 */
package com.syralor.handset.search.components

import android.widget.LinearLayout
import com.syralor.handset.model.response.OpeningTime
import com.syralor.handset.ui.OpeningTimeCellView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.OpeningTimesPresenter
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class OpeningTimesCellTest {

    /**
     * Each day is an OpeningTime parsed from a JSON object with the WeekDay, OpensAt, ClosesAt and
     * ClosedAllDay keys. Weekdays use Calendar constants, and omitted hours default to empty
     * strings.
     */
    private fun day(day: Int, opens: String = "", closes: String = "", closed: Boolean = false) = OpeningTime(
        JSONObject().put("WeekDay", day).put("OpensAt", opens).put("ClosesAt", closes).put("ClosedAllDay", closed))

    private fun rows(times: List<OpeningTime>?): OpeningTimesCell {
        // The default locale is set before the cell is built, so the day names come out as the
        // English names the assertions expect.
        Locale.setDefault(Locale.UK)
        val cell = OpeningTimesCell(RuntimeEnvironment.getApplication(), null)
        // The times are set inside apply, so the presenter already holds them when the cell
        // receives it.
        cell.setPresenter(OpeningTimesPresenter(1).apply { openingTimes = times })
        return cell
    }

    /** The supplier tab's opening times: adjacent days with equal hours share a row; equal hours that are not adjacent don't. */
    @Test
    fun groupsAdjacentDaysWithEqualHours() {
        // Calendar numbers Sunday as 1 and Monday to Saturday as 2 to 7, yet Sunday is appended
        // last. The list runs Monday to Friday at 09:00 - 17:30, Saturday closed, then Sunday at
        // 09:00 - 17:30. Sunday has the weekdays' hours but is cut off by Saturday, so it gets a
        // third row.
        val week = (Calendar.MONDAY..Calendar.FRIDAY).map { day(it, "09:00", "17:30") } +
            day(Calendar.SATURDAY, closed = true) + day(Calendar.SUNDAY, "09:00", "17:30")
        val table = rows(week).openingTimesTableLayout
        val texts = (0 until table.childCount).map { (table.getChildAt(it) as OpeningTimeCellView).let { row -> row.dayOfWeekView.text.toString() to row.openingTimeView.text.toString() } }
        assertEquals("Monday - Friday", texts[0].first)
        assertEquals("09:00 - 17:30", texts[0].second)
        assertEquals("Saturday", texts[1].first)
        assertEquals("Sunday", texts[2].first)
        assertEquals(3, texts.size)
    }

    /** No opening times (the request failed) hide the whole cell. */
    @Test
    fun hidesTheCellWithoutTimes() {
        assertEquals(LinearLayout.GONE, rows(null).visibility)
    }
}
