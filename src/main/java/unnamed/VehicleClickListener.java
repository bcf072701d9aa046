/*
 * Click listener that passes its vehicle to the presenter: type 0 calls onVehicleSelected, and any
 * other type calls onVehicleRemoved. All fields are final, so one listener always acts on the same
 * vehicle with the same action.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.model.response.Vehicle;

public final class VehicleClickListener implements View.OnClickListener {
   public final int type;
   public final VehicleSelectionListener presenter;
   public final Vehicle vehicle;

   public VehicleClickListener(VehicleSelectionListener presenter, Vehicle vehicle, int type) {
      this.type = type;
      this.presenter = presenter;
      this.vehicle = vehicle;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            this.presenter.onVehicleSelected(this.vehicle);
            break;
         // Every non-zero type, negative values included, removes the vehicle.
         default:
            this.presenter.onVehicleRemoved(this.vehicle);
      }
   }
}
