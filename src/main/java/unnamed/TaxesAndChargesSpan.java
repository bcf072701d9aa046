package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.syralor.handset.trips.priceBreakdown.view.PriceBreakdownViewVarA;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;

/**
 * The price breakdown's taxes-and-charges note: a tap opens the rental terms of the trip the
 * breakdown shows, where the supplier's taxes and charges are set out.
 */
public final class TaxesAndChargesSpan extends ClickableSpan {
    public final PriceBreakdownViewVarA view;

    public TaxesAndChargesSpan(PriceBreakdownViewVarA view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        view.getContext().startActivity(TermsAndConditionsActivity.intentFromTrip(view.getContext(), view.trip));
    }
}
