/*
 * Handles the confirm dialog that clears a driver's extra details, where the left button does
 * nothing. The right button shows a generic loading screen and blanks the address, driving licence
 * and passport of the presenter's driver. It then sends that driver, with the login's secure part,
 * as an update request built by CrmRequestDelegate. The request runs on the io scheduler, and its
 * result goes to the presenter's result and error handlers. The observer is added to the
 * presenter's subscriptions, and then the activity is finished.
 */
package unnamed;

import com.google.gson.Gson;
import com.syralor.handset.feature.driver.view.DriverNavigatorImpl;
import com.syralor.handset.feature.driver.view.DriverPresenter;
import com.syralor.handset.feature.driver.view.DriverResultObserver;
import com.syralor.handset.feature.driver.view.ViewAdditionalDetailsFragment;
import com.syralor.handset.model.response.AddressNew;
import com.syralor.handset.model.response.DriverNew;
import com.syralor.handset.model.response.DrivingLicense;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Passport;
import com.syralor.handset.model.response.Secure;

import org.json.JSONObject;

import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

public final class DriverClearAndSubmitListener implements ConfirmDialogFragment.ConfirmDialogListener {
    public final ViewAdditionalDetailsFragment fragment;

    public DriverClearAndSubmitListener(ViewAdditionalDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLeftClicked(int buttonId) {
    }

    @Override
    public final void onRightClicked(int buttonId) {
        try {
            ViewAdditionalDetailsFragment fragment = this.fragment;
            DriverPresenter presenter = fragment.presenter;
            ((ViewAdditionalDetailsFragment) presenter.view).detailsActivity.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
            DriverNew driver = presenter.driver;
            // The driver is a late-initialised property: reading it before it is set throws with
            // the name driver, and throw null is never reached.
            if (driver == null) {
                Intrinsics.throwUninitializedPropertyAccessException("driver");
                throw null;
            }
            AddressNew address = driver.address;
            // Fields are changed in place on the presenter's driver object: text fields become
            // empty strings and dates become null, and this same object is what the request sends.
            address.city = "";
            address.location = "";
            address.street = "";
            address.country = "";
            address.postCode = "";
            DrivingLicense drivingLicense = driver.drivingLicense;
            drivingLicense.city = "";
            drivingLicense.number = "";
            drivingLicense.state = "";
            drivingLicense.countryCode = "";
            drivingLicense.dateExpire = null;
            drivingLicense.dateIssue = null;
            Passport passport = driver.passport;
            passport.city = "";
            passport.cityOfBirth = "";
            passport.countryCodeBirth = "";
            passport.countryCodeIssue = "";
            passport.dateExpire = null;
            passport.dateIssue = null;
            passport.dateOfBirth = null;
            passport.number = "";
            DriverNavigatorImpl driverNavigatorImpl = (DriverNavigatorImpl) presenter.navigator;
            // getClass() throws NullPointerException if the navigator is null, before dependencies
            // is read.
            driverNavigatorImpl.getClass();
            RequestHeaderProvider serviceGeneratorHelper = driverNavigatorImpl.dependencies;
            Intrinsics.checkNotNullParameter(serviceGeneratorHelper, "serviceGeneratorHelper");
            // The request carries the secure part of the signed-in account's login.
            Object fromJson = serviceGeneratorHelper.getLoginState().getValue();
            Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
            Secure secure = ((Login) fromJson).secure;
            UpdateDriverRequest driverCrmRequest = new UpdateDriverRequest(driver, secure);
            CrmRequestDelegate crmRequestDelegate = CrmRequestDelegate.INSTANCE;
            // The request's JSON text is parsed into a JSONObject; a JSONException from this step
            // reaches the catch below.
            JSONObject jSONObject = new JSONObject(driverCrmRequest.toJson());
            Gson gson2 = new Gson();
            Class<DriverNew> cls2 = DriverNew.class;
            // Responses are parsed into DriverNew with a new Gson instance.
            Single<SealedHolder<DriverNew>> doCrmRequest = crmRequestDelegate.doCrmRequest(jSONObject, serviceGeneratorHelper.getTracker(), gson2, cls2);
            io.reactivex.Scheduler scheduler = SchedulerHolder.io;
            Intrinsics.checkNotNullExpressionValue(scheduler, "io(...)");
            // The request runs on the io scheduler, and its outcome is delivered on the scheduler
            // from MainScheduler.get().
            Single<SealedHolder<DriverNew>> observed = doCrmRequest.subscribeOn(scheduler).observeOn(MainScheduler.get());
            DriverResultObserver driverResultObserver = new DriverResultObserver(presenter);
                        DriverErrorHandler driverErrorHandler = new DriverErrorHandler(presenter);
            // One observer combines the success and error handlers, both bound to the presenter.
            ResultObserver<SealedHolder<?>> callbackObserver = new ResultObserver<>(driverResultObserver, driverErrorHandler);
            observed.subscribe((io.reactivex.SingleObserver<SealedHolder<?>>) callbackObserver);
            DisposableBag androidDisposable = presenter.subscriptions;
            Intrinsics.checkNotNullParameter(androidDisposable, "androidDisposable");
            // Added after subscribing, so the running request is held in the presenter's
            // subscription bag.
            androidDisposable.add(callbackObserver);
            // The activity finishes right after subscribing; the result arrives later through the
            // presenter, not through this fragment.
            fragment.getActivity().finish();
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves the method unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as the JSON parsing one) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast performs no runtime check and the original throwable is thrown
        // as is; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
