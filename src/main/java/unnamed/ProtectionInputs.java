package unnamed;

import android.content.Context;

import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.CoverPolicy;

/**
 * What ExtrasProtectionView builds its texts and buttons from: the cover policy or protection
 * extra on offer, its wording, and where the offer stands (a quote, protection already added, an
 * amend or booked trip, or the step opened again to change the choice).
 */
public final class ProtectionInputs {
    public final Context context;
    public final CoverPolicy coverPolicy;
    public final Extra extra;
    public final boolean isQuote;
    public final boolean isAmendMode;
    public final boolean isProtectionAdded;
    public final boolean isBooked;
    public final boolean isEditMode;
    public final InsuranceModel insuranceModel;

    public ProtectionInputs(Context context, CoverPolicy coverPolicy, Extra extra, boolean isQuote, boolean isAmendMode,
                            boolean isProtectionAdded, boolean isBooked, boolean isEditMode, ProtectionStringProvider strings) {
        this.context = context;
        this.coverPolicy = coverPolicy;
        this.extra = extra;
        this.isQuote = isQuote;
        this.isAmendMode = isAmendMode;
        this.isProtectionAdded = isProtectionAdded;
        this.isBooked = isBooked;
        this.isEditMode = isEditMode;
        this.insuranceModel = (InsuranceModel) strings;
    }
}
