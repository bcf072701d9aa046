/*
 * Custom LinearLayout that holds references to the child views of a vehicle row: image, make,
 * model, type, seats, bags, transmission, fuel, prices, supplier, rating, age, location,
 * addresses, air-con, fuel icon, cancellation and rank. onFinishInflate looks each one up by id
 * and stores it in a public field, so other code can fill the row directly; all fields stay null
 * until inflation finishes.
 */
package com.syralor.handset.amend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;

public class SameCarView extends LinearLayout {
    public ImageView vehicleImage;
    public TextView makeText;
    public TextView modelText;
    public TextView typeText;
    public TextView seatsText;
    public TextView bagsText;
    public TextView transmissionText;
    public TextView fuelText;
    public TextView priceText;
    public TextView supplierText;
    public TextView ratingText;
    public TextView ageText;
    public TextView locationText;
    public ImageView supplierLogo;
    public TextView originalPriceText;
    public TextView discountText;
    public TextView supplierAddressView;
    public TextView supplierDropAddressView;
    public View airConIconView;
    public View airConTextView;
    public View fuelIconView;
    public TextView freeCancellationView;
    public TextView ratingsRankView;

    /**
     * The two-argument constructor is the one Android uses when inflating this view from XML.
     */
    public SameCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        this.vehicleImage = (ImageView) this.findViewById(R.id.vehicleImage);
        this.makeText = (TextView) this.findViewById(R.id.make_so);
        this.modelText = (TextView) this.findViewById(R.id.model_so);
        this.typeText = (TextView) this.findViewById(R.id.type_so);
        this.seatsText = (TextView) this.findViewById(R.id.seats_so);
        this.bagsText = (TextView) this.findViewById(R.id.bags_so);
        this.transmissionText = (TextView) this.findViewById(R.id.transmission_so);
        this.fuelText = (TextView) this.findViewById(R.id.fuel_so);
        this.priceText = (TextView) this.findViewById(R.id.price_so);
        this.supplierText = (TextView) this.findViewById(R.id.supplier_so);
        this.ratingText = (TextView) this.findViewById(R.id.rating_so);
        this.ageText = (TextView) this.findViewById(R.id.driverage_so);
        this.locationText = (TextView) this.findViewById(R.id.location_so);
        this.supplierLogo = (ImageView) this.findViewById(R.id.supplier_logo);
        this.originalPriceText = (TextView) this.findViewById(R.id.old_price_so);
        this.discountText = (TextView) this.findViewById(R.id.price_red_so);
        this.supplierAddressView = (TextView) this.findViewById(R.id.supplier_address_so);
        this.supplierDropAddressView = (TextView) this.findViewById(R.id.supplier_drop_address_so);
        // These three are stored as plain View, with no cast.
        this.airConIconView = this.findViewById(R.id.aircon_icon_so);
        this.airConTextView = this.findViewById(R.id.aircon_so);
        this.fuelIconView = this.findViewById(R.id.fuel_icon_so);
        this.freeCancellationView = (TextView) this.findViewById(R.id.free_cancellation_so);
        this.ratingsRankView = (TextView) this.findViewById(R.id.rating_rank_so);
    }
}
