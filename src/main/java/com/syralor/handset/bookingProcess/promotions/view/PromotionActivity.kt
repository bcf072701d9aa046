/*
 * Shows the promotions held in the app state as a divided list and routes user actions to a view
 * model. initialize builds the adapter from the stored promotions and the booked package price. It
 * then wires the view model with its navigator, repository, tracker and currency, and redraws the
 * list whenever the view model's state changes. Tapping a row forwards the promotion to the view
 * model.
 */
package com.syralor.handset.bookingProcess.promotions.view

import android.widget.Button
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Promotion
import unnamed.AppComponent
import unnamed.AppComponentHolder
import unnamed.AppDatabase
import unnamed.AppState
import unnamed.BaseBookingActivity
import unnamed.BookingPromotionViewModel
import androidx.core.content.ContextCompat
import unnamed.ErrorReporter
import unnamed.PromotionAdapter
import unnamed.PromotionEvent
import unnamed.PromotionListener
import unnamed.PromotionNavigator
import unnamed.PromotionRepository
import unnamed.PromotionsState
import unnamed.BookingPromotionViewModelFactory

class PromotionActivity : BaseBookingActivity(), PromotionListener {

    /**
     * Both lateinit fields are set in initialize, and touching them before it runs throws.
     */
    private lateinit var viewModel: BookingPromotionViewModel

    private lateinit var adapter: PromotionAdapter

    override fun getLayoutResource(): Int = R.layout.activity_promotions

    @StringRes
    override fun getToolbarTitle(): Int = R.string.androidp_preload_promotion_promotions

    override fun getDisplayHomeAsUpEnabled(): Boolean = true

    override fun getPageType(): AppState.BookingFlowStep = AppState.BookingFlowStep.PROMOTIONS

    override fun getAnalyticsKey(): String =
        "SelectPromotion"

    override fun initialize() {
        val promotions = AppState.getInstance(this).promotions
        // The package price shown as the base from which the adapter presents each promotion.
        val basePrice: String =
            AppState.getInstance(this@PromotionActivity).booking.getmVehicle().getmPackage().getmPrice().getmPrice()
        adapter = PromotionAdapter(promotions, basePrice, currency, this)
        findViewById<RecyclerView>(R.id.rv_promotions).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_promotions).adapter = adapter
        val divider = ContextCompat.getDrawable(this, R.drawable.divider_full_width)
        // The divider is added only when the drawable resolves; a null result leaves the list
        // without decoration.
        divider?.let { nnDivider ->
            val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(nnDivider)
            findViewById<RecyclerView>(R.id.rv_promotions).addItemDecoration(dividerItemDecoration)
        }

        val navigator = PromotionNavigator(this)
        val db = AppDatabase.getInstance(this) as ErrorReporter
        val rc = db.analytics()
        val repo = PromotionRepository(rc)
        val tracker = (AppComponentHolder.get(this) as AppComponent).analyticsTracker()
        val promotionState = AppState.getInstance(this).promotions
        val factory = BookingPromotionViewModelFactory(navigator, repo, tracker, currency, promotionState)
        // ViewModelProvider returns the instance already held in this activity's store, so the
        // factory builds it only the first time, for example not again after a rotation.
        viewModel =
            ViewModelProvider(this, factory).get(BookingPromotionViewModel::class.java)
        // Observing with the activity as lifecycle owner delivers states only while it is started
        // and stops at destroy.
        viewModel.state.observe(this, ::renderUI)

        findViewById<Button>(R.id.btn_continue).setOnClickListener { viewModel.onEvent(PromotionEvent.Removed) }
    }

    /** The list shows the state's promotions: the adapter binds them again. */
    private fun renderUI(state: PromotionsState) {
        // The state value isn't read; each change redraws every row from the adapter's own list.
        adapter.notifyDataSetChanged()
    }

    /**
     * Rows report taps through this listener, which initialize passes to the adapter as this.
     */
    override fun onPromotionSelected(promotion: Promotion) {
        viewModel.onEvent(PromotionEvent.Selected(promotion))
    }
}
