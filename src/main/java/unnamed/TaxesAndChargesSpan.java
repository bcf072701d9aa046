package unnamed;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.gson.Gson;
import com.syralor.handset.trips.priceBreakdown.view.PriceBreakdownViewVarA;
import com.syralor.handset.ui.activities.login.TaxesActivity;

/**
 * The price breakdown's taxes-and-charges note: a tap opens the list of the taxes and fees of the
 * trip the breakdown shows (TaxesActivity reads the trip's JSON).
 */
public final class TaxesAndChargesSpan extends ClickableSpan {
    public final PriceBreakdownViewVarA view;

    public TaxesAndChargesSpan(PriceBreakdownViewVarA view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(view.getContext(), TaxesActivity.class);
        view.getContext().startActivity(intent.putExtra("extra.trip_json_string", new Gson().toJson(view.trip)));
    }
}
