/*
 * Shows a price breakdown: the car hire charge, the total price and its label, and a scrollable
 * list of supplier fee rows. Each fee row is a SupplierFeeItemView that showDetails appends. The
 * three-argument constructor inflates and binds the layout, and the two-argument constructor
 * delegates to it. While the panel is attached, a scroll-changed listener on the view tree shows a
 * gradient over the fees list whenever content lies below its visible bottom. The same scroll
 * state drives isScrollable and isContentAtTop, and the close button's click handler comes from
 * the caller.
 */
package com.syralor.handset.search.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import butterknife.ButterKnife
import com.syralor.datepickernew.R
import unnamed.AnalyticsTracked
import unnamed.CheckoutView
import unnamed.ComposeViewHolders
import unnamed.PanelContract
import unnamed.setVisible

class PriceBreakdownPanel : FrameLayout, PanelContract, CheckoutView, AnalyticsTracked {
  private val carHireCharge by ComposeViewHolders.createViewHolder<TextView>(R.id.search_panel_car_hire_charge, this)
  private val totalPrice by ComposeViewHolders.createViewHolder<TextView>(R.id.search_panel_total_price, this)
  private val totalPriceLabel by ComposeViewHolders.createViewHolder<TextView>(R.id.search_panel_total_price_label, this)
  private val exchangeRateExplanation by ComposeViewHolders.createViewHolder<TextView>(R.id.search_panel_exchange_rate_explanation, this)
  private val closeBtn by ComposeViewHolders.createViewHolder<View>(R.id.search_panel_close_btn, this)
  private val feesContainer by ComposeViewHolders.createViewHolder<ViewGroup>(R.id.search_panel_fees_container, this)
  private val scrollView by ComposeViewHolders.createViewHolder<ScrollView>(R.id.search_panel_fees_scroll_view, this)
  private val gradient by ComposeViewHolders.createViewHolder<FrameLayout>(R.id.search_panel_gradient, this)
  private val carHireChargeDivider by ComposeViewHolders.createViewHolder<View>(R.id.car_form_item_divider, this)
  // The gradient stays visible while content remains below the visible area.
  private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
    // getChildAt(0) expects the scroll view to hold one content child. Example: a child bottom of
    // 900 with height 400 and scrollY 300 gives 900 > 700, so the gradient shows. At scrollY 500
    // it gives 900 > 900, which is false, so the gradient hides.
    val bottom = scrollView.getChildAt(0).bottom
    val height = scrollView.height
    gradient.setVisible(bottom > scrollView.scrollY + height)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
    // The layout is inflated into this view before the scroll listener reads scrollView.
    ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.car_search_panel, this), this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // This is paired with the removal in onDetachedFromWindow, so each attach registers the
    // listener once and detach drops the view tree's reference to it.
    viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
  }

  override fun onDetachedFromWindow() {
    // The listener is removed before super.onDetachedFromWindow, from the same viewTreeObserver it
    // was added to.
    viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
    super.onDetachedFromWindow()
  }

  constructor(context: Context, attrs: AttributeSet?): this (context, attrs, 0)

  /**
   * Each call builds and appends a new row. Nothing here clears feesContainer, so two calls with
   * the same fee show two identical rows.
   */
  override fun showDetails(taxIncluded: Boolean, feeName: String?, feePrice: String?, feeExplanation: String?) {
    val supplierFeeItemView = SupplierFeeItemView(context, null)
    supplierFeeItemView.bindFee(taxIncluded, feeName, feePrice, feeExplanation)
    feesContainer.addView(supplierFeeItemView)
  }

  /**
   * This only hides the car hire divider.
   */
  override fun showLoading() {
    carHireChargeDivider.setVisible(false)
  }

  /**
   * This only shows the exchange-rate explanation.
   */
  override fun hideLoading() {
    exchangeRateExplanation.setVisible(true)
  }

  /**
   * Gradient visibility is recomputed from whether the content overflows, not from the current
   * scroll offset.
   */
  override fun navigateBack() {
    gradient.setVisible(scrollView.isContentScrollable())
  }

  override fun setCarHireCharge(carHireCharge: String) {
    this
      .carHireCharge.text = carHireCharge
  }

  override fun setTotalPrice(totalPrice: String) {
    this
      .totalPrice.text = totalPrice
  }

  override fun setTotalPriceLabel(totalPriceLabel: String) {
    this
      .totalPriceLabel.text = totalPriceLabel
  }

  /**
   * Setting a listener replaces any listener set earlier on the close button.
   */
  fun setClosePanelButtonListener(closePanelButtonListener: OnClickListener) {
    closeBtn.setOnClickListener(closePanelButtonListener)
  }

  /**
   * This is fixed at false whatever showLoading or hideLoading did.
   */
  override val isLoading: Boolean
    get() = false

  override val isScrollable: Boolean
    get() = scrollView.isContentScrollable()

  // As a sliding panel: it takes its own height, and a drag or an outside tap closes it while the
  // fees list is scrolled to its top.
  override fun isFullHeight(): Boolean = false

  /**
   * This is true only at offset zero, so scrolling down even one pixel makes it false.
   */
  override fun isContentAtTop(): Boolean = scrollView.scrollY == 0

  companion object {
    // True when the first child, padding included, is taller than the scroll view.
    private fun ScrollView.isContentScrollable(): Boolean {
      val child = getChildAt(0) as View
      // Example: height 500, padding 16 top and 16 bottom, child 480 gives 500 < 512, so the
      // content is scrollable. A child of 468 gives 500 < 500, so it is not.
      return height < paddingTop + child.height + paddingBottom
    }
  }
}
