package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.trips.AddFullProtectionActivity;

/**
 * The excess cell's add-protection step for the offered cover policy: opens the add-full-protection
 * screen on it, for result 401. AddFullProtectionActivity is out of the build, so its intent is
 * made by class name with the extras its createCoverPolicyIntent writes.
 */
public final class CoverPolicyInvoker {
    private final ProtectionCardPresenter presenter;

    public CoverPolicyInvoker(ProtectionCardPresenter presenter) {
        this.presenter = presenter;
    }

    public void invoke(CoverPolicy coverPolicy, boolean captureInsurancePostcode) {
        Activity activity = presenter.activity;
        Intent intent = new Intent(activity, AddFullProtectionActivity.class);
        intent.putExtra("extra.booking_reference", presenter.bookingReference);
        intent.putExtra("extra.booking_email", presenter.email);
        intent.putExtra("extra.trip_json", presenter.fullProtectionInfo);
        intent.putExtra("extra.supplier_name", presenter.supplierName);
        intent.putExtra("extra.available_cover_policy", coverPolicy);
        intent.putExtra("extra.capture_insurance_postcode", captureInsurancePostcode);
        activity.startActivityForResult(intent, 401);
    }
}
