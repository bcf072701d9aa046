/*
 * Opens the price breakdown summary screen for one trip when clicked, passing the trip as Gson
 * JSON under the extra "extra.trip_json".
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.trips.priceBreakdown.view.PriceBreakdownViewVarB;
import com.syralor.handset.trips.priceBreakdownSummary.view.PriceBreakdownSummaryActivity;

public final class PriceBreakdownClickListener implements View.OnClickListener
{
    public final Activity activity;
    public final PriceBreakdownViewVarB priceBreakdownView;
    public final Trip trip;

    public PriceBreakdownClickListener( final FragmentActivity activity, final PriceBreakdownViewVarB priceBreakdownView, final Trip trip )
    {
        this.activity = activity;
        this.priceBreakdownView = priceBreakdownView;
        this.trip = trip;
    }

    @Override
    public final void onClick( View v )
    {
        Context context = priceBreakdownView.getContext();
        // A new Gson serializes the trip on each click, so the extra carries the trip's fields as
        // they are at click time.
        String tripJson = new Gson().toJson( trip );
        Intent intent = new Intent( context, PriceBreakdownSummaryActivity.class );
        intent.putExtra( "extra.trip_json", tripJson );
        activity.startActivity( intent );
    }
}
