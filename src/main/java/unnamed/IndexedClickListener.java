/*
 * Handles a click on a list row, and kind decides what the click does. Kind 0 selects the vehicle
 * at position and hands it to the amend-vehicle activity. Any other kind toggles the filter option
 * at position, reports the change when a context is available, and then notifies the adapter's
 * filter-change listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.syralor.handset.amend.AmendVehicleActivity;
import com.syralor.handset.amend.VehicleListAdapter;
import com.syralor.handset.model.response.gson.ApiSearchVehicleInfo;

import java.util.Collection;

public final class IndexedClickListener implements View.OnClickListener
{
    public final int kind;// 0 selects a vehicle, anything else toggles a filter option
    public final Object adapter;
    /**
     * Index into the adapter's vehicle list or, for filters, into the group's values in iteration
     * order.
     */
    public final int position;

    public IndexedClickListener( final int position, int kind, final Object adapter )
    {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick( View v )
    {
        switch ( kind )
        {
            case 0:
            {
                VehicleListAdapter vehicleListAdapter = (VehicleListAdapter) adapter;
                ApiSearchVehicleInfo apiSearchVehicleInfo = vehicleListAdapter.vehicleInfos.get( position );
                AmendVehicleActivity amendVehicleActivity = (AmendVehicleActivity) vehicleListAdapter.listener;
                // The step and vehicle are set before onActionSelected so that the action handler
                // sees them.
                amendVehicleActivity.step = 1;
                amendVehicleActivity.vehicleInfo = apiSearchVehicleInfo.getVehicleInfo();
                amendVehicleActivity.onActionSelected( "selectCar" );
            }
            break;
            default:
            {
                CarCountAdapter carCountAdapter = (CarCountAdapter) adapter;
                Context context = carCountAdapter.contextReference.get();
                FilterGroup filterGroup = carCountAdapter.filterGroup;
                Collection collection = filterGroup.values();
                // The option is found by position in an array copied from values(), so rows must
                // follow that iteration order, and a position past the end throws
                // ArrayIndexOutOfBoundsException.
                FilterOption option = ( (FilterOption[]) collection.toArray( new FilterOption[0] ) )[ position ];
                boolean selected = !option.selected;
                String optionId = option.id;
                filterGroup.setSelected( optionId, selected );

                // A null context only skips tracking, and the filter-change listener still runs.
                // The event name comes from option.selected as read after setSelected.
                if ( context != null )
                {
                    // Supplier ratings are reported by label, other filters by id
                    String value = filterGroup.type == FilterType.SUPPLIER_RATING ? option.label : optionId;
                    ( (AppComponent) AppGraph.INSTANCE.componentProvider.get( context ) ).eventTracker()
                            .trackFilterChange( option.selected ? "SearchFilterApplied" : "SearchFilterDeselected", filterGroup.analyticsName, value, null );
                }

                carCountAdapter.filterChangeListener.onFilterChanged();
            }
            break;
        }
    }
}
