/*
 * Shows a list of promotions as RecyclerView rows inflated from layout_item_promotion; each row's
 * PromotionViewHolder is built with the adapter's listener, currency code and currency. Binding
 * fills in the title, a struck-through original price, the discounted price and an optional
 * valid-until line, and attaches a click listener for that promotion.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Promotion
import com.syralor.handset.model.utils.CurrencyFormatter
import java.text.ParseException
import java.text.SimpleDateFormat

class PromotionAdapter internal constructor(promotions: ArrayList<Promotion>, private val currencyCode: String?, private val currency: Currency?, private val listener: PromotionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var promotions: List<Promotion> = promotions

    override fun getItemCount(): Int {
        return promotions.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as PromotionViewHolder
        val promotion = promotions[position]

        val title = promotion.promotionTitle

        // A null or blank title falls back to the discount percentage, such as "15% ", followed by
        // the localized suffix.
        viewHolder.title.text =
                viewHolder.itemView.context.let { context -> if (title != null && !title.isBlank()) promotion.promotionTitle else promotion.discountPercentage.toString() + "% " + context.getString(R.string.androidp_preload_off_your_total_price) }
        // Assigning here replaces any existing paint flags with strike-through plus anti-alias.
        viewHolder.originalPrice.paintFlags = android.graphics.Paint.STRIKE_THRU_TEXT_FLAG or android.graphics.Paint.ANTI_ALIAS_FLAG

        // The original price comes from the holder's currency fields, not from the promotion, so
        // every row gets the same text.
        viewHolder.originalPrice.text = CurrencyFormatter.formatPrice(viewHolder.currencyCode, viewHolder.currency)
        viewHolder.discountedPrice.text = promotion.afterDiscountFormatted

        val validUntilDate = promotion.validUntilDateString
        if (validUntilDate != null && !validUntilDate.isBlank()) {
            try {
                // hh is the 1 to 12 hour field, and both formats use the default locale; the
                // parsed date is written out again as dd/MM/yy.
                val format = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
                val dateAccountCreated = format.parse(promotion.validUntilDateString)
                val outputFormat = SimpleDateFormat("dd/MM/yy")
                val outputString = outputFormat.format(dateAccountCreated)
                val validUntilText = viewHolder.itemView.context.getString(R.string.androidp_preload_valid_until)
                // If the localized string does not accept the date argument, its raw text is
                // shown.
                val formattedText = try {
                    String.format(validUntilText, outputString)
                } catch (exception: Exception) {
                    validUntilText
                }
                viewHolder.validUntil.text = formattedText
                viewHolder.validUntil.visibility = View.VISIBLE
            } catch (exception: ParseException) {
                viewHolder.validUntil.visibility = View.GONE
            }

        } else {
            viewHolder.validUntil.visibility = View.GONE
        }

        // A new listener on each bind makes the click report the promotion currently bound to this
        // holder.
        viewHolder.itemView.setOnClickListener(PromotionClickListener(viewHolder, promotion))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_promotion, parent, false)
        return PromotionViewHolder(view, listener, currencyCode, currency)
    }

}
