package unnamed

import android.content.Context
import com.syralor.datepickernew.R

/** The texts of the results screen. */
class DefaultTextProvider(private val context: Context) {
    fun getDateFormatPattern(): String = "dd MMM, HH:mm"

    fun getSortLabel(sortType: SortByFragment.SortType): String = when (sortType) {
        SortByFragment.SortType.RECOMMENDED -> context.getString(R.string.results_sort_recommended)
        SortByFragment.SortType.PRICE -> context.getString(R.string.results_sort_price)
        SortByFragment.SortType.RATING -> context.getString(R.string.results_sort_rating)
    }

    fun getSupplierErrorText(): String = context.getString(R.string.results_error_supplier)

    fun getGenericErrorText(): String = context.getString(R.string.results_error_generic)

    /** The message for a filter that would leave no car; %s is the filter's label. */
    fun getPrimaryText(): String = context.getString(R.string.results_filter_no_match)
}
