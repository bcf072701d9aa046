package unnamed;

import android.view.View;

import com.syralor.handset.account.AdditionalDriverDetailsActivity;
import com.syralor.handset.model.response.AddressNew;
import com.syralor.handset.model.response.DriverNew;
import com.syralor.handset.model.response.DrivingLicense;
import com.syralor.handset.model.response.Passport;

/**
 * The delete confirmation of the additional driver's summary: the right button empties the
 * driver's address, licence and passport and saves the driver (request 75, whose answer closes the
 * screen); the left button does nothing.
 */
public final class DeleteConfirmListener implements ConfirmDialogFragment.ConfirmDialogListener {
    public final DriverAdditionalDetailsFragment fragment;

    public DeleteConfirmListener(DriverAdditionalDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLeftClicked(int requestId) {
    }

    @Override
    public final void onRightClicked(int requestId) {
        AdditionalDriverDetailsActivity activity = fragment.activity;
        DriverNew driver = activity.driverNew;
        driver.address = new AddressNew();
        driver.drivingLicense = new DrivingLicense();
        driver.passport = new Passport();
        activity.requestController.doSaveDriverDetails(activity, driver, AppComponentHolder.INSTANCE.get(activity).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getSecure());
        fragment.content.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
