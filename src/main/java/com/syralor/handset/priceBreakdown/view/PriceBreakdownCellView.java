/*
 * Fills in a booking's price breakdown panel from preformatted strings and opens info dialogs when
 * parts of it are tapped. A caller drives it through the BookingView show and hide methods, and
 * each method decides a section's visibility from whether its text or list is empty.
 * showCarHireCharge stores the freebie and included lists that onClick later copies into the car
 * hire dialog, so those lists are only present if it ran before the tap. showPayableAtPickupFees
 * tags each fee row that has info with its PriceLineItem, and onClick reads that tag to open a fee
 * dialog. The activeDialog field allows only one dialog at a time.
 */
package com.syralor.handset.priceBreakdown.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.ExpandableAlertCellView;

import java.util.ArrayList;
import java.util.List;

import com.syralor.handset.session.SPManager;

import unnamed.AppState;
import unnamed.AnalyticsHelper;
import unnamed.BaseLoginActivity;
import unnamed.BookingView;
import unnamed.HandsetUtils;
import unnamed.ListUtils;
import unnamed.PriceLineItem;
import unnamed.StringUtils;

/**
 * The view listens to its own clicks and passes itself as host to every dialog it opens.
 */
public class PriceBreakdownCellView extends LinearLayout implements BookingView, View.OnClickListener, PriceBreakdownDialog.Host {
    @BindView(R.id.containerBalanceDue)
    ViewGroup containerBalanceDue;
    @BindView(R.id.containerCarHireCharge)
    ViewGroup containerCarHireCharge;
    @BindView(R.id.containerCarHireSinglePayment)
    ViewGroup containerCarHireSinglePayment;
    @BindView(R.id.containerCreditCardCharge)
    ViewGroup containerCreditCardCharge;
    @BindView(R.id.containerDepositPaid)
    ViewGroup containerDepositPaid;
    @BindView(R.id.containerHubDiscount)
    ViewGroup containerHubDiscount;
    @BindView(R.id.containerNonCmaCompliant)
    ViewGroup containerNonCmaCompliant;
    @BindView(R.id.containerNonCmaCompliantReasons)
    ViewGroup containerNonCmaCompliantReasons;
    @BindView(R.id.containerPayableAtPickup)
    ViewGroup containerPayableAtPickup;
    @BindView(R.id.containerPayableAtPickupFees)
    ViewGroup containerPayableAtPickupFees;
    @BindView(R.id.containerPayableToday)
    ViewGroup containerPayableToday;
    @BindView(R.id.containerPromotionDiscountAmountBelowCarHire)
    ViewGroup containerPromotionDiscountAmountBelowCarHire;
    @BindView(R.id.containerProtection)
    ViewGroup containerProtection;
    @BindView(R.id.containerRentalCover)
    ViewGroup containerRentalCover;
    @BindView(R.id.containerRentalTotal)
    ViewGroup containerRentalTotal;
    @BindView(R.id.containerRentalTotalCurrencies)
    ViewGroup containerRentalTotalCurrencies;
    @BindView(R.id.containerTotalPriceInBreakdown)
    ViewGroup containerTotalPriceInBreakdown;
    @BindView(R.id.container_israel_vat_message)
    LinearLayout container_israel_vat_message;
    @BindView(R.id.expandableAlertAtPickupCurrencies)
    ExpandableAlertCellView expandableAlertAtPickupCurrencies;
    @BindView(R.id.expandableAlertTodayCurrencies)
    ExpandableAlertCellView expandableAlertTodayCurrencies;
    @BindView(R.id.promotionDiscountLabelView)
    TextView promotionDiscountLabelView;
    @BindView(R.id.promotionDiscountValueView)
    TextView promotionDiscountValueView;
    @BindView(R.id.txtBalanceDueValue)
    TextView txtBalanceDueValue;
    @BindView(R.id.txtCarHireChargeInfoIcon)
    TextView txtCarHireChargeInfoIcon;
    @BindView(R.id.txtCarHireChargeValue)
    TextView txtCarHireChargeValue;
    @BindView(R.id.txtCreditCardCharge)
    TextView txtCreditCardCharge;
    @BindView(R.id.txtDepositPaidValue)
    TextView txtDepositPaidValue;
    @BindView(R.id.txtHubDiscountLabel)
    TextView txtHubDiscountLabel;
    @BindView(R.id.txtHubDiscountValue)
    TextView txtHubDiscountValue;
    @BindView(R.id.txtNonCmaCompliantTitle)
    TextView txtNonCmaCompliantTitle;
    @BindView(R.id.txtPayableAtPickupSumDisplayCurrency)
    TextView txtPayableAtPickupSumDisplayCurrency;
    @BindView(R.id.txtPayableAtPickupSumLocalCurrency)
    TextView txtPayableAtPickupSumLocalCurrency;
    @BindView(R.id.txtPayableTodaySumBaseCurrency)
    TextView txtPayableTodaySumBaseCurrency;
    @BindView(R.id.txtPayableTodaySumDisplayCurrency)
    TextView txtPayableTodaySumDisplayCurrency;
    @BindView(R.id.txtProtectionLabel)
    TextView txtProtectionLabel;
    @BindView(R.id.txtProtectionValue)
    TextView txtProtectionValue;
    @BindView(R.id.txtRentalCoverProductType)
    TextView txtRentalCoverProductType;
    @BindView(R.id.txtRentalCoverSinglePaymenProduct)
    TextView txtRentalCoverSinglePaymenProduct;
    @BindView(R.id.txtRentalCoverSinglePaymentValue)
    TextView txtRentalCoverSinglePaymentValue;
    @BindView(R.id.txtRentalCoverValue)
    TextView txtRentalCoverValue;
    @BindView(R.id.txtRentalTotalCurrenciesMessage)
    TextView txtRentalTotalCurrenciesMessage;
    @BindView(R.id.txtTotalPriceInBreakdownValue)
    TextView txtTotalPriceInBreakdownValue;
    @BindView(R.id.txtTotalRentalValue)
    TextView txtTotalRentalValue;
    @BindView(R.id.txtTotalRentalValueApprox)
    TextView txtTotalRentalValueApprox;
    @BindView(R.id.btnProtectionInfo)
    TextView btnProtectionInfo;
    /**
     * onClick does nothing while this is non-null. This class only ever sets it and never clears
     * it, so another tap opens a dialog only after other code resets it to null.
     */
    public PriceBreakdownDialog activeDialog;
    /**
     * Null until showCarHireCharge runs; it holds the caller's list as given, and onClick copies
     * it when the dialog opens.
     */
    public List<String> freebies;
    public List<String> includeds;

    public PriceBreakdownCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this LinearLayout. They
        // must exist before ButterKnife.bind resolves the @BindView fields.
        LayoutInflater.from(context).inflate(R.layout.price_breakdown_cell, this, true);
        ButterKnife.bind(this, this);
        // Only these two containers get listeners here; fee rows get theirs one by one in
        // showPayableAtPickupFees.
        containerCarHireCharge.setOnClickListener(this);
        containerProtection.setOnClickListener(this);
        // The VAT note is shown only for the "IL" country with a pick-up place in Israel
        if (new SPManager(getContext()).getCountry() != null
            && new SPManager(getContext()).getCountry().getmCode().equalsIgnoreCase("IL")
            && AppState.getSession(getContext()).search.getPickUpPlace() != null
            && AppState.getSession(getContext()).search.getPickUpPlace().getmCountry().equalsIgnoreCase("Israel")) {
            // If the check fails, the VAT message keeps the visibility set in the layout.
            container_israel_vat_message.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void showRentalCover(String value, String productName) {
        // Visibility follows the value alone. The product name is still set while the row is
        // hidden.
        containerRentalCover.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
        txtRentalCoverValue.setText(value);
        txtRentalCoverProductType.setText(productName);
    }

    @Override
    public final void hidePayableAtPickup() {
        // Hiding the pickup section also hides the non-CMA reasons block, even if
        // showNonCmaCompliantReasons had made it visible.
        containerPayableAtPickup.setVisibility(GONE);
        containerNonCmaCompliant.setVisibility(GONE);
    }

    @Override
    public final void showPayableToday(String amount, String convertedCurrencyAmount, String convertedCurrencyInfoTitle, String convertedCurrencyInfoText) {
        // This only ever shows the section. An empty amount leaves it as it was, so hiding it
        // needs hidePayableToday.
        if (!TextUtils.isEmpty(amount)) {
            containerPayableToday.setVisibility(VISIBLE);
        }

        txtPayableTodaySumBaseCurrency.setText(amount);
        // The converted amount gets its own line, shown only when non-empty, e.g. "" hides it and
        // "≈ 120.00" shows it.
        txtPayableTodaySumDisplayCurrency.setVisibility(
            StringUtils.isEmpty(convertedCurrencyAmount)
                ? GONE
                : VISIBLE
        );
        txtPayableTodaySumDisplayCurrency.setText(convertedCurrencyAmount);
        // The alert is driven by the title alone. With a title and an empty text, it shows with an
        // empty description.
        if (!TextUtils.isEmpty(convertedCurrencyInfoTitle)) {
            expandableAlertTodayCurrencies.setVisibility(View.VISIBLE);
            expandableAlertTodayCurrencies.titleView.setText(convertedCurrencyInfoTitle);
            expandableAlertTodayCurrencies.descriptionView.setText(convertedCurrencyInfoText);
        } else {
            expandableAlertTodayCurrencies.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showPayableAtPickup(String amount, String convertedCurrencyAmount, String convertedCurrencyInfoTitle, String convertedCurrencyInfoText) {
        // Same rules as showPayableToday. An empty amount never hides the section here, though
        // showPayableAtPickupFees may have shown it.
        if (!TextUtils.isEmpty(amount)) {
            containerPayableAtPickup.setVisibility(VISIBLE);
        }

        txtPayableAtPickupSumLocalCurrency.setText(amount);
        txtPayableAtPickupSumDisplayCurrency.setVisibility(
            StringUtils.isEmpty(convertedCurrencyAmount)
                ? GONE
                : VISIBLE
        );
        txtPayableAtPickupSumDisplayCurrency.setText(convertedCurrencyAmount);
        // As for today's alert, only the title decides visibility.
        if (!TextUtils.isEmpty(convertedCurrencyInfoTitle)) {
            expandableAlertAtPickupCurrencies.setVisibility(View.VISIBLE);
            expandableAlertAtPickupCurrencies.titleView.setText(convertedCurrencyInfoTitle);
            expandableAlertAtPickupCurrencies.descriptionView.setText(convertedCurrencyInfoText);

        } else {
            expandableAlertAtPickupCurrencies.setVisibility(View.GONE);
        }
    }

    @Override
    public final void hidePayableToday() {
        containerPayableToday.setVisibility(GONE);
    }

    @Override
    public final void showNonCmaCompliantReasons(String title, ArrayList<String> reasons) {
        // Old rows are removed before the new ones are added, so calling this again replaces the
        // list rather than adding to it. For reasons ["A", "B"] the block holds two TextViews: the
        // bullet string, a space, then "A", and likewise for "B".
        if (!ListUtils.isListEmpty(reasons)) {
            containerNonCmaCompliant.setVisibility(VISIBLE);
            txtNonCmaCompliantTitle.setText(title);
            containerNonCmaCompliantReasons.removeAllViews();
            for (String reason : reasons) {
                TextView textView = new TextView(getContext());
                textView.setText(String.format("%1$s %2$s", getContext().getString(R.string.bullet_point), reason));
                containerNonCmaCompliantReasons.addView(textView);
            }
        } else {
            // With no reasons the block is hidden, but its earlier rows stay in the container.
            containerNonCmaCompliant.setVisibility(GONE);
        }
    }

    @Override
    public final void showProtection(String productName, String amount, boolean termsConditionButtonVisible) {
        // Visibility follows the amount, not the name. The info button is shown or hidden on its
        // own, from the flag.
        containerProtection.setVisibility(TextUtils.isEmpty(amount) ? GONE : VISIBLE);
        txtProtectionLabel.setText(productName);
        txtProtectionValue.setText(amount);
        btnProtectionInfo.setVisibility(termsConditionButtonVisible ? VISIBLE : GONE);

    }

    @Override
    public final void hideProtection() {
        containerProtection.setVisibility(GONE);
    }

    @Override
    public final void showTotalPriceInBreakdown(String totalPrice) {
        // The text is set before the check. An empty total hides the container, but a non-empty
        // one never shows it again after an earlier hide.
        txtTotalPriceInBreakdownValue.setText(totalPrice);
        if (TextUtils.isEmpty(totalPrice)) {
            hideTotalPriceInBreakdown();
        }
    }

    @Override
    public final void hideTotalPriceInBreakdown() {
        containerTotalPriceInBreakdown.setVisibility(GONE);
    }

    @Override
    public final void showHubDiscount(String label, String value) {
        // Same pattern as the other rows: an empty value hides the row, and the label is set
        // either way.
        containerHubDiscount.setVisibility(
            TextUtils.isEmpty(value)
                ? GONE
                : VISIBLE
        );
        txtHubDiscountLabel.setText(label);
        txtHubDiscountValue.setText(value);

    }

    @Override
    public final void showPromotionDiscount(String label, String value) {
        // The value is compared as text, not parsed. Only an empty string or the exact text "0.0"
        // hides the row.
        containerPromotionDiscountAmountBelowCarHire.setVisibility(
            TextUtils.isEmpty(value) || "0.0".equals(value)
                ? GONE
                : VISIBLE
        );
        promotionDiscountLabelView.setText(label);
        promotionDiscountValueView.setText(value);
    }

    @Override
    public final void showCarHireCharge(String carHireCharge, ArrayList<String> freebies, List<String> includeds) {
        txtCarHireChargeValue.setText(carHireCharge);
        // The info icon is hidden only when both lists are empty. Nothing here shows it again, so
        // it stays gone after a call with empty lists.
        if (ListUtils.isListEmpty(freebies) && ListUtils.isListEmpty(includeds)) {
            txtCarHireChargeInfoIcon.setVisibility(GONE);
        }
        // These are kept so onClick can copy them into the car hire dialog's arguments.
        this.freebies = freebies;
        this.includeds = includeds;
    }

    @Override
    public final void showPayableAtPickupFees(ArrayList<PriceLineItem> feesDue) {
        // A non-empty list shows the pickup section and rebuilds the fee rows from scratch.
        if (!ListUtils.isListEmpty(feesDue)) {
            containerPayableAtPickup.setVisibility(VISIBLE);
            containerPayableAtPickupFees.removeAllViews();

            final LayoutInflater inflater = LayoutInflater.from(getContext());
            for (PriceLineItem feeDue : feesDue) {
                containerPayableAtPickupFees.setVisibility(VISIBLE);
                // The row is inflated with attachToRoot false so it takes the container's layout
                // params without being attached yet. addView at the end of the loop attaches it.
                ViewGroup feeDueView = (ViewGroup) inflater.inflate(R.layout.list_fees_due_cell,
                                                                    containerPayableAtPickupFees,
                                                                    false);
                ((TextView) feeDueView.findViewById(R.id.txtFeeDueName)).setText(feeDue.name);
                ((TextView) feeDueView.findViewById(R.id.txtFeeDueValue)).setText(feeDue.value);

                // Only rows with info text become clickable. Their tag is the PriceLineItem, which
                // the default branch of onClick needs in order to open FeeInfoDialog. Rows without
                // info show no icon and have no listener.
                if (!TextUtils.isEmpty(feeDue.info)) {
                    feeDueView.setTag(feeDue);
                    feeDueView.setOnClickListener(this);
                    feeDueView.setFocusable(true);
                    feeDueView.findViewById(R.id.feeDueInfoIcon).setVisibility(VISIBLE);
                } else {
                    feeDueView.findViewById(R.id.feeDueInfoIcon).setVisibility(GONE);
                }
                containerPayableAtPickupFees.addView(feeDueView);
            }
        } else {
            // An empty list clears the rows but leaves both containers' visibility as it was.
            containerPayableAtPickupFees.removeAllViews();
        }
    }

    @Override
    public final void showDepositPaid(String deposit) {
        // Same order as the total: the text is set first, and only an empty deposit hides the row.
        txtDepositPaidValue.setText(deposit);
        if (TextUtils.isEmpty(deposit)) {
            hideDepositPaid();
        }
    }

    @Override
    public final void hideDepositPaid() {
        containerDepositPaid.setVisibility(GONE);
    }

    @Override
    public final void showBalanceDue(String balanceDue) {
        // An empty balance hides its row. A later non-empty call does not show it again.
        txtBalanceDueValue.setText(balanceDue);
        if (TextUtils.isEmpty(balanceDue)) {
            hideBalanceDue();
        }
    }

    @Override
    public final void hideBalanceDue() {
        containerBalanceDue.setVisibility(GONE);
    }

    @Override
    public final void showCarHireSinglePayment(String value, String insurance) {
        // Visibility depends on the insurance name, not on the value. A value with an empty name
        // stays hidden.
        containerCarHireSinglePayment.setVisibility(TextUtils.isEmpty(insurance) ? GONE : VISIBLE);
        txtRentalCoverSinglePaymentValue.setText(value);
        txtRentalCoverSinglePaymenProduct.setText(insurance);
    }

    @Override
    public final void hideCarHireSinglePayment() {
        containerCarHireSinglePayment.setVisibility(GONE);
    }

    @Override
    public final void showCreditCardCharge(String convertedCurrencyCCV) {
        // The charge row is shown only when the converted text is non-empty.
        containerCreditCardCharge.setVisibility(TextUtils.isEmpty(convertedCurrencyCCV) ? GONE : VISIBLE);
        txtCreditCardCharge.setText(convertedCurrencyCCV);
    }

    @Override
    public final void showRentalTotal(String amount, String convertedCurrencyAmount, boolean blnConversionFlow) {
        // The container is always shown here. The approximate marker is only turned on, so a later
        // call with false leaves it visible.
        containerRentalTotal.setVisibility(VISIBLE);
        txtTotalRentalValue.setText(amount);
        if (blnConversionFlow) {
            txtTotalRentalValueApprox.setVisibility(VISIBLE);
        }
        // The converted-currency line follows the same empty-hides rule as the other rows.
        containerRentalTotalCurrencies.setVisibility(
            TextUtils.isEmpty(convertedCurrencyAmount)
                ? GONE
                : VISIBLE
        );
        txtRentalTotalCurrenciesMessage.setText(convertedCurrencyAmount);
    }

    @Override
    public final void hideRentalTotal() {
        containerRentalTotal.setVisibility(GONE);
    }

    @Override
    public final void hideRentalCover() {
        containerRentalCover.setVisibility(GONE);
    }

    @Override
    public final void hidePriceBreakdown() {
        // Hides the whole panel, whatever each section's own visibility is.
        setVisibility(GONE);
    }

    @Override
    public final void onClick(View sender) {
        // Taps are ignored while a dialog is tracked, so rapid taps cannot stack dialogs.
        if (activeDialog == null) {
            switch (sender.getId()) {
                case R.id.containerCarHireCharge: {
                    // The analytics event is logged before the dialog is built, each time the car
                    // hire row is tapped.
                    AnalyticsHelper.getInstance(getContext())
                                   .logEvent("BookingSummary", "CarHireChargeInfo", "Click", "1");
                    // Bundle.putStringArrayList takes only an ArrayList, so each list is copied
                    // into one. A null list stays null.
                    ArrayList<String> freebieList = freebies == null ? null : new ArrayList<String>(freebies);
                    ArrayList<String> includedList = includeds == null ? null : new ArrayList<String>(includeds);
                    CarHireChargeInfoDialog carHireChargeInfoDialog = new CarHireChargeInfoDialog();
                    Bundle args = new Bundle();
                    // These keys are how the lists travel to CarHireChargeInfoDialog through its
                    // arguments. If showCarHireCharge never ran, both values are null.
                    args.putStringArrayList("arg.freebies", freebieList);
                    args.putStringArrayList("arg.includeds", includedList);
                    carHireChargeInfoDialog.setArguments(args);
                    activeDialog = carHireChargeInfoDialog;
                    activeDialog.host = this;
                    // The cast needs this view to be inflated with a BaseLoginActivity as its
                    // context; any other context throws ClassCastException here.
                    HandsetUtils.runOnHandler(getContext(),
                                              activeDialog,
                                              ((BaseLoginActivity) getContext()).getSupportFragmentManager());

                    break;
                }
                case R.id.containerProtection:
                    AnalyticsHelper.getInstance(getContext())
                                   .logEvent("BookingSummary", "FullProtectionInfo", "Click", "1");
                    // The protection dialog gets no arguments, unlike the other two dialogs.
                    activeDialog = new FullProtectionInfoDialog();
                    activeDialog.host = this;
                    HandsetUtils.runOnHandler(getContext(),
                                              activeDialog,
                                              ((BaseLoginActivity) getContext()).getSupportFragmentManager());

                    break;
                default:
                    // Only fee rows from showPayableAtPickupFees carry a PriceLineItem tag. A tap
                    // on any other view without one falls through and does nothing.
                    if (!(sender.getTag() == null || !(sender.getTag() instanceof PriceLineItem))) {
                        PriceLineItem item = (PriceLineItem) sender.getTag();
                        // Analytics fires only when the item has both a tracking category and an
                        // action. The dialog opens either way.
                        if (!TextUtils.isEmpty(item.trackingCategory) && !TextUtils.isEmpty(item.trackingAction)) {
                            AnalyticsHelper.getInstance(getContext())
                                           .logEvent(item.trackingCategory, item.trackingAction, "Click", "1");
                        }
                        FeeInfoDialog feeInfoDialog = new FeeInfoDialog();
                        Bundle args = new Bundle();
                        // The item's info text is the only argument passed to the fee dialog.
                        args.putString("arg.info", item.info);
                        feeInfoDialog.setArguments(args);
                        activeDialog = feeInfoDialog;
                        activeDialog.host = this;
                        HandsetUtils.runOnHandler(getContext(),
                                                  activeDialog,
                                                  ((BaseLoginActivity) getContext()).getSupportFragmentManager());
                        break;
                    }
                    break;
            }
        }
    }
}
