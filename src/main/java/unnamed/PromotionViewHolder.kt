/*
 * Caches one promotion row's four text views next to the listener and the currency details that
 * the row's binding reads.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Currency

/** One promotion row (layout_item_promotion) with the price it discounts and the tap listener. */
class PromotionViewHolder(
    view: View,
    val listener: PromotionListener,
    val currencyCode: String?,
    val currency: Currency?
) : RecyclerView.ViewHolder(view) {
    /**
     * The inflated layout must contain all four ids; each view is looked up once here, so binding
     * does not search the view tree again.
     */
    val title: TextView = view.findViewById(R.id.promotion_title)
    val originalPrice: TextView = view.findViewById(R.id.promotion_original_price)
    val discountedPrice: TextView = view.findViewById(R.id.promotion_discounted_price)
    val validUntil: TextView = view.findViewById(R.id.promotion_valid_until)
}
