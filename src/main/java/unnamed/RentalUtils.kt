package unnamed

import android.content.Context
import com.syralor.datepickernew.R

object RentalUtils {
    /** The label of a supplier location type: in the terminal, or off it (shuttle). */
    fun getOnAirportType(context: Context, onAirportType: String?, isPayLocal: Boolean): String =
        if (onAirportType.equals("OnAirport", ignoreCase = true) || onAirportType.equals("InTerminal", ignoreCase = true))
            context.getString(R.string.results_location_in_terminal)
        else context.getString(R.string.results_location_shuttle)
}
