/*
 * Shows the important-information view for one booked trip. onCreate parses the trip JSON from the
 * intent and gathers pick-up and drop-off times and location IDs, the vehicle ID, rate reference,
 * booking reference, driver age and fee terms into one request-parameter object. That object is
 * passed to a new ProductDetailsFragment placed in the fragment host.
 */
package com.syralor.handset.trips;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.search.cargroupedinformation.model.AppGroupedImportantInfoRQParams;

import java.util.GregorianCalendar;

import kotlin.jvm.internal.Intrinsics;

import unnamed.BaseLoginActivity;
import unnamed.ProductDetailsFragment;
import unnamed.TripBookingMapper;

public class CarInformationActivity extends BaseLoginActivity {
    public static final int DEFAULT_VALUE = 0;
    public Trip trip;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_car_information;
    }

    @Override
    public final String getAnalyticsKey() {
        return "CarImportantInformation";
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_voucher_imp_info;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The parsed trip is null-checked just below, so a missing or unparsable extra that yields
        // null throws at that check.
        this.trip = TripBookingMapper.parseTrip(getIntent().getStringExtra("extra.trip_json"));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Trip trip2 = this.trip;
        Intrinsics.checkNotNullParameter(trip2, "trip");
        // Passing a null zone to Joda's toDateTime uses the default time zone, so the local
        // pick-up time is read in the device zone before it becomes a GregorianCalendar.
        GregorianCalendar v = trip2.getBooking().getPickUpLoc().getLocalDateTime().toDateTime((org.joda.time.DateTimeZone) null).toGregorianCalendar();
        String id = trip2.getBooking().getPickUpLoc().getId();
        Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
        GregorianCalendar v2 = trip2.getBooking().getDropOffLoc().getLocalDateTime().toDateTime((org.joda.time.DateTimeZone) null).toGregorianCalendar();
        String id2 = trip2.getBooking().getDropOffLoc().getId();
        Intrinsics.checkNotNullExpressionValue(id2, "getId(...)");
        String id3 = trip2.getVehicleInfo().getVehicle().getId();
        Intrinsics.checkNotNullExpressionValue(id3, "getId(...)");
        String rateReference = trip2.getVehicleInfo().getVehicle().getRateReference();
        // A missing rate reference is sent as an empty string rather than null.
        if (rateReference == null) {
            rateReference = "";
        }
        AppGroupedImportantInfoRQParams appGroupedImportantInfoRQParams = new AppGroupedImportantInfoRQParams(v, id, v2, id2, id3, rateReference, trip2.getBooking().getReference(), trip2.getBooking().getDriverAge(), trip2.getVehicleInfo().getUnfilteredFeesTC());
        Fragment productDetailsFragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("args.app_grouped_important_info_rq_params", appGroupedImportantInfoRQParams);
        args.putInt("args.mode", 1);
        productDetailsFragment.setArguments(args);
        // A fresh fragment is built and swapped into fragment_host on every onCreate.
        transaction.replace(R.id.fragment_host, productDetailsFragment, null);
        transaction.commit();
    }
}
