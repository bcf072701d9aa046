/*
 * Binds an array of extras into RecyclerView rows, each showing a name with its quantity and a
 * formatted per-item price. The ordinal of the type picks which side of each ExtraInfoNew is read:
 * ordinal 0 uses oldExtraInfo, ordinal 1 uses newExtraInfo, and any other ordinal leaves the row
 * texts as the recycled view had them. Rows are inflated from item_extra in onCreateViewHolder and
 * cast back to ExtraViewHolder on bind, and only the last row hides its divider.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.gson.ExtraInfoNew
import com.syralor.handset.model.utils.CurrencyFormatter
import com.syralor.handset.amend.summaryBreakdown.ui.model.AmendSummaryBreakdownType as ExtraInfoType

class AmendExtrasAdapter(private val type: ExtraInfoType, private val extras: Array<ExtraInfoNew>, private val currency: Currency, private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return extras.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns an ExtraViewHolder.
        val extraHolder = holder as ExtraViewHolder
        when (type.ordinal) {
            0 -> {
                // For an extra named Towel with quantity 2 this builds "Towel (x2)".
                val name = extras[position].oldExtraInfo.extra.name + " (x" +
                        extras[position].oldExtraInfo.extra.quantity + ")"
                // displayPrice is turned into a Double for the formatter, then a space and the
                // localized "each" string are appended.
                val price = CurrencyFormatter.formatPrice(extras[position].oldExtraInfo.price.displayPrice.toDouble(), currency) + " " +
                        context.getString(R.string.androidp_preload_each)
                extraHolder.nameText.text = name
                extraHolder.priceText.text = price
            }
            1 -> {
                val name = extras[position].newExtraInfo.extra.name + " (x" +
                        extras[position].newExtraInfo.extra.quantity + ")"
                val price = CurrencyFormatter.formatPrice(extras[position].newExtraInfo.price.displayPrice.toDouble(), currency) + " " +
                        context.getString(R.string.androidp_preload_each)
                extraHolder.nameText.text = name
                extraHolder.priceText.text = price
            }
        }
        // The last row has no divider below it
        if (position == extras.size - 1) {
            extraHolder.divider.hide()
        } else {
            // A recycled holder may have been the last row with its divider hidden, so the divider
            // is shown again explicitly.
            extraHolder.divider.show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_extra, parent, false)
        return ExtraViewHolder(view)
    }

}
