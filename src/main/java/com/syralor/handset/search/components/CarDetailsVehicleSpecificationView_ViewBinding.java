/*
 * Wires six TextViews of a car specification view by finding each by resource id in a source view
 * and assigning it to a field on the target. The constructor does all the binding at once. Unbind
 * later nulls the same six fields and drops the target, so it can succeed only once per binding.
 */
package com.syralor.handset.search.components;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.handset.R;

import butterknife.internal.Utils;

public class CarDetailsVehicleSpecificationView_ViewBinding implements Unbinder {
  public CarDetailsVehicleSpecificationView target;

  public CarDetailsVehicleSpecificationView_ViewBinding(
      CarDetailsVehicleSpecificationView target, View source) {
    this.target = target;

    // This throws if the id is absent or is not a TextView, and the quoted string names the field
    // in that error.
    target.numberOfSeatsView = Utils.findRequiredViewAsType(source, R.id.specification_seats, "field 'numberOfSeatsView'", TextView.class);
    target.numberOfDoorsView = Utils.findRequiredViewAsType(source, R.id.specification_doors, "field 'numberOfDoorsView'", TextView.class);
    target.hasAirconView = Utils.findRequiredViewAsType(source, R.id.specification_aircon, "field 'hasAirconView'", TextView.class);
    target.transmissionTypeView = Utils.findRequiredViewAsType(source, R.id.specification_trans, "field 'transmissionTypeView'", TextView.class);
    target.numberOfLargeBagsView = Utils.findRequiredViewAsType(source, R.id.specification_large_bag, "field 'numberOfLargeBagsView'", TextView.class);
    target.numberOfSmallBagsView = Utils.findRequiredViewAsType(source, R.id.specification_small_bag, "field 'numberOfSmallBagsView'", TextView.class);
  }

  @Override
  public void unbind() {
    CarDetailsVehicleSpecificationView target = this.target;
    // A second unbind ends here because the first one already cleared the target.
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
