/*
 * Compound price panel that inflates its layout into itself, lets a caller fill or hide each price
 * row through the PayableTodayView methods, and turns taps into callbacks. ButterKnife.bind in the
 * constructor locates the companion PayableTodayViewImpl_ViewBinding class, which fills the
 * annotated fields and attaches the click listeners, so every other method depends on that binding
 * having run. Taps on the payable price or its wrapper reach handleBasePriceBtn, and taps on the
 * summary button reach handleBookingSummaryBtn. Each handler forwards to the listener stored by
 * its setter, if one is set.
 */
package com.syralor.handset.bookingProcess.components;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.FontTextView;

import unnamed.PayableTodayView;

public class PayableTodayViewImpl extends FrameLayout implements PayableTodayView {

    /**
     * Each of these fields is assigned by PayableTodayViewImpl_ViewBinding from the id in its
     * annotation and set back to null by that class's unbind.
     */
    @BindView(R.id.payable_today)
    TextView payableTodayLabel;
    @BindView(R.id.base_price_wrapper)
    View priceWrapper;
    @BindView(R.id.price_view)
    TextView priceView;
    @BindView(R.id.payable_price_view)
    FontTextView payablePriceView;
    @BindView(R.id.payable_today_wrapper)
    View payableTodayWrapper;
    @BindView(R.id.get_price_payable_today_display_currency)
    TextView getPricePayableTodayInDisplayCurrency;
    @BindView(R.id.price_payable_today_base_currency)
    TextView pricePayableTodayInBaseCurrency;
    @BindView(R.id.hub_discount_view)
    FontTextView hubDiscountView;
    @BindView(R.id.car_hire_fees)
    TextView carHireFees;
    @BindView(R.id.payable_at_pickup_wrapper)
    View payableAtPickupWrapper;
    @BindView(R.id.payable_locally_label)
    TextView payableLocallyLabel;
    @BindView(R.id.car_hire_fees_in_local_currency)
    TextView carHireFeesInLocalCurrency;
    @BindView(R.id.car_hire_fees_in_display_currency)
    TextView carHireFeesInDisplayCurrency;
    @BindView(R.id.booking_summary)
    Button bookingSummaryBtn;
    @BindView(R.id.amount_due_label_view)
    TextView amountDueLabelView;
    @BindView(R.id.amount_due_view)
    TextView amountDueView;

    /**
     * Both are nullable; a tap that arrives while no listener is set is silently ignored by the
     * handlers below.
     */
    public OnPayablePriceClickListener payablePriceListener;
    public OnBookingSummaryClickListener bookingSummaryListener;

    public PayableTodayViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With this view as root, inflate attaches the layout's children to this FrameLayout and
        // returns this view, so both bind arguments are this view; binding must finish before any
        // setter runs.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.view_payable_today, this),this);

    }

    @Override
    public final void setPrice(String basePriceFormatted) {
        // Changes only the text; once hidePrice has run, nothing in this class makes priceView
        // visible again.
        priceView.setText(basePriceFormatted);
    }

    @Override
    public final void hidePrice() {
        priceView.setVisibility(View.GONE);
    }

    @Override
    public final void setPayablePrice(String basePriceFormatted) {
        payablePriceView.setText(basePriceFormatted);
    }

    @Override
    public final void hidePayablePrice() {
        payablePriceView.setVisibility(View.GONE);
    }

    @Override
    public final void hidePriceDetails() {
        // Hides the base price row, the car hire fees and both amount-due views together;
        // setCarHireFees and showAmountDue each make their own views visible again.
        priceWrapper.setVisibility(View.GONE);
        carHireFees.setVisibility(View.GONE);
        amountDueLabelView.setVisibility(View.GONE);
        amountDueView.setVisibility(View.GONE);
    }

    @Override
    public final void hideCarHireFees() {
        carHireFees.setVisibility(View.GONE);
    }


    @Override
    public final void setCarHireFees(SpannableString carHirePrice) {
        carHireFees.setText(carHirePrice);
        // Visibility is restored here because an earlier hidePriceDetails or hideCarHireFees may
        // have set the view to GONE.
        carHireFees.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showPricePayableTodayInBaseCurrency(String basePriceFormatted) {
        pricePayableTodayInBaseCurrency.setText(basePriceFormatted);
        // The shared payableTodayWrapper is shown too; the two hide methods below hide only their
        // own row and leave the wrapper visible.
        payableTodayWrapper.setVisibility(View.VISIBLE);
        pricePayableTodayInBaseCurrency.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showPricePayableTodayInDisplayCurrency(String pricePayableTodayInDisplayCurrency) {
        // The amount becomes the format argument of the pricing_text_about resource, the same
        // resource used by showCarHireFeesInDisplayCurrency.
        getPricePayableTodayInDisplayCurrency.setText(getResources()
                .getString(R.string.androidp_preload_pricing_text_about, pricePayableTodayInDisplayCurrency));
        payableTodayWrapper.setVisibility(View.VISIBLE);
        getPricePayableTodayInDisplayCurrency.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hidePricePayableTodayInBaseCurrency() {
        pricePayableTodayInBaseCurrency.setVisibility(View.GONE);
    }

    @Override
    public final void hidePricePayableTodayInDisplayCurrency() {
        getPricePayableTodayInDisplayCurrency.setVisibility(View.GONE);
    }

    @Override
    public final void setHubDiscountText(String hubDiscountFormatted) {
        hubDiscountView.setText(hubDiscountFormatted);
    }

    @Override
    public final void setHubDiscountPercent(int hubDiscountPercentFormatted) {
        // The int gets a percent sign appended before formatting, so 15 is passed as "15%"; this
        // replaces any text set by setHubDiscountText.
        hubDiscountView.setText(getResources().getString(
                R.string.androidp_preload_hub_x_discount_applied, hubDiscountPercentFormatted + "%"));
    }

    @Override
    public final void hideHubDiscount() {
        hubDiscountView.setVisibility(View.GONE);
    }

    @Override
    public final void hideAmountDue() {
        // Hides only the amount; the label stays visible unless hideAmountDueLabel or
        // hidePriceDetails is also called.
        amountDueView.setVisibility(View.GONE);
    }

    @Override
    public final void showAmountDue(String amountDueFormatted) {
        amountDueView.setText(amountDueFormatted);
        amountDueView.setVisibility(View.VISIBLE);
        // Showing the label here undoes an earlier hideAmountDueLabel or hidePriceDetails.
        amountDueLabelView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideAmountDueLabel() {
        amountDueLabelView.setVisibility(View.GONE);
    }

    @Override
    public final void showPayableAtPickup(String payableAtPickupFormatted) {
        // Sets the local-currency amount and reveals the pickup wrapper; the amount view's own
        // visibility is left unchanged.
        carHireFeesInLocalCurrency.setText(payableAtPickupFormatted);
        payableAtPickupWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hidePayableLocallyLabel() {
        payableLocallyLabel.setVisibility(View.GONE);
    }

    @Override
    public final void showCarHireFeesInDisplayCurrency(String payableAtPickupFormatted) {
        carHireFeesInDisplayCurrency.setText(getResources().getString(R.string.androidp_preload_pricing_text_about, payableAtPickupFormatted));
        carHireFeesInDisplayCurrency.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideCarHireFeesInDisplayCurrency() {
        carHireFeesInDisplayCurrency.setVisibility(View.GONE);
    }

    @Override
    public final void setPayableToLabel() {
        // Replaces the label's text with the payable-to resource string; its visibility is
        // unchanged.
        payableTodayLabel.setText(getResources().getString(R.string.androidp_preload_rentalcover_payable_to));
    }

    @Override
    public final void hidePayableTodayLabel() {
        payableTodayLabel.setVisibility(View.GONE);
    }

    @Override
    public final void hideBookingSummaryButton() {
        bookingSummaryBtn.setVisibility(View.GONE);
    }

    public void setOnPayablePriceClickListener(OnPayablePriceClickListener listener) {
        payablePriceListener = listener;
    }

    public void setOnBookingSummaryClickListener(OnBookingSummaryClickListener listener) {
        bookingSummaryListener = listener;
    }

    /**
     * Reached from two ids, each carrying its own debouncing listener, so a tap on the payable
     * price text or on its wrapper triggers the same callback.
     */
    @OnClick({R.id.payable_price_view, R.id.payable_today_wrapper})
    public void handleBasePriceBtn() {
        if (payablePriceListener != null) {
            payablePriceListener.onPayablePriceClick();
        }
    }

    @OnClick(R.id.booking_summary)
    public void handleBookingSummaryBtn() {
        // A tap before setOnBookingSummaryClickListener is called is ignored.
        if (bookingSummaryListener != null) {
            bookingSummaryListener.onBookingSummaryClick();
        }
    }

    /**
     * Each setter keeps a single listener, replacing any earlier one, and passing null stops
     * callbacks.
     */
    public interface OnPayablePriceClickListener {
        void onPayablePriceClick();
    }

    public interface OnBookingSummaryClickListener {
        void onBookingSummaryClick();
    }


}
