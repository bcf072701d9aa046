/*
 * Maps many single-method callback interfaces onto one object that holds an int kind and an
 * untyped target. Every callback casts target to the type it needs and works through it or through
 * a helper that takes it. accept, onResult, handle and transform serve several call sites and
 * switch on kind to pick the target type and the action, while the other callbacks ignore kind.
 * Whoever creates an instance must pair each kind with a target of the matching class, because a
 * mismatch only appears as a ClassCastException when the callback fires. Both fields are final, so
 * one instance always dispatches the same way.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syralor.components.postbookdetails.PostBookDetailsFlow;
import com.syralor.datepickernew.R;
import com.syralor.handset.account.AddPaymentCardActivity;
import com.syralor.handset.account.AdditionalDriverDetailsActivity;
import com.syralor.handset.amend.AmendSummaryActivity;
import com.syralor.handset.bookingProcess.watchdog.view.WatchdogActivity;
import com.syralor.handset.location.LocationDetailsFragment;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.navigationDrawer.settings.SettingsActivity;
import com.syralor.handset.openingtimes.model.AppLocationOpeningTimesRS;
import com.syralor.handset.trips.AddFullProtectionActivity;
import com.syralor.handset.trips.QuoteDetailsActivity;
import com.syralor.network.requests.CountriesRS;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/* Shared callback implementation; {@code kind} selects the behaviour of callbacks used in several places. */
public final class CallbackDispatcher implements TimeSelectionListener, DoubleTransform, CancelSignal.CancelListener, SynchronizationGuard.CriticalSection, SQLiteEventStore.c, GestureListener, CanvasCompat.CanvasOperation, ViewUtils.OnApplyWindowInsetsListener, ShapeAppearanceModel.CornerSizeUnaryOperator, Deferred.DeferredHandler, OnFailureListener, Continuation, SuccessContinuation, ResultCallback, ValueConsumer, SingleFactory.OnSubscribe, Subscribable, PendingAction {
    /**
     * Selector read only by the shared callbacks; a value that matches no case falls to that
     * method's default branch, which then assumes the default target type.
     */
    public final int kind;
    /**
     * Receiver of the forwarded calls; its runtime class must match the cast made by whichever
     * callback fires for this kind.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTimeSelected(long j) {
        // Hands the selection to a TimeSelectedTask launched with the owner's scope and
        // dispatcher, so the time is processed inside that coroutine rather than inline in this
        // listener call.
        CoroutineOwner owner = (CoroutineOwner) this.target;
        Checks.checkParameter(owner, "this$0");
        CoroutineLauncher.launch(owner.scope, owner.dispatcher, new TimeSelectedTask(owner, j));
    }

    /**
     * Continuation overload, given the finished Task; the then(Object) further down is the
     * SuccessContinuation overload, given only the task's result.
     */
    @Override
    public final Object then(Task task) {
        return FirebaseRemoteConfig.d((Task) this.target, task);
    }

    @Override
    public final void onFailure(Exception exc) {
        RemoteConfigManager.a((RemoteConfigManager) this.target, exc);
    }

    @Override
    public final void handle(Provider provider) {
        // Kind 11 expects the native component proxy as target; any other kind casts it to the
        // remote config listener.
        switch (this.kind) {
            case 11:
                CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
                return;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.target, provider);
                return;
        }
    }

    @Override
    public final CornerSize apply(CornerSize cornerSize) {
        // Re-expresses the given corner size relative to the target rectangle, so the corner
        // follows the bounds instead of staying a fixed size.
        RectF rectF = (RectF) this.target;
        RectF rectF2 = ShapeHelpers.RECT;
        return RelativeCornerSize.createFromCornerSize(rectF, cornerSize);
    }

    @Override
    public final double transform(double d) {
        // Kind 0 expects a platform ColorSpace that is an Rgb space and applies its OETF, mapping
        // a linear value to the space's encoded value; other kinds use the RgbSpace target,
        // bounding the input with coerceIn to its min and max before its own transfer function,
        // e.g. with min 0 and max 1 an input of 1.3 is transferred as 1.0.
        switch (this.kind) {
            case 0:
                return ((ColorSpace.Rgb) ((ColorSpace) this.target)).getOetf().applyAsDouble(d);
            default:
                RgbSpace rgbSpace = (RgbSpace) this.target;
                return rgbSpace.transferFunction.transform(RangeUtils.coerceIn(d, rgbSpace.min, rgbSpace.max));
        }
    }

    @Override
    public final void run(Canvas canvas) {
        MaskableFrameLayout.b((MaskableFrameLayout) this.target, canvas);
    }

    /**
     * Emits the residence country list, taken from the repository cache when it has entries and
     * otherwise from a service request whose result or error is routed back to the same emitter.
     */
    @Override
    public final void subscribe(SingleEmitters.Emitter emitter) throws JSONException {
        CountryRepository repository = (CountryRepository) this.target;
        Checks.checkParameter(repository, "this$0");
        CacheKey cacheKey = CacheKey.COR_COUNTRIES;
        ArrayList<Country> countries = repository.countryCache.get(cacheKey);
        // Any cached entry short-circuits the request; an empty cached list means the list is
        // fetched.
        if (countries.size() > 0) {
            emitter.onSuccess(countries);
            return;
        }
        ServiceHeaders serviceHeaders = repository.serviceHeaderGenerator;
        Checks.checkParameter(serviceHeaders, "serviceHeaderGenerator");
        ConfigProvider configProvider = repository.scheduler;
        Checks.checkParameter(configProvider, "scheduler");
        JSONObject buildRequestHeaders = ServiceHeaders.buildRequestHeaders(serviceHeaders);
        // The request body nests the generated headers under one key, giving
        // {"AppResidenceCountryListRQ": {headers}}, and the session from the same header generator
        // goes with it.
        JSONObject put = new JSONObject().put("AppResidenceCountryListRQ", buildRequestHeaders);
        CrmRequestDelegate crmRequestDelegate = CrmRequestDelegate.INSTANCE;
        Checks.checkNotNull(put);
        Gson create = new GsonBuilder().create();
        Checks.checkExpression(create, "create(...)");
        // The request is subscribed on the provider's io scheduler and observed on its main
        // scheduler, so the consumers below run on the main one.
        RequestSingle request = crmRequestDelegate.doServiceRequest(put, serviceHeaders.session, create, CountriesRS.CountryList.class).subscribeOn(configProvider.ioScheduler()).observeOn(configProvider.mainScheduler());
        // Success handling receives the repository as well as the emitter, failure handling only
        // the emitter; ConsumerSingleObserver invokes exactly one of the two bridges per request.
        CountriesLoaded countriesLoaded = new CountriesLoaded(repository, emitter);
        ConsumerBridge successConsumer = new ConsumerBridge(22, countriesLoaded);
        CountriesFailed countriesFailed = new CountriesFailed(emitter);
        ErrorConsumerBridge errorConsumer = new ErrorConsumerBridge(19, countriesFailed);
        request.subscribe(new ConsumerSingleObserver<>(successConsumer, errorConsumer));
    }

    @Override
    public final boolean onGesture(View view, GestureListener.GestureEvent gestureEvent) {
        return BottomSheetDragHandleView.c((BottomSheetDragHandleView) this.target, view, gestureEvent);
    }

    @Override
    public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets, ViewUtils.RelativePadding relativePadding) {
        return SearchView.g((SearchView) this.target, view, insets, relativePadding);
    }

    @Override
    public final void accept(Object obj) {
        // Kind fixes what obj is: a Throwable for 17, 26, 27 and the default, a List for 18, an
        // AmendCheckResult for 19 and an ApiResult for 21; kind 22 never reads it.
        switch (this.kind) {
            case 17: {
                AddPaymentCardActivity activity = (AddPaymentCardActivity) this.target;
                Throwable throwable = (Throwable) obj;
                int i = AddPaymentCardActivity.CLASS_INIT;
                activity.getClass();
                AppLog.log("AddPaymentCardActivity", throwable.getMessage());
                // Restores the form before the snackbar: loading goes GONE (8) while content and
                // footer become VISIBLE (0).
                activity.loadingLayout.setVisibility(8);
                activity.contentLayout.setVisibility(0);
                activity.footerLayout.setVisibility(0);
                activity.showErrorSnackbar(activity.getString(R.string.androidp_preload_validityerror));
                return;
            }
            case 18: {
                AdditionalDriverDetailsActivity activity = (AdditionalDriverDetailsActivity) this.target;
                List list = (List) obj;
                int i = AdditionalDriverDetailsActivity.CLASS_INIT;
                activity.getClass();
                // Keeps its own ArrayList holding the emitted drivers, rather than the emitted
                // list object itself.
                activity.drivers = new ArrayList<>(list);
                return;
            }
            case 19: {
                AmendSummaryActivity activity = (AmendSummaryActivity) this.target;
                AmendCheckResult result = (AmendCheckResult) obj;
                int i = AmendSummaryActivity.CLASS_INIT;
                activity.getClass();
                // Passed and skipped both continue the amend; a watchdog result opens
                // WatchdogActivity for a result with request code 548 and does not continue here;
                // any other subtype does nothing.
                if (result instanceof AmendCheckPassed) {
                    activity.continueAmend();
                } else if (result instanceof AmendCheckSkipped) {
                    activity.continueAmend();
                } else if (result instanceof AmendCheckNeedsWatchdog) {
                    activity.startActivityForResult(new Intent(activity, WatchdogActivity.class), 548);
                    AppLog.log("Watchdog - Users details being collected for further check - collect in onActivityResult");
                }
                return;
            }
            case 21: {
                LocationDetailsFragment fragment = (LocationDetailsFragment) this.target;
                ApiResult apiResult = (ApiResult) obj;
                int i = LocationDetailsFragment.CLASS_INIT;
                fragment.getClass();
                // Either result type installs a presenter: success passes the response's access
                // times, error an empty list, so the view gets a presenter in both cases, on error
                // with no times.
                if (apiResult instanceof ApiResultSuccess) {
                    AppLocationOpeningTimesRS data = (AppLocationOpeningTimesRS) ((ApiResultSuccess) apiResult).getData();
                    OpeningTimesPresenter presenter = new OpeningTimesPresenter(data.getAccessTimes(), new GeneralUtils(), true);
                    fragment.openingTimesView.setPresenter(presenter);
                } else if (apiResult instanceof ApiResultError) {
                    ApiResultError error = (ApiResultError) apiResult;
                    OpeningTimesPresenter presenter = new OpeningTimesPresenter(Collections.emptyList(), new GeneralUtils(), true);
                    fragment.openingTimesView.setPresenter(presenter);
                    error.getError().getId();
                    error.getError().getMessage();
                }
                return;
            }
            case 22: {
                ActionHostFragment fragment = (ActionHostFragment) this.target;
                int i = ActionHostFragment.CLASS_INIT;
                Checks.checkParameter(fragment, "this$0");
                ScreenViewModel viewModel = fragment.viewModel;
                // viewModel is assigned after construction; while it is still null,
                // throwUninitialized reports the name and the throw null ends the path even if
                // that call returns.
                if (viewModel == null) {
                    Checks.throwUninitialized("viewModel");
                    throw null;
                }
                // The emitted value is ignored; any emission asks the view model to refresh.
                viewModel.onAction(ScreenAction.Refresh.INSTANCE);
                return;
            }
            case 26: {
                AddFullProtectionActivity activity = (AddFullProtectionActivity) this.target;
                Throwable throwable = (Throwable) obj;
                int i = AddFullProtectionActivity.CLASS_INIT;
                // The throwable is not read; loading is hidden before the error is shown.
                activity.hideLoadingFragment();
                activity.showError();
                return;
            }
            case 27: {
                BaseLoginActivity activity = (QuoteDetailsActivity) this.target;
                Throwable throwable = (Throwable) obj;
                int i = QuoteDetailsActivity.CLASS_INIT;
                activity.showErrorSnackbar(R.string.androidp_preload_generic_error_message);
                return;
            }
            default: {
                // The default target bundles owner, request code and payload; the failure goes to
                // the owner with null in the middle argument, so the throwable is not passed on.
                RequestFailureContext failureContext = (RequestFailureContext) this.target;
                Throwable throwable = (Throwable) obj;
                failureContext.owner.onRequestFailed(failureContext.requestCode, null, failureContext.payload);
                return;
            }
        }
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 16:
                PostBookDetailsFlow postBookDetailsFlow = (PostBookDetailsFlow) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                int i = PostBookDetailsFlow.CLASS_INIT;
                Checks.checkParameter(postBookDetailsFlow, "this$0");
                // parseResult turns the picker's result code and data into the Uri array a WebView
                // file chooser expects, or null when there is no usable result, such as after a
                // cancel.
                Uri[] parseResult = WebChromeClient.FileChooserParams.parseResult(activityResult.getResultCode(), activityResult.getData());
                ValueCallback valueCallback = postBookDetailsFlow.fileChooserCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(parseResult);
                }
                // Cleared after delivery so each pending chooser callback receives a single value;
                // a result with no pending callback only clears the already-null field.
                postBookDetailsFlow.fileChooserCallback = null;
                return;
            default:
                BaseLoginActivity baseLoginActivity = (SettingsActivity) this.target;
                ActivityResult activityResult2 = (ActivityResult) obj;
                int i2 = SettingsActivity.CLASS_INIT;
                baseLoginActivity.getClass();
                // Only result code 2 shows the no-phone error; RESULT_OK (-1), RESULT_CANCELED (0)
                // and every other code are ignored.
                if (activityResult2.getResultCode() == 2) {
                    baseLoginActivity.showErrorSnackbar(R.string.androidp_preload_generic_error_message_improved_no_phone);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onCancel() {
        androidx.fragment.app.s.b bVar = (androidx.fragment.app.s.b) this.target;
        Checks.checkParameter(bVar, "this$0");
        bVar.a();
    }

    @Override
    public final Object execute() {
        // Runs as a critical section under the synchronization guard, returning the stored client
        // metrics as the guarded result.
        return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
    }

    @Override
    public final void run() {
        ThreeDsPresenter threeDsPresenter = (ThreeDsPresenter) this.target;
        Checks.checkParameter(threeDsPresenter, "this$0");
        threeDsPresenter.startEnrollmentCheck();
    }

    @Override
    public final Task then(Object obj) {
        // SuccessContinuation form: obj is the ConfigContainer the previous task produced; the
        // stored fetch response and that container go to the helper, whose Task is returned.
        return ConfigFetchHandler.b((ConfigFetchHandler.FetchResponse) this.target, (ConfigContainer) obj);
    }

    @Override
    public final Object e() {
        // Database getter for the event store; it returns the schema manager's writable database.
        return ((SchemaManager) this.target).getWritableDatabase();
    }
}
