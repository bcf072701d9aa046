/*
 * Sticky-header list adapter for choosing a replacement vehicle during an amend. The constructor
 * converts each API vehicle entry into a display `Vehicle`, keeping `vehicles` and `vehicleInfos`
 * at matching indexes. `getView` binds each `Vehicle` into a `SearchResultListItemView`. A tap
 * sets the activity's step to 1 and its chosen vehicle info, then runs "selectCar" on the
 * `AmendVehicleActivity` listener. With `hasCurrentCar`, row 0 is headed as the current car and
 * the rest as other cars.
 */
package com.syralor.handset.amend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.R;

import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiSearchVehicleInfo;
import com.syralor.handset.search.SearchResultListItemView;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import unnamed.TripBookingMapper;
import unnamed.VehicleConverter;

public final class VehicleListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Static, so every adapter instance shares it and it holds the context passed to the latest
     * constructor.
     */
    public static Context appContext;
    public final ArrayList<ApiSearchVehicleInfo> vehicleInfos;
    public final VehicleListListener listener;
    public final ArrayList<Vehicle> vehicles;
    public final Currency currency;
    public final boolean hasCurrentCar;
    public final boolean showPrices;
    public final boolean showExtras;

    public interface VehicleListListener {
    }

    /**
     * A null list leaves both lists empty, giving a count of zero. Otherwise position `n` in
     * `vehicles` is the converted form of entry `n` in `vehicleInfos`, which the click handler
     * relies on.
     */
    public VehicleListAdapter(Context context, boolean hasCurrentCar, ArrayList<ApiSearchVehicleInfo> list, VehicleListListener listener, boolean showPrices, boolean showExtras, Currency currency) {
        appContext = context;
        this.listener = listener;
        vehicles = new ArrayList<>();
        vehicleInfos = list;
        this.hasCurrentCar = hasCurrentCar;
        this.showPrices = showPrices;
        this.currency = currency;
        this.showExtras = showExtras;

        if(list != null) {
            for (ApiSearchVehicleInfo al : list) {
                vehicles.add(VehicleConverter.convertApiVehicleToSearchVehicle(al.getVehicleInfo(), al.getAdditionalInfo()));
            }
        }

    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        View v;
        // With a current car, row 0 gets the "your current car" header and later rows "other
        // cars". Otherwise every row of header group 0 gets "other cars".
        if (hasCurrentCar) {
            v = LayoutInflater
                    .from(appContext)
                    .inflate(com.syralor.handset.R.layout.view_sticky_header, parent, false);
            TextView text = v.findViewById(R.id.text);
            if (position != 0)
                text.setText(appContext.getString(com.syralor.datepickernew.R.string.androidp_preload_other_cars));
            else {
                text.setText(appContext.getString(com.syralor.datepickernew.R.string.androidp_preload_your_current_car));
            }
        } else {
            if (getHeaderId(position) == 0) {
                v = LayoutInflater
                        .from(appContext)
                        .inflate(com.syralor.handset.R.layout.view_sticky_header, parent, false);
                TextView text = v.findViewById(R.id.text);
                text.setText(appContext.getString(com.syralor.datepickernew.R.string.androidp_preload_other_cars));
            } else
                v = LayoutInflater
                        .from(appContext)
                        .inflate(com.syralor.handset.R.layout.list_stickyheader_blank, parent, false);
        }
        return v;
    }

    @Override
    public final long getHeaderId(int position) {
        if (hasCurrentCar) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }

    }

    @Override
    public final int getCount() {
        return vehicles.size();
    }

    @Override
    public final Object getItem(int position) {
        return vehicles.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when Android passes back an old view, so the currency and listener are
        // set again on every call.
        SearchResultListItemView v = (SearchResultListItemView) convertView;
        if (v == null) {
            v = (SearchResultListItemView) LayoutInflater
                    .from(appContext)
                    .inflate(com.syralor.handset.R.layout.view_search_result_list_item, parent, false);

        }

        Context context;
        context = appContext;

        Vehicle vehicle = vehicles.get(position);

        // Set before `bind` so prices are formatted in this adapter's currency.
        v.currency = currency;

        v.bind(context, vehicle, showPrices, showExtras, true);

        // The lambda captures `position` and reads the matching entry of `vehicleInfos`. The
        // listener must be an `AmendVehicleActivity`, and `step` and `vehicleInfo` are set before
        // `onActionSelected` reads them.
        v.setOnClickListener(view -> {
            ApiSearchVehicleInfo apiSearchVehicleInfo = vehicleInfos.get(position);
            AmendVehicleActivity amendVehicleActivity = (AmendVehicleActivity) listener;
            amendVehicleActivity.step = 1;
            amendVehicleActivity.vehicleInfo = apiSearchVehicleInfo.getVehicleInfo();
            amendVehicleActivity.onActionSelected("selectCar");
        });

        return v;

    }

}
