/*
 * Binds PayableTodayViewImpl's fields to views found inside the inflated source, attaches three
 * click listeners, and undoes all of it in unbind. The constructor looks up each id in source,
 * casts where the field needs a subtype, and writes directly into the target's package-visible
 * fields. The payable price view and the payable-today wrapper each get a listener calling
 * handleBasePriceBtn, and the summary button gets one calling handleBookingSummaryBtn. The binding
 * keeps its own references to those three views so that unbind can detach their listeners after
 * the target's fields are cleared.
 */
package com.syralor.handset.bookingProcess.components;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.FontTextView;

import unnamed.ViewFinder;

public class PayableTodayViewImpl_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public PayableTodayViewImpl target;

    /**
     * Held separately from the target's fields because unbind nulls those fields before it removes
     * the listeners from these views.
     */
    public View payablePriceClickableView;
    public View payableTodayWrapperView;
    public View bookingSummaryBtnView;

    public PayableTodayViewImpl_ViewBinding(PayableTodayViewImpl target, View source) {
        this.target = target;

        // Fields typed as plain View, such as priceWrapper, skip castView; typed fields are looked
        // up first and then cast to the class passed last.
        target.payableTodayLabel = ViewFinder.findRequiredViewAsType(source, R.id.payable_today, "field 'payableTodayLabel'", TextView.class);
        target.priceWrapper = ViewFinder.findRequiredView(source, "field 'priceWrapper'", R.id.base_price_wrapper);
        target.priceView = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'priceView'", R.id.price_view), R.id.price_view, "field 'priceView'", TextView.class);

        // A single lookup into a local lets the same view be cast into the field, kept for unbind
        // and given its listener.
        View basePriceClickableView = ViewFinder.findRequiredView(source, "field 'payablePriceView' and method 'handleBasePriceBtn'", R.id.payable_price_view);
        target.payablePriceView = ViewFinder.castView(basePriceClickableView, R.id.payable_price_view, "field 'payablePriceView'", FontTextView.class);
        payablePriceClickableView = basePriceClickableView;
        basePriceClickableView.setOnClickListener(new BasePriceClickListener(target));

        // The wrapper is a plain View, so no cast is needed; its listener also calls
        // handleBasePriceBtn, making the whole wrapper a tap target for the payable price
        // callback.
        View payableTodayWrapper = ViewFinder.findRequiredView(source,"field 'payableTodayWrapper' and method 'handleBasePriceBtn'", R.id.payable_today_wrapper);
        target.payableTodayWrapper = payableTodayWrapper;
        payableTodayWrapperView = payableTodayWrapper;
        payableTodayWrapper.setOnClickListener(new PayableTodayWrapperClickListener(target));
        target.getPricePayableTodayInDisplayCurrency = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'getPricePayableTodayInDisplayCurrency'", R.id.get_price_payable_today_display_currency), R.id.get_price_payable_today_display_currency, "field 'getPricePayableTodayInDisplayCurrency'", TextView.class);
        target.pricePayableTodayInBaseCurrency = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'pricePayableTodayInBaseCurrency'", R.id.price_payable_today_base_currency), R.id.price_payable_today_base_currency, "field 'pricePayableTodayInBaseCurrency'", TextView.class);
        target.hubDiscountView = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'hubDiscountView'", R.id.hub_discount_view), R.id.hub_discount_view, "field 'hubDiscountView'", FontTextView.class);
        target.carHireFees = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'carHireFees'", R.id.car_hire_fees), R.id.car_hire_fees, "field 'carHireFees'", TextView.class);
        target.payableAtPickupWrapper = ViewFinder.findRequiredView(source, "field 'payableAtPickupWrapper'", R.id.payable_at_pickup_wrapper);
        target.payableLocallyLabel = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'payableLocallyLabel'", R.id.payable_locally_label), R.id.payable_locally_label, "field 'payableLocallyLabel'", TextView.class);
        target.carHireFeesInLocalCurrency = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'carHireFeesInLocalCurrency'", R.id.car_hire_fees_in_local_currency), R.id.car_hire_fees_in_local_currency, "field 'carHireFeesInLocalCurrency'", TextView.class);
        target.carHireFeesInDisplayCurrency = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'carHireFeesInDisplayCurrency'", R.id.car_hire_fees_in_display_currency), R.id.car_hire_fees_in_display_currency, "field 'carHireFeesInDisplayCurrency'", TextView.class);

        // Same pattern as the payable price view: one lookup feeds the typed field, the kept
        // reference and the listener.
        View bookingSummaryButton = ViewFinder.findRequiredView(source,"field 'bookingSummaryBtn' and method 'handleBookingSummaryBtn'", R.id.booking_summary);
        target.bookingSummaryBtn = ViewFinder.castView(bookingSummaryButton, R.id.booking_summary, "field 'bookingSummaryBtn'", Button.class);
        bookingSummaryBtnView = bookingSummaryButton;
        bookingSummaryButton.setOnClickListener(new BookingSummaryClickListener(target));

        target.amountDueLabelView = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'amountDueLabelView'", R.id.amount_due_label_view), R.id.amount_due_label_view, "field 'amountDueLabelView'", TextView.class);
        target.amountDueView = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'amountDueView'", R.id.amount_due_view), R.id.amount_due_view, "field 'amountDueView'", TextView.class);
    }

    @Override
    public final void unbind() {
        // The local copy lets this.target be cleared first while the target's fields are still
        // reached through it.
        PayableTodayViewImpl target = this.target;
        // Unbinding twice is an error
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field the constructor set is nulled, so any PayableTodayViewImpl setter called
        // after unbind dereferences a null view and throws NullPointerException.
        target.payableTodayLabel = null;
        target.priceWrapper = null;
        target.priceView = null;
        target.payablePriceView = null;
        target.payableTodayWrapper = null;
        target.getPricePayableTodayInDisplayCurrency = null;
        target.pricePayableTodayInBaseCurrency = null;
        target.hubDiscountView = null;
        target.carHireFees = null;
        target.payableAtPickupWrapper = null;
        target.payableLocallyLabel = null;
        target.carHireFeesInLocalCurrency = null;
        target.carHireFeesInDisplayCurrency = null;
        target.bookingSummaryBtn = null;
        target.amountDueLabelView = null;
        target.amountDueView = null;

        // Removing the listeners drops each view's reference to a listener holding the target; the
        // binding's own references are used because the target's fields are already null.
        payablePriceClickableView.setOnClickListener(null);
        payablePriceClickableView = null;
        payableTodayWrapperView.setOnClickListener(null);
        payableTodayWrapperView = null;
        bookingSummaryBtnView.setOnClickListener(null);
        bookingSummaryBtnView = null;
    }
}
