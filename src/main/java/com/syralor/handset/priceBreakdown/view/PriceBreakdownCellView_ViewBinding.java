package com.syralor.handset.priceBreakdown.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.handset.ui.ExpandableAlertCellView;

import unnamed.ViewFinder;

/**
 * Binds each view field of a PriceBreakdownCellView to a child of the given root view, and clears
 * them all again in unbind. The two lists must stay in step. A field assigned in the constructor
 * but not nulled in unbind keeps its view reachable after unbinding.
 */
public class PriceBreakdownCellView_ViewBinding implements Unbinder {
    /**
     * Holds the bound cell view until unbind and is null afterwards. unbind relies on this to
     * detect a second call.
     */
    public PriceBreakdownCellView target;

    /**
     * Writes the view's fields directly, so those fields must stay visible to this class within
     * the package. Assignments run in order against the same root view.
     */
    public PriceBreakdownCellView_ViewBinding(PriceBreakdownCellView priceBreakdownCellView, View view) {
        this.target = priceBreakdownCellView;
        // This is the only field bound through findOptionalViewAsType, which takes the type in one
        // call. Every other field goes through findRequiredView followed by castView.
        priceBreakdownCellView.containerRentalTotal = ViewFinder.findOptionalViewAsType(view, 2131362358, "field 'containerRentalTotal'", ViewGroup.class);
        // This is the pattern for the remaining fields: find the child by id, then cast it to the
        // field's type. The id and the field description are passed to both calls, so either step
        // can name the field it was handling. When editing a line, keep the id, the description
        // and the assigned field matching.
        priceBreakdownCellView.txtTotalRentalValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtTotalRentalValue'", 2131364414), 2131364414, "field 'txtTotalRentalValue'", TextView.class);
        priceBreakdownCellView.txtTotalRentalValueApprox = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtTotalRentalValueApprox'", 2131364415), 2131364415, "field 'txtTotalRentalValueApprox'", TextView.class);
        priceBreakdownCellView.containerRentalTotalCurrencies = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerRentalTotalCurrencies'", 2131362359), 2131362359, "field 'containerRentalTotalCurrencies'", ViewGroup.class);
        priceBreakdownCellView.txtRentalTotalCurrenciesMessage = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtRentalTotalCurrenciesMessage'", 2131364105), 2131364105, "field 'txtRentalTotalCurrenciesMessage'", TextView.class);
        priceBreakdownCellView.containerPayableToday = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerPayableToday'", 2131362355), 2131362355, "field 'containerPayableToday'", ViewGroup.class);
        priceBreakdownCellView.txtPayableTodaySumBaseCurrency = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtPayableTodaySumBaseCurrency'", 2131364282), 2131364282, "field 'txtPayableTodaySumBaseCurrency'", TextView.class);
        priceBreakdownCellView.txtPayableTodaySumDisplayCurrency = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtPayableTodaySumDisplayCurrency'", 2131364283), 2131364283, "field 'txtPayableTodaySumDisplayCurrency'", TextView.class);
        // The two expandable alerts are cast to ExpandableAlertCellView rather than TextView, so
        // their layout entries must be that view or a subclass of it.
        priceBreakdownCellView.expandableAlertTodayCurrencies = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'expandableAlertTodayCurrencies'", 2131362642), 2131362642, "field 'expandableAlertTodayCurrencies'", ExpandableAlertCellView.class);
        priceBreakdownCellView.containerRentalCover = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerRentalCover'", 2131362357), 2131362357, "field 'containerRentalCover'", ViewGroup.class);
        priceBreakdownCellView.txtRentalCoverValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtRentalCoverValue'", 2131364353), 2131364353, "field 'txtRentalCoverValue'", TextView.class);
        priceBreakdownCellView.txtRentalCoverProductType = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtRentalCoverProductType'", 2131364347), 2131364347, "field 'txtRentalCoverProductType'", TextView.class);
        priceBreakdownCellView.containerCarHireSinglePayment = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerCarHireSinglePayment'", 2131362338), 2131362338, "field 'containerCarHireSinglePayment'", ViewGroup.class);
        priceBreakdownCellView.txtRentalCoverSinglePaymentValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtRentalCoverSinglePaymentValue'", 2131364349), 2131364349, "field 'txtRentalCoverSinglePaymentValue'", TextView.class);
        priceBreakdownCellView.txtRentalCoverSinglePaymenProduct = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtRentalCoverSinglePaymenProduct'", 2131364348), 2131364348, "field 'txtRentalCoverSinglePaymenProduct'", TextView.class);
        priceBreakdownCellView.containerCarHireCharge = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerCarHireCharge'", 2131362337), 2131362337, "field 'containerCarHireCharge'", ViewGroup.class);
        priceBreakdownCellView.txtCarHireChargeValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtCarHireChargeValue'", 2131364063), 2131364063, "field 'txtCarHireChargeValue'", TextView.class);
        priceBreakdownCellView.txtCarHireChargeInfoIcon = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtCarHireChargeInfoIcon'", 2131364061), 2131364061, "field 'txtCarHireChargeInfoIcon'", TextView.class);
        priceBreakdownCellView.containerHubDiscount = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerHubDiscount'", 2131362347), 2131362347, "field 'containerHubDiscount'", ViewGroup.class);
        priceBreakdownCellView.txtHubDiscountLabel = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtHubDiscountLabel'", 2131364209), 2131364209, "field 'txtHubDiscountLabel'", TextView.class);
        priceBreakdownCellView.txtHubDiscountValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtHubDiscountValue'", 2131364210), 2131364210, "field 'txtHubDiscountValue'", TextView.class);
        priceBreakdownCellView.containerProtection = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerProtection'", 2131362356), 2131362356, "field 'containerProtection'", ViewGroup.class);
        priceBreakdownCellView.txtProtectionLabel = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtProtectionLabel'", 2131364330), 2131364330, "field 'txtProtectionLabel'", TextView.class);
        priceBreakdownCellView.txtProtectionValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtProtectionValue'", 2131364332), 2131364332, "field 'txtProtectionValue'", TextView.class);
        // Although its name says button, btnProtectionInfo is bound as a TextView. The layout
        // entry must be a TextView or a subclass for the cast to hold.
        priceBreakdownCellView.btnProtectionInfo = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'btnProtectionInfo'", 2131362103), 2131362103, "field 'btnProtectionInfo'", TextView.class);
        priceBreakdownCellView.containerCreditCardCharge = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerCreditCardCharge'", 2131362340), 2131362340, "field 'containerCreditCardCharge'", ViewGroup.class);
        priceBreakdownCellView.txtCreditCardCharge = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtCreditCardCharge'", 2131364103), 2131364103, "field 'txtCreditCardCharge'", TextView.class);
        priceBreakdownCellView.containerPromotionDiscountAmountBelowCarHire = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerPromotionDiscountAmountBelowCarHire'", 2131362343), 2131362343, "field 'containerPromotionDiscountAmountBelowCarHire'", ViewGroup.class);
        priceBreakdownCellView.promotionDiscountLabelView = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'promotionDiscountLabelView'", 2131364321), 2131364321, "field 'promotionDiscountLabelView'", TextView.class);
        priceBreakdownCellView.promotionDiscountValueView = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'promotionDiscountValueView'", 2131364322), 2131364322, "field 'promotionDiscountValueView'", TextView.class);
        priceBreakdownCellView.containerDepositPaid = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerDepositPaid'", 2131362342), 2131362342, "field 'containerDepositPaid'", ViewGroup.class);
        priceBreakdownCellView.txtDepositPaidValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtDepositPaidValue'", 2131364117), 2131364117, "field 'txtDepositPaidValue'", TextView.class);
        priceBreakdownCellView.containerBalanceDue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerBalanceDue'", 2131362335), 2131362335, "field 'containerBalanceDue'", ViewGroup.class);
        priceBreakdownCellView.txtBalanceDueValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtBalanceDueValue'", 2131364043), 2131364043, "field 'txtBalanceDueValue'", TextView.class);
        priceBreakdownCellView.containerTotalPriceInBreakdown = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerTotalPriceInBreakdown'", 2131362363), 2131362363, "field 'containerTotalPriceInBreakdown'", ViewGroup.class);
        priceBreakdownCellView.txtTotalPriceInBreakdownValue = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtTotalPriceInBreakdownValue'", 2131364412), 2131364412, "field 'txtTotalPriceInBreakdownValue'", TextView.class);
        priceBreakdownCellView.containerPayableAtPickup = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerPayableAtPickup'", 2131362353), 2131362353, "field 'containerPayableAtPickup'", ViewGroup.class);
        priceBreakdownCellView.txtPayableAtPickupSumLocalCurrency = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtPayableAtPickupSumLocalCurrency'", 2131364274), 2131364274, "field 'txtPayableAtPickupSumLocalCurrency'", TextView.class);
        priceBreakdownCellView.txtPayableAtPickupSumDisplayCurrency = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtPayableAtPickupSumDisplayCurrency'", 2131364273), 2131364273, "field 'txtPayableAtPickupSumDisplayCurrency'", TextView.class);
        priceBreakdownCellView.expandableAlertAtPickupCurrencies = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'expandableAlertAtPickupCurrencies'", 2131362641), 2131362641, "field 'expandableAlertAtPickupCurrencies'", ExpandableAlertCellView.class);
        priceBreakdownCellView.containerPayableAtPickupFees = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerPayableAtPickupFees'", 2131362354), 2131362354, "field 'containerPayableAtPickupFees'", ViewGroup.class);
        priceBreakdownCellView.containerNonCmaCompliant = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerNonCmaCompliant'", 2131362350), 2131362350, "field 'containerNonCmaCompliant'", ViewGroup.class);
        priceBreakdownCellView.txtNonCmaCompliantTitle = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtNonCmaCompliantTitle'", 2131364264), 2131364264, "field 'txtNonCmaCompliantTitle'", TextView.class);
        priceBreakdownCellView.containerNonCmaCompliantReasons = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'containerNonCmaCompliantReasons'", 2131362351), 2131362351, "field 'containerNonCmaCompliantReasons'", ViewGroup.class);
        // This container is bound as LinearLayout, unlike the ViewGroup used for every other
        // container. Swapping it in the layout for another kind of ViewGroup breaks the cast.
        priceBreakdownCellView.container_israel_vat_message = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'container_israel_vat_message'", 2131362349), 2131362349, "field 'container_israel_vat_message'", LinearLayout.class);
    }

    /**
     * Drops every view reference the constructor set, so the binding no longer holds the cell's
     * views. Call it at most once per binding.
     */
    @Override // butterknife.Unbinder
    public final void unbind() {
        PriceBreakdownCellView priceBreakdownCellView = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (priceBreakdownCellView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later call to unbind sees the binding as spent.
        this.target = null;
        // Nulls the same fields the constructor assigned, in the same order. Only the cell's
        // references are dropped; the views themselves are not touched.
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
        priceBreakdownCellView.container_israel_vat_message = null;
    }
}
