/*
 * Fills a group of vehicle specification labels from one package: seats, doors, air conditioning,
 * transmission and, when present, large and small bag counts. The layout is inflated into this
 * LinearLayout and bound once at construction. showSpecification then sets the labels in one pass,
 * hiding a bag label when its count is empty, zero or the text null.
 */
package com.syralor.handset.search.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Vehicle;

import unnamed.HandsetUtils;
import unnamed.StringUtils;

public class CarDetailsVehicleSpecificationView extends LinearLayout {
    @BindView(R.id.specification_aircon)
    TextView hasAirconView;
    @BindView(R.id.specification_doors)
    TextView numberOfDoorsView;
    @BindView(R.id.specification_large_bag)
    TextView numberOfLargeBagsView;
    @BindView(R.id.specification_seats)
    TextView numberOfSeatsView;
    @BindView(R.id.specification_small_bag)
    TextView numberOfSmallBagsView;
    @BindView(R.id.specification_trans)
    TextView transmissionTypeView;

    public CarDetailsVehicleSpecificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.handset_searchdetails_vehicle_spec_layout, this), this);
    }

    public final void showSpecification(Vehicle.Package vehiclePackage) {
        // Each count is passed as a format argument with " x " appended. For example, 5 seats
        // gives the argument "5 x " to the seat string.
        this.numberOfSeatsView.setText(HandsetUtils.formatString(getContext(), R.string.androidp_preload_seat_singular, new String[]{vehiclePackage.getmNumberSeats() + " x "}));
        this.numberOfDoorsView.setText(HandsetUtils.formatString(getContext(), R.string.androidp_preload_door_singular, new String[]{vehiclePackage.getmNumberDoors() + " x "}));
        if (vehiclePackage.ismAirConditioned()) {
            this.hasAirconView.setText(getResources().getString(R.string.androidp_preload_airconditioning));
        } else {
            // Without air conditioning, the label shows the plain no string.
            this.hasAirconView.setText(getResources().getString(R.string.androidp_preload_no));
        }
        this.transmissionTypeView.setText(HandsetUtils.getTransmissionLabel(getContext(), vehiclePackage.getmTransmission()));
        // Bag counts are strings; an empty value, "0" or the literal text "null" hides the label
        // instead of showing a count.
        if (StringUtils.isEmpty(vehiclePackage.getmNumberLargeBags()) || vehiclePackage.getmNumberLargeBags().equals("0") || vehiclePackage.getmNumberLargeBags().equals("null")) {
            this.numberOfLargeBagsView.setVisibility(View.GONE);
        } else {
            this.numberOfLargeBagsView.setText(HandsetUtils.formatString(getContext(), R.string.androidp_preload_large_bag_singular, new String[]{vehiclePackage.getmNumberLargeBags() + " x "}));
        }
        if (StringUtils.isEmpty(vehiclePackage.getmNumberSmallBags()) || vehiclePackage.getmNumberSmallBags().equals("0") || vehiclePackage.getmNumberSmallBags().equals("null")) {
            this.numberOfSmallBagsView.setVisibility(View.GONE);
        } else {
            this.numberOfSmallBagsView.setText(HandsetUtils.formatString(getContext(), R.string.androidp_preload_small_bag_singular, new String[]{vehiclePackage.getmNumberSmallBags() + " x "}));
        }
    }
}
