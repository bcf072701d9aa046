/*
 * Bundles many unrelated callbacks in one class. The constructor captures an id and two untyped
 * objects, and each interface method casts first and second to the types its body expects.
 * subscribe, execute and run switch on id to pick a body, while accept, onCancel and then ignore
 * it. The id and the captured objects must therefore match the method that will be called, or a
 * cast fails with ClassCastException. The subscribe bodies build a watchdog request for a driver,
 * send it on the IO scheduler and handle the mapped response on the main thread.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.util.Log;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.gson.Gson;
import com.syralor.handset.amend.AmendSummaryActivity;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.WatchdogResponseRS;
import com.syralor.handset.model.response.gson.BasketPrices;
import com.syralor.handset.model.response.gson.DriverInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiTaskHandler implements ResultHolder.ResultListener, SynchronizationGuard.CriticalSection, Continuation, ThrowingConsumer, Action, Subscribable {
    // Selects which of the bundled callback bodies runs
    public final int id;
    public final Object first;
    public final Object second;

    /**
     * first and second are stored as given; nothing is checked until a callback runs.
     */
    public MultiTaskHandler(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object value) {
        // A null currency falls back to the booking currency format from the amend options, so
        // the prices are shown once, by the call below.
        AmendSummaryActivity amendSummaryActivity = (AmendSummaryActivity) this.first;
        BasketPrices basketPrices = (BasketPrices) this.second;
        Currency currency = (Currency) value;
        // A non-null currency is passed on unchanged.
        if (currency == null) {
            currency = amendSummaryActivity.mAppAmend.getAmendOptions().getBookingCurrencyFormat();
        } else {
            int code = AmendSummaryActivity.DEFAULT_CODE;
        }
        amendSummaryActivity.showAmendedPrices(currency, basketPrices);
    }

    @Override
    public final void subscribe(SingleCreate.Emitter emitter) throws JSONException {
        Callbacks.ActionCallback actionCallback = Callbacks.ACTION;
        Callbacks.ErrorCallback errorCallback = Callbacks.ERROR;
        switch (this.id) {
            case 8:
                DriverRequestHandler handler = (DriverRequestHandler) this.first;
                DriverInfo driver = (DriverInfo) this.second;
                Intrinsics.checkNotNullParameter(handler, "this$0");
                // The emitter is stored on the handler before any request starts; this method
                // itself never signals it.
                handler.emitter = emitter;
                // With a null driver the emitter is still stored, but no request is sent.
                if (driver != null) {
                    RequestHeaderProvider requestHeaderProvider = new RequestHeaderProvider(handler.context, 0);
                    JSONObject watchdogRequest = RequestHeaderProvider.buildHeaders$default(requestHeaderProvider, false, 7);
                    watchdogRequest.put("useAssure", true);
                    JSONObject driverJson = new JSONObject();
                    try {
                        driverJson.put("Email", driver.getEmail());
                        driverJson.put("DriverAge", driver.getDriverAge());
                        driverJson.put("DriverName", GeneralUtils.buildDriverInfoJson(driver));
                        driverJson.put("Telephone", driver.getTelephone());
                    } catch (JSONException e) {
                        Logger3.log("JSON Exception at getDriverObj " + e);
                    }
                    watchdogRequest.put("DriverInfo", driverJson);
                    JSONObject requestBody = new JSONObject().put("WatchdogRQ", watchdogRequest);
                    Intrinsics.checkNotNull(requestBody);
                    CrmRequestDelegate crmRequestDelegate = CrmRequestDelegate.INSTANCE;
                    Gson gson = new Gson();
                    Observable2 doServiceRequest = crmRequestDelegate.doServiceRequest(requestBody, requestHeaderProvider.tracker, gson, WatchdogResponseRS.class);
                    Scheduler ioScheduler = SchedulerHolder.IO;
                    Intrinsics.checkNotNullExpressionValue(ioScheduler, "io(...)");
                    // The request subscribes on the IO scheduler and observes on the main thread.
                    // ConsumerFunctionAdapter wraps DriverInfoCallback to handle the response, and
                    // the final observer uses the shared ACTION and ERROR callbacks.
                    new ObservableMapper<>(doServiceRequest.subscribeOn(ioScheduler).observeOn(MainScheduler.getInstance()), new ConsumerFunctionAdapter(20, new DriverInfoCallback(handler, driver))).subscribe(new CallbackObserver<>(errorCallback, actionCallback));
                    return;
                }
                return;
            default:
                DriverRequestHandler handler2 = (DriverRequestHandler) this.first;
                Driver driver2 = (Driver) this.second;
                Intrinsics.checkNotNullParameter(handler2, "this$0");
                // Unlike id 8, a null driver here fails this check instead of skipping the
                // request.
                Intrinsics.checkNotNullParameter(driver2, "$driver");
                handler2.emitter = emitter;
                RequestHeaderProvider requestHeaderProvider2 = new RequestHeaderProvider(handler2.context, 0);
                JSONObject watchdogRequest2 = RequestHeaderProvider.buildHeaders$default(requestHeaderProvider2, false, 7);
                watchdogRequest2.put("useAssure", true);
                JSONObject driverJson2 = new JSONObject();
                try {
                    driverJson2.put("Address", GeneralUtils.buildAddressJson(driver2));
                    driverJson2.put("Email", driver2.getmEmail());
                    driverJson2.put("DriverAge", driver2.getmAge());
                    driverJson2.put("DriverName", GeneralUtils.buildDriverNameJson(driver2));
                    driverJson2.put("unsubscribed", driver2.isUnsubscribe());
                    driverJson2.put("Telephone", driver2.getmPhoneNumber());
                } catch (JSONException e) {
                    Logger3.log("JSON Exception at WatchdogRQ createDriverInfoObject toString " + e);
                }
                watchdogRequest2.put("DriverInfo", driverJson2);
                JSONObject requestBody2 = new JSONObject().put("WatchdogRQ", watchdogRequest2);
                Intrinsics.checkNotNull(requestBody2);
                CrmRequestDelegate crmRequestDelegate2 = CrmRequestDelegate.INSTANCE;
                Gson gson2 = new Gson();
                Observable2 doServiceRequest2 = crmRequestDelegate2.doServiceRequest(requestBody2, requestHeaderProvider2.tracker, gson2, WatchdogResponseRS.class);
                Scheduler ioScheduler2 = SchedulerHolder.IO;
                Intrinsics.checkNotNullExpressionValue(ioScheduler2, "io(...)");
                // Same pipeline as id 8, with DriverCallback around the Driver instead.
                new ObservableMapper<>(doServiceRequest2.subscribeOn(ioScheduler2).observeOn(MainScheduler.getInstance()), new ConsumerFunctionAdapter(21, new DriverCallback(handler2, driver2))).subscribe(new CallbackObserver<>(errorCallback, actionCallback));
                return;
        }
    }

    @Override
    public final Object execute() {
        switch (this.id) {
            case 1:
                return Uploader.a((Uploader) this.first, (TransportContext) this.second);
            case 2:
                return Uploader.e((Uploader) this.first, (Iterable) this.second);
            default:
                return Uploader.h((Uploader) this.first, (Map) this.second);
        }
    }

    @Override
    public final void onCancel() {
        Animator anim = (Animator) this.first;
        androidx.fragment.app.s.b operation = (androidx.fragment.app.s.b) this.second;
        Intrinsics.checkNotNullParameter(operation, "$operation");
        // The animator is ended when the operation is cancelled. Level 2 is Log.VERBOSE, so the
        // operation is only turned into a string when verbose FragmentManager logging is on.
        anim.end();
        if (Log.isLoggable("FragmentManager", 2)) {
            operation.toString();
        }
    }

    @Override
    public final void run() {
        // Id 6 sends the captured Hello through HelloRequester; any other id saves the captured
        // job list to the JobStore for the captured context.
        switch (this.id) {
            case 6:
                HelloRequester helloRequester = (HelloRequester) this.first;
                Hello hello = (Hello) this.second;
                helloRequester.send(hello);
                return;
            default:
                Context context = (Context) this.first;
                ArrayList completedJobs = (ArrayList) this.second;
                JobStore.getInstance(context).saveJobs(completedJobs);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Hands the completed task, with the captured handler and date, to a static
        // ConfigFetchHandler method; its return value becomes the continuation's result.
        return ConfigFetchHandler.c((ConfigFetchHandler) this.first, (Date) this.second, task);
    }
}
