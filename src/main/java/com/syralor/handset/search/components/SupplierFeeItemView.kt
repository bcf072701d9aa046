/*
 * One supplier fee row. The constructor inflates and binds the row layout, then pads all four
 * sides by base_inset. bindFee fills the name, price and explanation texts. It shows the
 * explanation only when that text is non-empty, and the tax label only when tax is included.
 */
package com.syralor.handset.search.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.syralor.datepickernew.R
import unnamed.ComposeViewHolders
import unnamed.StringUtils
import unnamed.setVisible

class SupplierFeeItemView : RelativeLayout {
  private val feeNameLabel by ComposeViewHolders.createViewHolder<TextView>(
    R.id.search_panel_supplier_fee_item_view_fee_name_label, this)
  private val feePriceLabel by ComposeViewHolders.createViewHolder<TextView>(
    R.id.search_panel_supplier_fee_item_view_fee_price_label, this)
  private val feeExplanationLabel by ComposeViewHolders.createViewHolder<TextView>(
    R.id.search_panel_supplier_fee_item_view_fee_explanation_label, this)
  private val taxLabel by ComposeViewHolders.createViewHolder<TextView>(
    R.id.search_panel_supplier_fee_item_view_tax_label, this)

  fun bindFee(taxIncluded: Boolean, feeName: String?, feePrice: String?, feeExplanation: String?) {
    feeNameLabel.text = feeName
    feePriceLabel.text = feePrice
    feeExplanationLabel.text = feeExplanation
    // A null or empty explanation hides its label, even though the text was still assigned above.
    feeExplanationLabel.setVisible(StringUtils.isNotEmpty(feeExplanation))
    taxLabel.setVisible(taxIncluded)
  }

  /**
   * Inflation happens in the three-argument constructor, so creating the row with this constructor
   * and a null attrs still builds the full row.
   */
  constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(
    context, attrs, defStyleAttr) {
    ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.car_search_panel_supplier_fee_item_view, this), this)
    val baseInsetPx = context.resources.getDimensionPixelSize(R.dimen.base_inset)
    // Equal padding on every side replaces any padding that came from attrs or the style.
    setPadding(baseInsetPx, baseInsetPx, baseInsetPx, baseInsetPx)
  }
}
