/*
 * Binds the views of a PriceBreakdownCellView from an inflated hierarchy into that cell view's
 * fields, and later releases them. The constructor looks up each view by its R.id in the root it
 * is given and writes the result straight into the matching field of the target, so the cell view
 * can use those fields once construction returns. The binding keeps the target in its own field,
 * and unbind uses that reference to null every bound field, after which a further call throws.
 * Callers build one binding per hierarchy, read the fields while the views are live, and call
 * unbind once when the views are discarded.
 */
package com.syralor.handset.priceBreakdown.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.handset.R;
import com.syralor.handset.ui.ExpandableAlertCellView;

import unnamed.ViewFinder;

/**
 * Implements butterknife's Unbinder, so a holder can keep it as a plain Unbinder and release the
 * views without knowing which cell view was bound.
 */
public class PriceBreakdownCellView_ViewBinding implements Unbinder {
    /**
     * The bound cell view: set in the constructor and set to null by unbind, which tests it to
     * detect a repeated call.
     */
    public PriceBreakdownCellView target;

    /**
     * Writes directly into the cell view's fields from another class, so those fields cannot be
     * private. containerRentalTotal is the only lookup made with findOptionalViewAsType; each
     * other id goes through findRequiredView and then castView.
     */
    public PriceBreakdownCellView_ViewBinding(PriceBreakdownCellView priceBreakdownCellView, View view) {
        this.target = priceBreakdownCellView;
        // A single call takes the id, the field description and the wanted type at once, unlike
        // the two-step pattern used for every other field below.
        priceBreakdownCellView.containerRentalTotal = ViewFinder.findOptionalViewAsType(view, R.id.containerRentalTotal, "field 'containerRentalTotal'", ViewGroup.class);
        // Pattern used from here on: findRequiredView gets the View for the id, then castView
        // turns it into the requested type. Both receive the same quoted field name, which matches
        // the Java field being assigned, so a rename has to change the string, the id and the
        // field together.
        priceBreakdownCellView.txtTotalRentalValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtTotalRentalValue'", R.id.txtTotalRentalValue), R.id.txtTotalRentalValue, "field 'txtTotalRentalValue'", TextView.class);
        priceBreakdownCellView.txtTotalRentalValueApprox = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtTotalRentalValueApprox'", R.id.txtTotalRentalValueApprox), R.id.txtTotalRentalValueApprox, "field 'txtTotalRentalValueApprox'", TextView.class);
        // Containers are requested as ViewGroup rather than a concrete layout class;
        // container_israel_vat_message at the end is the only one requested as LinearLayout.
        priceBreakdownCellView.containerRentalTotalCurrencies = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerRentalTotalCurrencies'", R.id.containerRentalTotalCurrencies), R.id.containerRentalTotalCurrencies, "field 'containerRentalTotalCurrencies'", ViewGroup.class);
        priceBreakdownCellView.txtRentalTotalCurrenciesMessage = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtRentalTotalCurrenciesMessage'", R.id.txtRentalTotalCurrenciesMessage), R.id.txtRentalTotalCurrenciesMessage, "field 'txtRentalTotalCurrenciesMessage'", TextView.class);
        priceBreakdownCellView.containerPayableToday = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerPayableToday'", R.id.containerPayableToday), R.id.containerPayableToday, "field 'containerPayableToday'", ViewGroup.class);
        priceBreakdownCellView.txtPayableTodaySumBaseCurrency = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtPayableTodaySumBaseCurrency'", R.id.txtPayableTodaySumBaseCurrency), R.id.txtPayableTodaySumBaseCurrency, "field 'txtPayableTodaySumBaseCurrency'", TextView.class);
        priceBreakdownCellView.txtPayableTodaySumDisplayCurrency = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtPayableTodaySumDisplayCurrency'", R.id.txtPayableTodaySumDisplayCurrency), R.id.txtPayableTodaySumDisplayCurrency, "field 'txtPayableTodaySumDisplayCurrency'", TextView.class);
        // ExpandableAlertCellView is requested here and again for the at-pickup alert, so both
        // layout elements have to be that custom view type.
        priceBreakdownCellView.expandableAlertTodayCurrencies = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'expandableAlertTodayCurrencies'", R.id.expandableAlertTodayCurrencies), R.id.expandableAlertTodayCurrencies, "field 'expandableAlertTodayCurrencies'", ExpandableAlertCellView.class);
        priceBreakdownCellView.containerRentalCover = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerRentalCover'", R.id.containerRentalCover), R.id.containerRentalCover, "field 'containerRentalCover'", ViewGroup.class);
        priceBreakdownCellView.txtRentalCoverValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtRentalCoverValue'", R.id.txtRentalCoverValue), R.id.txtRentalCoverValue, "field 'txtRentalCoverValue'", TextView.class);
        priceBreakdownCellView.txtRentalCoverProductType = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtRentalCoverProductType'", R.id.txtRentalCoverProductType), R.id.txtRentalCoverProductType, "field 'txtRentalCoverProductType'", TextView.class);
        priceBreakdownCellView.containerCarHireSinglePayment = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerCarHireSinglePayment'", R.id.containerCarHireSinglePayment), R.id.containerCarHireSinglePayment, "field 'containerCarHireSinglePayment'", ViewGroup.class);
        priceBreakdownCellView.txtRentalCoverSinglePaymentValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtRentalCoverSinglePaymentValue'", R.id.txtRentalCoverSinglePaymentValue), R.id.txtRentalCoverSinglePaymentValue, "field 'txtRentalCoverSinglePaymentValue'", TextView.class);
        priceBreakdownCellView.txtRentalCoverSinglePaymenProduct = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtRentalCoverSinglePaymenProduct'", R.id.txtRentalCoverSinglePaymenProduct), R.id.txtRentalCoverSinglePaymenProduct, "field 'txtRentalCoverSinglePaymenProduct'", TextView.class);
        priceBreakdownCellView.containerCarHireCharge = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerCarHireCharge'", R.id.containerCarHireCharge), R.id.containerCarHireCharge, "field 'containerCarHireCharge'", ViewGroup.class);
        priceBreakdownCellView.txtCarHireChargeValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtCarHireChargeValue'", R.id.txtCarHireChargeValue), R.id.txtCarHireChargeValue, "field 'txtCarHireChargeValue'", TextView.class);
        priceBreakdownCellView.txtCarHireChargeInfoIcon = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtCarHireChargeInfoIcon'", R.id.txtCarHireChargeInfoIcon), R.id.txtCarHireChargeInfoIcon, "field 'txtCarHireChargeInfoIcon'", TextView.class);
        priceBreakdownCellView.containerHubDiscount = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerHubDiscount'", R.id.containerHubDiscount), R.id.containerHubDiscount, "field 'containerHubDiscount'", ViewGroup.class);
        priceBreakdownCellView.txtHubDiscountLabel = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtHubDiscountLabel'", R.id.txtHubDiscountLabel), R.id.txtHubDiscountLabel, "field 'txtHubDiscountLabel'", TextView.class);
        priceBreakdownCellView.txtHubDiscountValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtHubDiscountValue'", R.id.txtHubDiscountValue), R.id.txtHubDiscountValue, "field 'txtHubDiscountValue'", TextView.class);
        priceBreakdownCellView.containerProtection = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerProtection'", R.id.containerProtection), R.id.containerProtection, "field 'containerProtection'", ViewGroup.class);
        priceBreakdownCellView.txtProtectionLabel = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtProtectionLabel'", R.id.txtProtectionLabel), R.id.txtProtectionLabel, "field 'txtProtectionLabel'", TextView.class);
        priceBreakdownCellView.txtProtectionValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtProtectionValue'", R.id.txtProtectionValue), R.id.txtProtectionValue, "field 'txtProtectionValue'", TextView.class);
        // btnProtectionInfo is bound as a TextView despite its prefix, so the cell view can only
        // use TextView members on it.
        priceBreakdownCellView.btnProtectionInfo = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'btnProtectionInfo'", R.id.btnProtectionInfo), R.id.btnProtectionInfo, "field 'btnProtectionInfo'", TextView.class);
        priceBreakdownCellView.containerCreditCardCharge = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerCreditCardCharge'", R.id.containerCreditCardCharge), R.id.containerCreditCardCharge, "field 'containerCreditCardCharge'", ViewGroup.class);
        priceBreakdownCellView.txtCreditCardCharge = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtCreditCardCharge'", R.id.txtCreditCardCharge), R.id.txtCreditCardCharge, "field 'txtCreditCardCharge'", TextView.class);
        priceBreakdownCellView.containerPromotionDiscountAmountBelowCarHire = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerPromotionDiscountAmountBelowCarHire'", R.id.containerPromotionDiscountAmountBelowCarHire), R.id.containerPromotionDiscountAmountBelowCarHire, "field 'containerPromotionDiscountAmountBelowCarHire'", ViewGroup.class);
        priceBreakdownCellView.promotionDiscountLabelView = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'promotionDiscountLabelView'", R.id.promotionDiscountLabelView), R.id.promotionDiscountLabelView, "field 'promotionDiscountLabelView'", TextView.class);
        priceBreakdownCellView.promotionDiscountValueView = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'promotionDiscountValueView'", R.id.promotionDiscountValueView), R.id.promotionDiscountValueView, "field 'promotionDiscountValueView'", TextView.class);
        priceBreakdownCellView.containerDepositPaid = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerDepositPaid'", R.id.containerDepositPaid), R.id.containerDepositPaid, "field 'containerDepositPaid'", ViewGroup.class);
        priceBreakdownCellView.txtDepositPaidValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtDepositPaidValue'", R.id.txtDepositPaidValue), R.id.txtDepositPaidValue, "field 'txtDepositPaidValue'", TextView.class);
        priceBreakdownCellView.containerBalanceDue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerBalanceDue'", R.id.containerBalanceDue), R.id.containerBalanceDue, "field 'containerBalanceDue'", ViewGroup.class);
        priceBreakdownCellView.txtBalanceDueValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtBalanceDueValue'", R.id.txtBalanceDueValue), R.id.txtBalanceDueValue, "field 'txtBalanceDueValue'", TextView.class);
        priceBreakdownCellView.containerTotalPriceInBreakdown = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerTotalPriceInBreakdown'", R.id.containerTotalPriceInBreakdown), R.id.containerTotalPriceInBreakdown, "field 'containerTotalPriceInBreakdown'", ViewGroup.class);
        priceBreakdownCellView.txtTotalPriceInBreakdownValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtTotalPriceInBreakdownValue'", R.id.txtTotalPriceInBreakdownValue), R.id.txtTotalPriceInBreakdownValue, "field 'txtTotalPriceInBreakdownValue'", TextView.class);
        // The payable-at-pickup group has the same shape as the payable-today group above: a
        // container, two sums and an ExpandableAlertCellView, with its fees in a separate
        // container that follows.
        priceBreakdownCellView.containerPayableAtPickup = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerPayableAtPickup'", R.id.containerPayableAtPickup), R.id.containerPayableAtPickup, "field 'containerPayableAtPickup'", ViewGroup.class);
        priceBreakdownCellView.txtPayableAtPickupSumLocalCurrency = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtPayableAtPickupSumLocalCurrency'", R.id.txtPayableAtPickupSumLocalCurrency), R.id.txtPayableAtPickupSumLocalCurrency, "field 'txtPayableAtPickupSumLocalCurrency'", TextView.class);
        priceBreakdownCellView.txtPayableAtPickupSumDisplayCurrency = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtPayableAtPickupSumDisplayCurrency'", R.id.txtPayableAtPickupSumDisplayCurrency), R.id.txtPayableAtPickupSumDisplayCurrency, "field 'txtPayableAtPickupSumDisplayCurrency'", TextView.class);
        priceBreakdownCellView.expandableAlertAtPickupCurrencies = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'expandableAlertAtPickupCurrencies'", R.id.expandableAlertAtPickupCurrencies), R.id.expandableAlertAtPickupCurrencies, "field 'expandableAlertAtPickupCurrencies'", ExpandableAlertCellView.class);
        priceBreakdownCellView.containerPayableAtPickupFees = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerPayableAtPickupFees'", R.id.containerPayableAtPickupFees), R.id.containerPayableAtPickupFees, "field 'containerPayableAtPickupFees'", ViewGroup.class);
        priceBreakdownCellView.containerNonCmaCompliant = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerNonCmaCompliant'", R.id.containerNonCmaCompliant), R.id.containerNonCmaCompliant, "field 'containerNonCmaCompliant'", ViewGroup.class);
        priceBreakdownCellView.txtNonCmaCompliantTitle = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtNonCmaCompliantTitle'", R.id.txtNonCmaCompliantTitle), R.id.txtNonCmaCompliantTitle, "field 'txtNonCmaCompliantTitle'", TextView.class);
        priceBreakdownCellView.containerNonCmaCompliantReasons = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerNonCmaCompliantReasons'", R.id.containerNonCmaCompliantReasons), R.id.containerNonCmaCompliantReasons, "field 'containerNonCmaCompliantReasons'", ViewGroup.class);
        // Requested as LinearLayout, so the layout element for this id has to be a LinearLayout or
        // a subclass of it, and the field can use LinearLayout-specific members.
        priceBreakdownCellView.container_israel_vat_message = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'container_israel_vat_message'", R.id.container_israel_vat_message), R.id.container_israel_vat_message, "field 'container_israel_vat_message'", LinearLayout.class);
    }

    /**
     * The first call nulls every field set in the constructor. A second call throws
     * IllegalStateException, because target is already null by then.
     */
    @Override // butterknife.Unbinder
    public final void unbind() {
        // Copies target to a local before clearing it, so the assignments below still have the
        // cell view to write to.
        PriceBreakdownCellView priceBreakdownCellView = this.target;
        // Guard against a double unbind: target is set to null by unbind itself, so calling unbind
        // and then unbind again ends here on the second call with "Bindings already cleared."
        if (priceBreakdownCellView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so this binding stops referencing the cell view and any later
        // unbind hits the guard above.
        this.target = null;
        // Nulls each field in the order it was bound, dropping the cell view's references to the
        // old hierarchy so those views can be garbage-collected once nothing else holds them. A
        // field added to the constructor needs a matching line here.
        priceBreakdownCellView.containerRentalTotal = null;
        priceBreakdownCellView.txtTotalRentalValue = null;
        priceBreakdownCellView.txtTotalRentalValueApprox = null;
        priceBreakdownCellView.containerRentalTotalCurrencies = null;
        priceBreakdownCellView.txtRentalTotalCurrenciesMessage = null;
        priceBreakdownCellView.containerPayableToday = null;
        priceBreakdownCellView.txtPayableTodaySumBaseCurrency = null;
        priceBreakdownCellView.txtPayableTodaySumDisplayCurrency = null;
        priceBreakdownCellView.expandableAlertTodayCurrencies = null;
        priceBreakdownCellView.containerRentalCover = null;
        priceBreakdownCellView.txtRentalCoverValue = null;
        priceBreakdownCellView.txtRentalCoverProductType = null;
        priceBreakdownCellView.containerCarHireSinglePayment = null;
        priceBreakdownCellView.txtRentalCoverSinglePaymentValue = null;
        priceBreakdownCellView.txtRentalCoverSinglePaymenProduct = null;
        priceBreakdownCellView.containerCarHireCharge = null;
        priceBreakdownCellView.txtCarHireChargeValue = null;
        priceBreakdownCellView.txtCarHireChargeInfoIcon = null;
        priceBreakdownCellView.containerHubDiscount = null;
        priceBreakdownCellView.txtHubDiscountLabel = null;
        priceBreakdownCellView.txtHubDiscountValue = null;
        priceBreakdownCellView.containerProtection = null;
        priceBreakdownCellView.txtProtectionLabel = null;
        priceBreakdownCellView.txtProtectionValue = null;
        priceBreakdownCellView.btnProtectionInfo = null;
        priceBreakdownCellView.containerCreditCardCharge = null;
        priceBreakdownCellView.txtCreditCardCharge = null;
        priceBreakdownCellView.containerPromotionDiscountAmountBelowCarHire = null;
        priceBreakdownCellView.promotionDiscountLabelView = null;
        priceBreakdownCellView.promotionDiscountValueView = null;
        priceBreakdownCellView.containerDepositPaid = null;
        priceBreakdownCellView.txtDepositPaidValue = null;
        priceBreakdownCellView.containerBalanceDue = null;
        priceBreakdownCellView.txtBalanceDueValue = null;
        priceBreakdownCellView.containerTotalPriceInBreakdown = null;
        priceBreakdownCellView.txtTotalPriceInBreakdownValue = null;
        priceBreakdownCellView.containerPayableAtPickup = null;
        priceBreakdownCellView.txtPayableAtPickupSumLocalCurrency = null;
        priceBreakdownCellView.txtPayableAtPickupSumDisplayCurrency = null;
        priceBreakdownCellView.expandableAlertAtPickupCurrencies = null;
        priceBreakdownCellView.containerPayableAtPickupFees = null;
        priceBreakdownCellView.containerNonCmaCompliant = null;
        priceBreakdownCellView.txtNonCmaCompliantTitle = null;
        priceBreakdownCellView.containerNonCmaCompliantReasons = null;
        // The last field in both lists is nulled like the rest, so code in the cell view must cope
        // with every bound field being null after unbind.
        priceBreakdownCellView.container_israel_vat_message = null;
    }
}
