// The views of layout view_price_breakdown_summary (the summary inflated into
// PriceBreakdownSummaryView: layout activity_price_breakdown_summary), by id, on the view that holds
// it, as the removed Kotlin Android Extensions plugin generated them for its importers.
package kotlinx.android.synthetic.main.view_price_breakdown_summary.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R

/**
 * Each getter below calls findViewById on the receiver every time it is read. It searches the
 * receiver and its descendants without caching, so a repeated read repeats the search. Keep the
 * result in a local when it is used more than once.
 */
val View.txt_car_hire_charge_value: TextView get() = findViewById(R.id.txt_car_hire_charge_value)
val View.sav_price_block_label_payment_status: TextView get() = findViewById(R.id.sav_price_block_label_payment_status)
val View.sav_price_block_value_payment_status: TextView get() = findViewById(R.id.sav_price_block_value_payment_status)
/**
 * The declared type is non-null, so reading this on a view whose tree lacks the id fails with a
 * null-check exception instead of returning null.
 */
val View.txt_already_paid_value_approx: TextView get() = findViewById(R.id.txt_already_paid_value_approx)
val View.sav_price_block_label_deposit: TextView get() = findViewById(R.id.sav_price_block_label_deposit)
val View.sav_price_block_value_deposit: TextView get() = findViewById(R.id.sav_price_block_value_deposit)
/**
 * The declared type sets the generic type of findViewById, so if the id belongs to a view of
 * another class, the read throws ClassCastException.
 */
val View.container_deposit_paid: LinearLayout get() = findViewById(R.id.container_deposit_paid)
val View.sav_price_block_label_deposit_paid: TextView get() = findViewById(R.id.sav_price_block_label_deposit_paid)
val View.txt_deposit_paid_value_approx: TextView get() = findViewById(R.id.txt_deposit_paid_value_approx)
val View.sav_price_block_value_credit_card: TextView get() = findViewById(R.id.sav_price_block_value_credit_card)
/**
 * Typed as plain View, which fits whatever widget carries this id.
 */
val View.divider_full_protection: View get() = findViewById(R.id.divider_full_protection)
val View.container_full_protection: LinearLayout get() = findViewById(R.id.container_full_protection)
val View.sav_price_block_label_full_protection: TextView get() = findViewById(R.id.sav_price_block_label_full_protection)
val View.sav_price_block_value_full_protection: TextView get() = findViewById(R.id.sav_price_block_value_full_protection)
/**
 * These are two separate RecyclerView ids, and each needs its own adapter and layout manager
 * before it shows rows.
 */
val View.recycler_view_pay_now_extras: RecyclerView get() = findViewById(R.id.recycler_view_pay_now_extras)
val View.recycler_view_extras: RecyclerView get() = findViewById(R.id.recycler_view_extras)
val View.container_total_pickup: LinearLayout get() = findViewById(R.id.container_total_pickup)
val View.sav_price_block_label_total_at_pick_up: TextView get() = findViewById(R.id.sav_price_block_label_total_at_pick_up)
val View.sav_price_block_value_total_pick_up: TextView get() = findViewById(R.id.sav_price_block_value_total_pick_up)
val View.txt_total_pickup_value_approx: TextView get() = findViewById(R.id.txt_total_pickup_value_approx)
val View.sav_price_block_label_total_price: TextView get() = findViewById(R.id.sav_price_block_label_total_price)
val View.txt_total_price_value: TextView get() = findViewById(R.id.txt_total_price_value)
val View.container_rental_total_currencies: LinearLayout get() = findViewById(R.id.container_rental_total_currencies)
val View.txt_total_rental_value_approx: TextView get() = findViewById(R.id.txt_total_rental_value_approx)
val View.divider_expandable: View get() = findViewById(R.id.divider_expandable)
val View.expalert_payable_today_currencies: LinearLayout get() = findViewById(R.id.expalert_payable_today_currencies)
/**
 * title and content are generic ids. findViewById returns the first match in the receiver's
 * subtree, so on a view that holds other layouts with these ids, the result depends on the order
 * of the tree.
 */
val View.title: TextView get() = findViewById(R.id.title)
val View.content: TextView get() = findViewById(R.id.content)
