/*
 * Fills the pay-local voucher screen for one trip. createIntent puts the Trip into the intent as
 * Gson JSON, and onCreate reads it back through TripBookingMapper, writes fixed text views from
 * the booking, driver, car and locations, then adds one text line per important-information entry.
 * No read checks for null, so the trip needs a booking with a driver name, vehicle info with a
 * supplier, both locations and formatted prices, and the layout needs every id used.
 */
package com.syralor.handset.trips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.APIBooking;
import com.syralor.handset.model.response.gson.DriverName;
import com.syralor.handset.model.response.gson.Location;

import unnamed.BaseLoginActivity;
import unnamed.TripBookingMapper;
import unnamed.VehicleConverter;

/**
 * The voucher of a booking whose supplier is paid at the desk: TripVoucherActivity hands such trips
 * here. It shows the booking reference, the driver, the car and its supplier, the pick-up and
 * drop-off, the amount due at pick-up and the pay-local important information.
 */
public class TripPayLocalVoucherActivity extends BaseLoginActivity {
    public Trip trip;

    public static Intent createIntent(Context context, Trip trip) {
        Intent intent = new Intent(context, TripPayLocalVoucherActivity.class);
        // The trip travels as a JSON string, so onCreate must read the same key, and the trip's
        // classes must survive a round trip through Gson.
        intent.putExtra("extra.trip_json", new Gson().toJson(trip));
        return intent;
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.trip_pay_local_voucher_activity;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_app_trips_details_button_evoucher;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The public trip field is set only here, so it is null until onCreate runs.
        this.trip = TripBookingMapper.parseTrip(getIntent().getStringExtra("extra.trip_json"));
        APIBooking booking = this.trip.getBooking();
        ((TextView) findViewById(R.id.pay_local_voucher_reference)).setText(booking.getReference());
        DriverName name = booking.getDriverInfo().getDriverName();
        ((TextView) findViewById(R.id.pay_local_voucher_driver)).setText(name.getFirstName() + " " + name.getLastName());
        ((TextView) findViewById(R.id.pay_local_voucher_car)).setText(VehicleConverter.convertApiVehicleToSearchVehicle(this.trip.getVehicleInfo(), null).getmPackage().getmName()
                + " - " + this.trip.getVehicleInfo().getSupplier().getName());
        ((TextView) findViewById(R.id.pay_local_voucher_pick_up)).setText(place(booking.getPickUpLoc()));
        ((TextView) findViewById(R.id.pay_local_voucher_drop_off)).setText(place(booking.getDropOffLoc()));
        // The whole price is paid at the desk.
        ((TextView) findViewById(R.id.pay_local_voucher_amount_due)).setText(this.trip.getAdditionalAppInfo().getFormattedPrices().getFormattedTotalPrice());
        // Each entry becomes a plain TextView added in list order; a null list leaves the
        // container as the layout built it.
        LinearLayout infoList = (LinearLayout) findViewById(R.id.pay_local_voucher_info);
        if (this.trip.getPayLocalImportantInfo() != null) {
            for (String info : this.trip.getPayLocalImportantInfo()) {
                TextView textView = new TextView(this);
                textView.setText(info);
                infoList.addView(textView);
            }
        }
    }

    /** The place's name, then its local date and time. */
    private String place(Location location) {
        // Joda's toDate reads the local date-time in the device's time zone, and formatDateTime
        // writes it back in that zone as a numeric date with time. Outside a daylight-saving gap,
        // the shown wall time therefore matches the booking's.
        return location.getName() + "\n" + DateUtils.formatDateTime(this, location.getLocalDateTime().toDate().getTime(),
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
