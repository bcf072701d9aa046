package com.syralor.handset.search.components;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.handset.R;

import unnamed.ViewFinder2;

/**
 * This binder wires the six specification TextViews from vehicle_specifications; there are no
 * click handlers.
 */
public class CarDetailsVehicleSpecificationView_ViewBinding implements Unbinder {
  public CarDetailsVehicleSpecificationView target;

  public CarDetailsVehicleSpecificationView_ViewBinding(
      CarDetailsVehicleSpecificationView target, View source) {
    this.target = target;

    target.numberOfSeatsView = ViewFinder2.findRequiredViewAsType(source, R.id.specification_seats, "field 'numberOfSeatsView'", TextView.class);
    target.numberOfDoorsView = ViewFinder2.findRequiredViewAsType(source, R.id.specification_doors, "field 'numberOfDoorsView'", TextView.class);
    target.hasAirconView = ViewFinder2.findRequiredViewAsType(source, R.id.specification_aircon, "field 'hasAirconView'", TextView.class);
    target.transmissionTypeView = ViewFinder2.findRequiredViewAsType(source, R.id.specification_trans, "field 'transmissionTypeView'", TextView.class);
    target.numberOfLargeBagsView = ViewFinder2.findRequiredViewAsType(source, R.id.specification_large_bag, "field 'numberOfLargeBagsView'", TextView.class);
    target.numberOfSmallBagsView = ViewFinder2.findRequiredViewAsType(source, R.id.specification_small_bag, "field 'numberOfSmallBagsView'", TextView.class);
  }

  @Override
  public void unbind() {
    CarDetailsVehicleSpecificationView target = this.target;
    // A second unbind call fails here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberOfSeatsView = null;
    target.numberOfDoorsView = null;
    target.hasAirconView = null;
    target.transmissionTypeView = null;
    target.numberOfLargeBagsView = null;
    target.numberOfSmallBagsView = null;
  }
}
