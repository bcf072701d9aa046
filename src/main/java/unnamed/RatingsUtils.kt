package unnamed

import android.content.Context
import com.syralor.datepickernew.R

object RatingsUtils {
    /** The word for a supplier rating rank: 1 is the best (9+), 4 the lowest filtered (6+). */
    fun getRatingsTextForRank(rank: Int, context: Context): String = when (rank) {
        1 -> context.getString(R.string.results_rating_excellent)
        2 -> context.getString(R.string.results_rating_very_good)
        3 -> context.getString(R.string.results_rating_good)
        else -> context.getString(R.string.results_rating_fair)
    }
}
