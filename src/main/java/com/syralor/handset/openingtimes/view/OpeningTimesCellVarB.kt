package com.syralor.handset.openingtimes.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.OpeningTime
import com.syralor.handset.ui.OpeningTimeCellView
import java.text.DateFormatSymbols
import unnamed.AccessTime
import unnamed.OpeningTimesPresenter
import unnamed.OpeningTimesView
import unnamed.toAccessTime

/**
 * Renders opening times as one row per group of days sharing the same hours. Rows accumulate until
 * clear() is called.
 */
class OpeningTimesCellVarB : LinearLayout, OpeningTimesView {

    // ---------- region Internal properties ----------

    private lateinit var headerText: TextView
    private lateinit var loadingSpinner: ProgressBar
    private lateinit var openingTimesTableLayout: LinearLayout
    private lateinit var bottomDivider: View

    // ---------- endregion Internal properties ----------

    // ---------- region Lifecycle methods ----------

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Full width, with height wrapping the inflated rows.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        val inflater = LayoutInflater.from(this.context)
        // Inflated with this as root, so the layout's children attach directly to this
        // LinearLayout.
        val view = inflater.inflate(R.layout.opening_times_cell_var_b, this)
        headerText = view.findViewById(R.id.titleTv)
        loadingSpinner = view.findViewById(R.id.progressBar)
        openingTimesTableLayout = view.findViewById(R.id.table_opening_times_supp)
        bottomDivider = view.findViewById(R.id.bottom_divider)
    }

    // ---------- endregion Lifecycle methods ----------

    // ---------- region OpeningTimesView methods ----------

    override fun showOpeningTimes(openingTimes: List<AccessTime>) {
        val weekDayNames = DateFormatSymbols.getInstance().weekdays

        // DateFormatSymbols weekdays run from Sunday at 1 to Saturday at 7, with index 0 unused.
        // This yields Monday at 0 through Sunday at 6, the scale weekDay is read on.
        val weekDays = weekDayNames.toMutableList().subList(2, 8) //move the list to begin on monday
        weekDays.add(weekDayNames[1])

        // first() throws on an empty list; setPresenter only passes non-empty groups. A multi-day
        // group shows as first and last day, e.g. "Monday - Friday".
        val singleLineVarB = OpeningTimeCellView(context)
        // if single element than we only set day of the week
        val days = if (openingTimes.size > 1) {
            "${weekDays[openingTimes.first().weekDay]} - ${weekDays[openingTimes.last().weekDay]}"
        } else {
            weekDays[openingTimes.first().weekDay]
        }
        singleLineVarB.setDayOfWeek(days)

        val openingTime = openingTimes.first()
        val openingHours = openingTime.openingHours
        // A single all-day range shows as open 24 hours, and an empty list shows as closed all
        // day.
        val displayTime = when {
            openingHours != null && openingHours.size == 1 && openingHours.firstOrNull() == "00:00:00-23:59:59" ->
                context.getString(R.string.androidp_preload_open_24_hours)
            openingTime.openingHours?.size == 0 ->
                context.getString(R.string.androidp_preload_closedallday)
            // drop the seconds of both times in "HH:mm:ss-HH:mm:ss"
            else -> openingTime.openingHours.first().removeRange(5, 8).removeRange(11, 14)
        }
        singleLineVarB.setOpeningTime(displayTime)
        // Appends a row, so the table must be cleared before redrawing.
        openingTimesTableLayout.addView(singleLineVarB)
    }

    /**
     * The spinner and the table are never visible at the same time.
     */
    override fun setLoading(isLoading: Boolean) {
        loadingSpinner.visibility = if (isLoading) View.VISIBLE else View.GONE
        openingTimesTableLayout.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    override fun clear() = openingTimesTableLayout.removeAllViews()

    override fun resetLayoutParams() {
        // One LayoutParams instance is shared by both views, so changing it later affects both.
        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(0, 0, 0, 0)
        headerText.layoutParams = lp
        openingTimesTableLayout.layoutParams = lp
    }

    override fun hideBottomDivider() {
        bottomDivider.visibility = View.GONE
    }

    override fun hide() {
        visibility = View.GONE
    }

    // ---------- endregion OpeningTimesView methods ----------

    // ---------- region Internal methods ----------

    fun setPresenter(presenter: OpeningTimesPresenter) {
        // Attach first, because the calls below go through presenter.view. Nothing runs when it is
        // null.
        presenter.attachView(this)

        if (presenter.isResetRequired) {
            presenter.view?.apply {
                resetLayoutParams()
                hideBottomDivider()
            }
        }

        //show loader
        presenter.view?.apply {
            setLoading(true)
            clear()

            val openingTimes = presenter.openingTimes?.map { it.toAccessTime() }
            // Neighbouring days with the same first hours range form one group, in order; a day
            // with other hours starts the next group, as in the list cell. Days with no hours
            // compare equal, so neighbouring closed days form one row.
            val groups = openingTimes?.fold(mutableListOf<MutableList<AccessTime>>()) { runs, day ->
                if (runs.isNotEmpty() && runs.last().last().openingHours.firstOrNull() == day.openingHours.firstOrNull()) {
                    runs.last().add(day)
                } else {
                    runs.add(mutableListOf(day))
                }
                runs
            } ?: emptyList()

            // With no data the whole cell is hidden, and loading is still switched off so the
            // spinner does not stay visible.
            if (groups.isEmpty()) {
                hide()
                setLoading(false)
            } else {
                groups.forEach { openingTimes ->
                    showOpeningTimes(openingTimes)
                }
                setLoading(false)
            }
        }
    }

    /** Shows the days already grouped by equal hours, one row a group, in key order. */
    fun setOpeningTimes(groups: SparseArray<ArrayList<OpeningTime>>) {
        setLoading(true)
        clear()
        for (i in 0 until groups.size()) showOpeningTimes(groups.valueAt(i).map { it.toAccessTime() })
        setLoading(false)
    }

    // ---------- endregion Internal methods ----------

}
