package unnamed;

import android.content.Context;
import android.text.SpannableString;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Extra;

/**
 * The booking as the car's protection cell reads it: its DER extra, whether its excess is
 * covered, whether it is paid locally, and the excess text built for it.
 */
public final class InsuranceSessionData {

    public final Context context;

    public final Booking booking;

    public final boolean isPayLocal;

    /** Set by the presenter when a pay-local booking's fees give an excess; null until then. */
    public SpannableString excessSpan;

    public InsuranceSessionData(Context context, Booking booking, boolean isPayLocal) {
        this.context = context;
        this.booking = booking;
        this.isPayLocal = isPayLocal;
    }

    /**
     * The booking's DER extra (full insurance or full protection), else the one the car offers (its
     * extras list), or null when it has none.
     */
    public Extra getExtra() {
        Extra chosen = ExtraFeesCalculator.findDER(booking.getmExtras());
        return chosen != null ? chosen : ExtraFeesCalculator.findDER(booking.getmAllExtras());
    }

    /** The booking's cover policy was added, or, without a policy, its DER extra was taken. */
    public boolean isExcessCovered() {
        return ExtraFeesCalculator.hasProtectionBeenAdded(booking);
    }

    /** The excess amount as covered, the amount in green. */
    public SpannableString getCoveredText(String excess) {
        return AssetTextLoader.buildSpannable(context,
                context.getString(R.string.insurance_details_excess_covered, "<b>" + excess + "</b>"), R.color.rc_green);
    }

    /** The excess amount the customer still pays, the amount in red. */
    public SpannableString getUncoveredText(String excess) {
        return AssetTextLoader.buildSpannable(context,
                context.getString(R.string.insurance_details_excess_not_covered, "<b>" + excess + "</b>"), R.color.callUsActive);
    }
}
