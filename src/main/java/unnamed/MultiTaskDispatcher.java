/*
 * Routes callbacks from many unrelated interfaces through one class, each instance holding an int
 * kind and a target object fixed at construction. The interface method a caller invokes picks the
 * family of work; inside methods that switch, kind picks the branch, casts target to the type that
 * branch needs and forwards to it, and an unlisted kind falls to the default branch. Kind and
 * target must match, or the cast throws ClassCastException. No state is shared beyond the two
 * final fields.
 */
package unnamed;

import android.animation.Animator;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.SearchView;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.syralor.cardvaultservice.entity.CardVaultEntity;
import com.syralor.datepickernew.R;
import com.syralor.handset.account.AddPaymentCardActivity;
import com.syralor.handset.account.AdditionalDriverDetailsActivity;
import com.syralor.handset.amend.AmendSummaryActivity;
import com.syralor.handset.bookingProcess.BookingSummaryActivity;
import com.syralor.handset.location.LocationSearchFragment;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.navigationDrawer.settings.SettingsActivity;
import com.syralor.handset.parkingBuddy.ParkingBuddyActivity;
import com.syralor.handset.trips.AddFullProtectionActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// One object serving many callback interfaces; kind selects which behaviour runs on target.
public final class MultiTaskDispatcher implements ValueCallback2, TransferFunction, Function, SynchronizationGuard.CriticalSection, SQLiteEventStore.c, SQLiteEventStore.a, CanvasCompat.CanvasOperation, ListenerHolder2, AnimatableView.Listener, ShapeAppearanceModel.CornerSizeUnaryOperator, AnalyticsEventLogger, com.google.android.gms.tasks.Continuation, OnSuccessListener, Transformer, ThrowingConsumer, GoogleMap.OnMapClickListener, Subscribable, SearchView.l {
    /**
     * Branch selector; the values tested are 0, 1, 3, 4, 5, 8, 15, 16 and 20 to 24, and methods
     * without a switch ignore it.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call; its runtime type must be what the chosen branch casts it
     * to.
     */
    public final Object target;

    public MultiTaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 15 passes the task to SessionReportingCoordinator.b, kind 16 to Utils.b with a
     * CountDownLatch target, and any other kind to Utils.a with a TaskCompletionSource target.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 15:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) target, task);
            case 16:
                return Utils.b((CountDownLatch) target, task);
            default:
                return Utils.a((TaskCompletionSource) target, task);
        }
    }

    /**
     * Kind 3 performs the upload below, kind 8 hands a Map target and Cursor input to
     * SQLiteEventStore.O, and any other kind passes a SessionEvent to EventGDTLogger.a; every
     * Throwable, checked or not, leaves through sneakyThrow unchanged.
     */
    @Override
    public final Object apply(Object input) {
        try {
            int kind = this.kind;
            Object target = this.target;
            switch (kind) {
                // request.a is the URL opened, request.b the payload given to the backend's
                // encoder and request.c an optional API key; each path returns a result of status
                // code, redirect URL or null, and wait in milliseconds.
                case 3: {
                    com.google.android.datatransport.cct.a backend = (com.google.android.datatransport.cct.a) target;
                    com.google.android.datatransport.cct.a.a_2 request = (com.google.android.datatransport.cct.a.a_2) input;
                    Logging.i("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // Connect timeout is fixed at 30000 ms (30 s); the read timeout comes from the
                    // backend's g field.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed here, so a 301, 302 or 307 reaches the check
                    // below and goes back to the caller.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
                    // The body is always sent gzipped; the reply's own Content-Encoding later
                    // decides whether it is unzipped.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Write the gzipped request body.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        // Closing the resources at the end of this block, gzip stream first,
                        // writes the gzip trailer before the response code is requested.
                        backend.a.encode(request.b, new BufferedWriter(new OutputStreamWriter(gzipStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new com.google.android.datatransport.cct.a.b(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new com.google.android.datatransport.cct.a.b(400, null, 0L);
                    }
                    // An IOException from reading the status is not mapped to a code and
                    // propagates through sneakyThrow.
                    int responseCode = connection.getResponseCode();
                    Logging.i("CctTransportBackend", "Status Code: %d", responseCode);
                    Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
                    Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
                    // Example: a 307 reply returns (307, URL built from its Location header, 0).
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new com.google.android.datatransport.cct.a.b(responseCode, new URL(location), 0L);
                    }
                    // Any other non-200 code, such as 404, returns (code, null, 0) without reading
                    // the body.
                    if (responseCode != 200) {
                        return new com.google.android.datatransport.cct.a.b(responseCode, null, 0L);
                    }
                    try (InputStream inputStream = connection.getInputStream();
                         InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream)
                                 : inputStream) {
                        // On 200 only the parsed LogResponse's next-request wait is kept, giving
                        // (200, null, wait).
                        long nextRequestWaitMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(responseStream)))
                                .getNextRequestWaitMillis();
                        return new com.google.android.datatransport.cct.a.b(responseCode, null, nextRequestWaitMillis);
                    }
                }
                case 8:
                    return SQLiteEventStore.O((Map) target, (Cursor) input);
                default:
                    return EventGDTLogger.a((EventGDTLogger) target, (SessionEvent) input);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, and
        // the erased cast rethrows the original throwable as is; the return type lets callers
        // write throw sneakyThrow(...) to end the branch.
        throw (T) thrown;
    }

    /**
     * Ignores kind; a completed ThreeDsSession asks its callback for the result, otherwise
     * authentication is started with two null arguments, each through a listener built from the
     * session and the emitter.
     */
    @Override
    public final void subscribe(SingleTask.Emitter emitter) {
        ThreeDsSession session = (ThreeDsSession) this.target;
        boolean completed = session.completed;
        ThreeDsCallback threeDsCallback = session.callback;
        if (completed) {
            threeDsCallback.onResult(new ThreeDsResultListener(session, emitter));
        } else {
            threeDsCallback.onAuthenticate(new ThreeDsAuthListener(session, emitter), null, null);
        }
    }

    /**
     * Ignores kind and passes the SQLiteDatabase target to SQLiteEventStore.C.
     */
    @Override
    public final Object e() {
        return SQLiteEventStore.C((SQLiteDatabase) this.target);
    }

    /**
     * Kind 1 applies the target RGB color space's EOTF, turning an encoded value into a linear
     * one, and a non-RGB ColorSpace fails the cast; any other kind runs the RgbModel's transfer
     * and passes the result with its min and max to NumberRanges.coerceIn.
     */
    @Override
    public final double transform(double d) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                return ((ColorSpace.Rgb) ((ColorSpace) target)).getEotf().applyAsDouble(d);
            default:
                RgbModel model = (RgbModel) target;
                return NumberRanges.coerceIn(model.transfer.transform(d), model.min, model.max);
        }
    }

    /**
     * Runs as a SynchronizationGuard critical section: kind 4 calls cleanUp on the EventStore
     * target, kind 5 Uploader.c, and any other kind WorkInitializer.a, returning the helper's
     * value.
     */
    @Override // SynchronizationGuard.CriticalSection
    public final Object execute() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 4:
                return ((EventStore) target).cleanUp();
            case 5:
                return Uploader.c((Uploader) target);
            default:
                return WorkInitializer.a((WorkInitializer) target);
        }
    }

    /**
     * Ignores kind and forwards every event name and Bundle to AnalyticsDeferredProxy.b with the
     * target proxy.
     */
    @Override // com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
    public final void logEvent(String str, final Bundle bundle) {
        AnalyticsDeferredProxy.b((AnalyticsDeferredProxy) this.target, str, bundle);
    }

    /**
     * Starts the target Animator again each time the view reports its animation ended.
     */
    @Override // com.google.android.material.animation.AnimatableView.Listener
    public final void onAnimationEnd() {
        ((Animator) this.target).start();
    }

    /**
     * The clicked LatLng is never used; only the current panel state decides what happens.
     */
    @Override // com.google.android.gms.maps.GoogleMap.OnMapClickListener
    public final void onMapClick(LatLng latLng) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 24:
                LocationSearchFragment locationSearchFragment = (LocationSearchFragment) target;
                // Kind 24: ordinal 0 switches to COLLAPSED_LIST and moves the panel to
                // collapsedOffset, ordinal 2 switches to LIST at listOffset, and any other ordinal
                // leaves the fragment unchanged.
                int ordinal = locationSearchFragment.displayMode.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 2) {
                        return;
                    }
                    locationSearchFragment.displayMode = LocationSearchFragment.DisplayMode.LIST;
                    locationSearchFragment.panel.moveTo(locationSearchFragment.listOffset);
                    return;
                }
                locationSearchFragment.displayMode = LocationSearchFragment.DisplayMode.COLLAPSED_LIST;
                locationSearchFragment.panel.moveTo(locationSearchFragment.collapsedOffset);
                return;
            default:
                ParkingBuddyActivity parkingBuddyActivity = (ParkingBuddyActivity) target;
                // Visibility 0 is View.VISIBLE, so only a visible navigation panel is animated.
                if (parkingBuddyActivity.navigationPanel.getVisibility() != 0) {
                    return;
                }
                ParkingBuddyActivity.animateLayoutHeight(parkingBuddyActivity.navigationPanel, new ParkingPanelAnimationListener(parkingBuddyActivity));
                return;
        }
    }

    /**
     * Ignores kind; the result must be a Boolean or null to pass the cast.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        RemoteConfigManager.b((RemoteConfigManager) this.target, (Boolean) result);
    }

    /**
     * Ignores kind and delegates each canvas operation to NavigationView.a with the target view.
     */
    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void run(Canvas canvas) {
        NavigationView.a((NavigationView) this.target, canvas);
    }

    /**
     * Kind 0 reads the ObservableState's value at call time, so the latest Transform stored there
     * is the one invoked; any other kind handles an ActivityResult for SettingsActivity.
     */
    @Override
    public final void accept2(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Transform) ((ObservableState) target).getValue()).invoke(value);
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                ActivityResult activityResult = (ActivityResult) value;
                int defaultValue = SettingsActivity.DEFAULT_VALUE;
                settingsActivity.getClass();
                // Only a value of 2 in the result's a field shows the error snackbar; any other
                // value is ignored.
                if (activityResult.a == 2) {
                    settingsActivity.showErrorSnackbar(R.string.androidp_preload_generic_error_message_improved_no_phone);
                    return;
                }
                return;
        }
    }

    /**
     * The value's type depends on kind: a CardVaultEntity for 20, a Throwable for 21 and 22, a
     * Currency for 23 and an ApiResult otherwise.
     */
    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 20:
                AddPaymentCardActivity addPaymentCardActivity = (AddPaymentCardActivity) target;
                CardVaultEntity cardVaultEntity = (CardVaultEntity) value;
                int requestCode = AddPaymentCardActivity.REQUEST_CODE;
                addPaymentCardActivity.getClass();
                // The vault token, the account's Secure reached through the service locator, and
                // the checkbox state go to the presenter; a null link in that account chain throws
                // NullPointerException.
                String token = cardVaultEntity.getToken();
                ServiceLocator.Companion.getClass();
                Secure secure = ((AppComponent) ServiceLocator.provider.get(addPaymentCardActivity)).accountManager().session.getAccount().getIdentity().getPerson().getSecure();
                addPaymentCardActivity.presenter.doAddCardRequest(addPaymentCardActivity, secure, token, addPaymentCardActivity.binding.checkBox.isChecked());
                return;
            case 21:
                // Kinds 21 and 22 ignore the error itself and show the same generic error
                // snackbar.
                AdditionalDriverDetailsActivity additionalDriverDetailsActivity = (AdditionalDriverDetailsActivity) target;
                Throwable driverError = (Throwable) value;
                int driverStep = AdditionalDriverDetailsActivity.DRIVER_DETAILS_STEP;
                additionalDriverDetailsActivity.showErrorSnackbar(R.string.androidp_preload_generic_error_message);
                return;
            case 22:
                AmendSummaryActivity amendSummaryActivity = (AmendSummaryActivity) target;
                Throwable amendError = (Throwable) value;
                int amendCode = AmendSummaryActivity.DEFAULT_CODE;
                amendSummaryActivity.showErrorSnackbar(R.string.androidp_preload_generic_error_message);
                return;
            case 23:
                BookingSummaryActivity bookingSummaryActivity = (BookingSummaryActivity) target;
                Currency currency = (Currency) value;
                int bookingId = BookingSummaryActivity.DEFAULT_ID;
                // The loading view is hidden and the currency stored before populateSummary is
                // called.
                bookingSummaryActivity.hideLoadingFragment();
                bookingSummaryActivity.currency = currency;
                bookingSummaryActivity.populateSummary();
                return;
            default:
                AddFullProtectionActivity addFullProtectionActivity = (AddFullProtectionActivity) target;
                ApiResult apiResult = (ApiResult) value;
                int protectionFlag = AddFullProtectionActivity.DEFAULT_FLAG;
                addFullProtectionActivity.hideLoadingFragment();
                // A non-null result sets RESULT_OK (-1) and finishes the screen; a null result
                // keeps it open and shows the call-support failure.
                if (apiResult.getResult() != null) {
                    addFullProtectionActivity.setResult(-1);
                    addFullProtectionActivity.finish();
                    return;
                } else {
                    addFullProtectionActivity.showCallSupportFailure();
                    return;
                }
        }
    }

    /**
     * Ignores kind and converts the given corner size into one relative to the target RectF.
     */
    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public final CornerSize apply(CornerSize cornerSize) {
        RectF rectF = (RectF) this.target;
        RectF sharedRect = ShapeUtils.RECT;
        return RelativeCornerSize.createFromCornerSize(rectF, cornerSize);
    }
}
