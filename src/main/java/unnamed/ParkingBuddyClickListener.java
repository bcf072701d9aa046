/*
 * Click handler for the parking activity whose behaviour depends on action: 0 shows a yes/no
 * confirmation dialog, and any other value moves the map camera to the stored car location.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.syralor.datepickernew.R;
import com.syralor.handset.parkingBuddy.ParkingBuddyActivity;

public final class ParkingBuddyClickListener implements View.OnClickListener
{

    public ParkingBuddyClickListener(ParkingBuddyActivity parkingBuddyActivity, int actionId)
    {
        action = actionId;
        activity = parkingBuddyActivity;
    }

    public final int action;
	public final ParkingBuddyActivity activity;

	public void onClick(View v)
    {
        switch (action)
        {
            default:
                LatLng geoPoint = activity.carLocation;
                // The target and zoom level 14 are applied together, so the camera centres on
                // carLocation and changes zoom in one animation.
                activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(geoPoint, 14F));
                return;

            case 0:
                int DEFAULT_FLAGS = ParkingBuddyActivity.DEFAULT_FLAGS;
                activity.getClass();
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
				// setCancelable(false) keeps the back key from dismissing the dialog, so it closes
				// only through a button; Yes is handled by ActivityDialogClickListener with code
				// 1.
				builder.setMessage(R.string.androidp_preload_findmycarclearlocationmessage).setCancelable(false).setPositiveButton(R.string.androidp_preload_yes, new ActivityDialogClickListener(activity, 1)).setNegativeButton(R.string.androidp_preload_no, new ParkingBuddyCancelListener());
                builder.create().show();
                return;
		}
	}
}
