/*
 * Connects CarDetailsCarCellView to its inflated layout. The constructor looks up each required
 * view in source by id, checks its type and stores it in the matching field of target. It then
 * attaches four debouncing click listeners that call the cell's click handlers. The description
 * string passed with each lookup names the field or method it serves. unbind clears every field
 * and listener and may run only once; a second call throws because target is already null.
 */
package com.syralor.handset.search.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.datepickernew.R;
import com.syralor.handset.hub.ui.HubTearDropView;
import com.syralor.handset.ui.ExpandableBoxView;
import com.syralor.handset.ui.FontTextView;

import unnamed.ViewFinder;

public class CarDetailsCarCellView_ViewBinding implements Unbinder {
    /**
     * Held until unbind and set to null afterwards, which is how a repeated unbind is detected.
     */
    public CarDetailsCarCellView target;
    /**
     * The views that carry click listeners are kept so that unbind can detach those listeners.
     */
    public View feesInfoButton;
    public View whatDoesThisPriceMeanButton;
    public View feesInfoPromotionButton;
    public View offerTermsButton;

    public CarDetailsCarCellView_ViewBinding(CarDetailsCarCellView target, View source) {
        this.target = target;
        // This field uses the single combined lookup-and-cast call, while the other typed fields
        // do the lookup and the cast as two separate steps.
        target.supplierLogoImage = ViewFinder.requireViewAsType(source, R.id.androidp_supplier_logo_car_cell, "field 'supplierLogoImage'", ImageView.class);
        target.hubPointsView = ViewFinder.castView(ViewFinder.requireView(source, "field 'hubPointsView'", R.id.nocc_hub_points_view), R.id.nocc_hub_points_view, "field 'hubPointsView'", HubTearDropView.class);
        target.hubPointsText = ViewFinder.castView(ViewFinder.requireView(source, "field 'hubPointsText'", R.id.hub_points), R.id.hub_points, "field 'hubPointsText'", TextView.class);
        target.carNameText = ViewFinder.castView(ViewFinder.requireView(source, "field 'carNameText'", R.id.androidp_car_name_text), R.id.androidp_car_name_text, "field 'carNameText'", TextView.class);
        target.carImage = ViewFinder.castView(ViewFinder.requireView(source, "field 'carImage'", R.id.androidp_car_image), R.id.androidp_car_image, "field 'carImage'", ImageView.class);
        target.carPriceText = ViewFinder.castView(ViewFinder.requireView(source, "field 'carPriceText'", R.id.androidp_car_price_text), R.id.androidp_car_price_text, "field 'carPriceText'", TextView.class);
        // The fees info view is both a field and a click target, so it is looked up once and used
        // for both.
        View view = ViewFinder.requireView(source, "field 'carHireCompanyFeesText' and method 'onFeesInfoButtonClick'", R.id.androidp_fees_info_button);
        target.carHireCompanyFeesText = ViewFinder.castView(view, R.id.androidp_fees_info_button, "field 'carHireCompanyFeesText'", FontTextView.class);
        this.feesInfoButton = view;
        view.setOnClickListener(new FeesInfoClickListener(target));
        View view2 = ViewFinder.requireView(source, "field 'whatDoesThisPriceMean' and method 'onWhatDoesThisPriceMean'", R.id.androidp_what_does_this_price_mean);
        target.whatDoesThisPriceMean = ViewFinder.castView(view2, R.id.androidp_what_does_this_price_mean, "field 'whatDoesThisPriceMean'", FontTextView.class);
        this.whatDoesThisPriceMeanButton = view2;
        view2.setOnClickListener(new WhatDoesThisPriceMeanClickListener(target));
        target.freeOfferText = ViewFinder.castView(ViewFinder.requireView(source, "field 'freeOfferText'", R.id.offer_text), R.id.offer_text, "field 'freeOfferText'", FontTextView.class);
        target.rcRecommendsView = ViewFinder.castView(ViewFinder.requireView(source, "field 'rcRecommendsView'", R.id.rc_recommends), R.id.rc_recommends, "field 'rcRecommendsView'", ExpandableBoxView.class);
        // bestPriceView and the two approximate labels are typed as plain View, so no cast is
        // needed.
        target.bestPriceView = ViewFinder.requireView(source, "field 'bestPriceView'", R.id.best_price);
        target.approxLabel = ViewFinder.requireView(source, "field 'approxLabel'", R.id.androidp_approx_car_label);
        target.approxLabelOnPromotion = ViewFinder.requireView(source, "field 'approxLabelOnPromotion'", R.id.androidp_approx_car_label_on_promotion);
        target.fullProtectionGoodNewsBanner = ViewFinder.castView(ViewFinder.requireView(source, "field 'fullProtectionGoodNewsBanner'", R.id.banner_promotion_full_protection), R.id.banner_promotion_full_protection, "field 'fullProtectionGoodNewsBanner'", RelativeLayout.class);
        target.fullProtectionGoodNewsIcon = ViewFinder.castView(ViewFinder.requireView(source, "field 'fullProtectionGoodNewsIcon'", R.id.promotion_icon), R.id.promotion_icon, "field 'fullProtectionGoodNewsIcon'", ImageView.class);
        target.fullProtectionGoodNewsTitle = ViewFinder.castView(ViewFinder.requireView(source, "field 'fullProtectionGoodNewsTitle'", R.id.promotion_title), R.id.promotion_title, "field 'fullProtectionGoodNewsTitle'", TextView.class);
        target.fullProtectionGoodNewsBody = ViewFinder.castView(ViewFinder.requireView(source, "field 'fullProtectionGoodNewsBody'", R.id.promotion_body), R.id.promotion_body, "field 'fullProtectionGoodNewsBody'", TextView.class);
        target.appliesToCarPriceNotice = ViewFinder.castView(ViewFinder.requireView(source, "field 'appliesToCarPriceNotice'", R.id.applies_to_car_price_notice), R.id.applies_to_car_price_notice, "field 'appliesToCarPriceNotice'", TextView.class);
        // fees_not_included_text and offer_terms get click listeners but no field; the cell
        // reaches them through findViewById.
        View view3 = ViewFinder.requireView(source, "method 'onFeesInfoInSupplierFundedPromotionButtonClick'", R.id.fees_not_included_text);
        this.feesInfoPromotionButton = view3;
        view3.setOnClickListener(new FeesInfoPromotionClickListener(target));
        View view4 = ViewFinder.requireView(source, "method 'onOfferTermsClicked'", R.id.offer_terms);
        this.offerTermsButton = view4;
        view4.setOnClickListener(new OfferTermsClickListener(target));
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        CarDetailsCarCellView target = this.target;
        if (target != null) {
            // target is cleared first so that a second unbind reaches the throw below.
            this.target = null;
            target.supplierLogoImage = null;
            target.hubPointsView = null;
            target.hubPointsText = null;
            target.carNameText = null;
            target.carImage = null;
            target.carPriceText = null;
            target.carHireCompanyFeesText = null;
            target.whatDoesThisPriceMean = null;
            target.freeOfferText = null;
            target.rcRecommendsView = null;
            target.bestPriceView = null;
            target.approxLabel = null;
            target.approxLabelOnPromotion = null;
            target.fullProtectionGoodNewsBanner = null;
            target.fullProtectionGoodNewsIcon = null;
            target.fullProtectionGoodNewsTitle = null;
            target.fullProtectionGoodNewsBody = null;
            target.appliesToCarPriceNotice = null;
            // Each listener holds the cell, so detaching the listeners from the stored views drops
            // those references.
            this.feesInfoButton.setOnClickListener(null);
            this.feesInfoButton = null;
            this.whatDoesThisPriceMeanButton.setOnClickListener(null);
            this.whatDoesThisPriceMeanButton = null;
            this.feesInfoPromotionButton.setOnClickListener(null);
            this.feesInfoPromotionButton = null;
            this.offerTermsButton.setOnClickListener(null);
            this.offerTermsButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
