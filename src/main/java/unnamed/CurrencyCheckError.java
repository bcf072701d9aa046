package unnamed;

import com.syralor.handset.amend.AmendVehicleActivity;

/** A failed currency lookup of the change-car screen (either step): the amend result opens without currencies. */
public final class CurrencyCheckError implements ThrowingConsumer<Throwable> {
    public final AmendVehicleActivity activity;
    public final int step;

    public CurrencyCheckError(AmendVehicleActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        activity.openAmendResult(null, null, activity.amend2);
    }
}
