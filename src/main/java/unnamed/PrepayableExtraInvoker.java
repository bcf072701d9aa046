package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;
import com.syralor.handset.trips.AddFullProtectionActivity;

/**
 * A protection cell's add-protection step for an offered prepayable (DER) extra: opens the
 * add-full-protection screen on it, for result 401. AddFullProtectionActivity is out of the
 * build, so its intent is made by class name with the extras its createFormattedExtraIntent writes.
 */
public final class PrepayableExtraInvoker {
    private final ProtectionCardPresenter presenter;
    private final FormattedPrepayableExtra extra;

    public PrepayableExtraInvoker(ProtectionCardPresenter presenter, FormattedPrepayableExtra extra) {
        this.presenter = presenter;
        this.extra = extra;
    }

    public void invoke(boolean captureInsurancePostcode) {
        Activity activity = presenter.activity;
        Intent intent = new Intent(activity, AddFullProtectionActivity.class);
        intent.putExtra("extra.booking_reference", presenter.bookingReference);
        intent.putExtra("extra.booking_email", presenter.email);
        intent.putExtra("extra.trip_json", presenter.fullProtectionInfo);
        intent.putExtra("extra.supplier_name", presenter.supplierName);
        intent.putExtra("extra.formatted_der_extra", extra);
        intent.putExtra("extra.capture_insurance_postcode", captureInsurancePostcode);
        activity.startActivityForResult(intent, 401);
    }
}
