/*
 * Stands in for many small single-method callbacks used by Firebase, data transport, Material
 * animation, text selection and a settings switch, with kind choosing which static helper a call
 * forwards to. The kind-aware methods each switch over their own range of values and send any
 * value they do not list to their default branch, so an instance is meaningful only for the method
 * whose range holds its kind. gammaEncode, processRegistrar, shouldRetry and onCheckChanged ignore
 * kind and behave the same for every instance.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;
import android.view.View;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.MultiViewUpdateListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.syralor.handset.navigationDrawer.settings.SettingsActivity;
import com.syralor.handset.ui.SwitchTextView;

import java.net.URL;
import java.util.List;

public final class ObfuscatedDispatcher implements TextLayoutFactory, TransferFunction, RetryStrategy, SQLiteEventStore.a, MultiViewUpdateListener.a, LibraryVersionComponent.VersionExtractor, ComponentRegistrarProcessor, CrashlyticsReportJsonTransform.a, Transformer, SuccessContinuation, SwitchTextView.CheckChangeListener {
    /**
     * Values named across the switches run from 0 to 27; each method treats values outside its own
     * list as its default case.
     */
    public final int kind;

    public ObfuscatedDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(JsonReader jsonReader) {
        // Kinds 19 to 23 each forward the reader to a different static method of
        // CrashlyticsReportJsonTransform; every other kind uses a.
        switch (this.kind) {
            case 19:
                return CrashlyticsReportJsonTransform.c(jsonReader);
            case 20:
                return CrashlyticsReportJsonTransform.b(jsonReader);
            case 21:
                return CrashlyticsReportJsonTransform.d(jsonReader);
            case 22:
                return CrashlyticsReportJsonTransform.i(jsonReader);
            case 23:
                return CrashlyticsReportJsonTransform.e(jsonReader);
            default:
                return CrashlyticsReportJsonTransform.a(jsonReader);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 5 to 10 forward to SQLiteEventStore helpers taking a Throwable, database or
        // cursor, so the argument must match the kind's cast or a ClassCastException follows; any
        // other kind passes a CrashlyticsReport to DataTransportCrashlyticsReportSender.a.
        switch (this.kind) {
            case 5:
                return SQLiteEventStore.J((Throwable) obj);
            case 6:
                return SQLiteEventStore.z((SQLiteDatabase) obj);
            case 7:
                return SQLiteEventStore.G((Cursor) obj);
            case 8:
                return SQLiteEventStore.d((Cursor) obj);
            case 9:
                return SQLiteEventStore.u((SQLiteDatabase) obj);
            case 10:
                return SQLiteEventStore.c0((Cursor) obj);
            default:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
        }
    }

    @Override
    public final void b(ValueAnimator valueAnimator, View view) {
        // Kinds 11 to 13 and the default each forward the animator and view to a different
        // MultiViewUpdateListener method.
        switch (this.kind) {
            case 11:
                MultiViewUpdateListener.d(valueAnimator, view);
                return;
            case 12:
                MultiViewUpdateListener.a(valueAnimator, view);
                return;
            case 13:
                MultiViewUpdateListener.b(valueAnimator, view);
                return;
            default:
                MultiViewUpdateListener.c(valueAnimator, view);
                return;
        }
    }

    @Override
    public final TextSelection create(SelectionState state) {
        int kind = this.kind;
        CrossState crossed = CrossState.CROSSED;
        SelectionInfo info = state.info;
        // Kind 0 rebuilds the selection from the info's start and end offsets, kind 1 delegates to
        // createLayout with the LineOffsetMeasure default, and other kinds adjust the previous
        // selection.
        switch (kind) {
            case 0:
                // The new selection counts as crossed only when the info's cross status is
                // CROSSED.
                return new TextSelection(info.anchorAt(info.startOffset), info.anchorAt(info.endOffset), info.crossStatus() == crossed);
            case 1:
                return SelectionHandlesKt.createLayout(state, TextLayoutFactory.Defaults.LineOffsetMeasure.INSTANCE);
            default:
                TextSelection selection = state.previousSelection;
                // With no previous selection, the shared initial factory builds one from scratch.
                if (selection == null) {
                    selection = TextLayoutFactory.Defaults.initial.create(state);
                } else {
                    boolean isStartHandle = state.isStartHandle;
                    TextSelection.AnchorInfo original = selection.end;
                    TextSelection.AnchorInfo start = selection.start;
                    TextSelection.AnchorInfo adjusted;
                    TextSelection.AnchorInfo newStart;
                    TextSelection.AnchorInfo newEnd;
                    // Only the handle being dragged is adjusted; the other one stays put
                    if (isStartHandle) {
                        adjusted = SelectionHandlesKt.adjustHandle(state, info, start);
                        newStart = adjusted;
                        newEnd = original;
                        // original now holds the dragged start handle's old anchor, so the check
                        // below compares the adjusted handle with its own earlier value in both
                        // branches.
                        original = start;
                    } else {
                        adjusted = SelectionHandlesKt.adjustHandle(state, info, original);
                        newStart = start;
                        newEnd = adjusted;
                    }
                    // An unchanged handle returns the previous selection as it was; otherwise a
                    // new selection is built and widened by expandToWord.
                    if (!Intrinsics.a(adjusted, original)) {
                        // True when the status is CROSSED, or when it is COLLAPSED and the new
                        // start offset exceeds the new end; COLLAPSED with start 8 and end 5 gives
                        // true, with 5 and 8 false, and any other status gives false.
                        boolean handlesCrossed = !(info.crossStatus() != crossed
                                && (info.crossStatus() != CrossState.COLLAPSED || newStart.offset <= newEnd.offset));
                        selection = SelectionHandlesKt.expandToWord(new TextSelection(newStart, newEnd, handlesCrossed), state);
                    }
                }
                return selection;
        }
    }

    @Override
    public final double gammaEncode(double value) {
        float[] primaries = ColorSpaceConstants.primaries;
        double magnitude;
        // For 0.5 the curve branch gives (0.9478672985781991 × 0.5 + 0.05213270142180095)^2.4 ≈
        // 0.214; for -0.02 the linear branch gives -0.02 × 0.07739938080495357 ≈ -0.00155.
        if (value < 0.0) {
            magnitude = -value;
        } else {
            magnitude = value;
        }
        // Piecewise sRGB transfer curve, applied symmetrically to negative input
        return Math.copySign(magnitude >= 0.04045 ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                : magnitude * 0.07739938080495357, value);
    }

    @Override
    public final String extract(Object obj) {
        // Kind 16 reads from the Context through FirebaseCommonRegistrar.b; any other kind uses a.
        switch (this.kind) {
            case 16:
                return FirebaseCommonRegistrar.b((Context) obj);
            default:
                return FirebaseCommonRegistrar.a((Context) obj);
        }
    }

    @Override
    public final void onCheckChanged(SwitchTextView switchTextView, boolean z) {
        int defaultValue = SettingsActivity.DEFAULT_VALUE;
        // Each switch change stores the new checked state through CredentialStore.setEnabled,
        // whatever the kind.
        CredentialStore.setEnabled(z);
    }

    @Override
    public final List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's component list as reported, with no filtering.
        return componentRegistrar.getComponents();
    }

    @Override
    public final Object shouldRetry(Object obj, Object obj2) {
        // Both arguments are cast to the transport's request and response types, so other objects
        // fail here.
        com.google.android.datatransport.cct.a.a_2 request = (com.google.android.datatransport.cct.a.a_2) obj;
        com.google.android.datatransport.cct.a.b response = (com.google.android.datatransport.cct.a.b) obj2;
        URL url = response.b;
        // Retry only when the response carries a redirect target
        if (url != null) {
            Logging.d("CctTransportBackend", "Following redirect to: %s", url);
            // The retried request takes the redirect URL and keeps the old request's b and c
            // values; returning null stops the retrying.
            return new com.google.android.datatransport.cct.a.a_2(response.b, request.b, request.c);
        }
        return null;
    }

    @Override
    public final Task then(Object obj) {
        // Kind 26 passes a ConfigContainer to FirebaseRemoteConfig.c; 27 and any other kind pass a
        // FetchResponse to e or f.
        switch (this.kind) {
            case 26:
                return FirebaseRemoteConfig.c((ConfigContainer) obj);
            case 27:
                return FirebaseRemoteConfig.e((ConfigFetchHandler.FetchResponse) obj);
            default:
                return FirebaseRemoteConfig.f((ConfigFetchHandler.FetchResponse) obj);
        }
    }
}
