/*
 * Lets one object serve as several unrelated library and app callbacks by holding a type code and
 * two operands captured at construction. Each interface method casts primary and secondary to the
 * types it needs, so a caller must pair the type code with matching operands or a
 * ClassCastException follows. subscribe uses type 5 to rebuild a location list and its map
 * markers, and any other type to start a 3-D Secure 2 transaction. then uses type 2 for a
 * remote-config fetch step and any other value for the realtime client step. The remaining methods
 * ignore type.
 */
package unnamed;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

import com.adyen.threeds2.AuthenticationRequestParameters;
import com.adyen.threeds2.ThreeDS2Service;
import com.adyen.threeds2.Transaction;
import com.adyen.threeds2.exception.InvalidInputException;
import com.adyen.threeds2.exception.SDKAlreadyInitializedException;
import com.adyen.threeds2.exception.SDKNotInitializedException;
import com.adyen.threeds2.exception.SDKRuntimeException;
import com.adyen.threeds2.parameters.ConfigParameters;
import com.adyen.threeds2.util.AdyenConfigParameters;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.syralor.handset.amend.AmendSummaryActivity;
import com.syralor.handset.location.LocationSearchFragment;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.gson.BasketPrices;
import com.syralor.handset.model.response.gson.LocationGroupDetail;
import com.syralor.handset.threeds.model.AuthAdditionalDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callback shared by several unrelated call sites; {@code type} selects the behaviour
 * where one interface method serves more than one of them.
 */
public final class DispatchingHandler implements SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, Continuation, ThrowingConsumer, Subscribable, NestedScrollView.c {
    /**
     * Its runtime type depends on which interface method runs and, for subscribe and then, on
     * type.
     */
    public final Object primary;
    public final Object secondary;
    /**
     * Read only by subscribe (5 versus any other value) and then (2 versus any other value).
     */
    public final int type;

    public DispatchingHandler(int type, Object primary, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void subscribe(SingleCreation.ResultEmitter emitter) {
        switch(this.type) {
            case 5:
                // For type 5, primary must be the fragment and secondary the loaded location list.
                LocationSearchFragment fragment = (LocationSearchFragment)this.primary;
                List locations = (List)this.secondary;
                // Loading is hidden before the empty check, so it goes away whether or not results
                // arrived.
                fragment.loadingController.hideLoadingFragment();
                if (locations.isEmpty()) {
                    // 0 is View.VISIBLE; an empty list leaves fragment.locations, the adapter and
                    // any markers as they were.
                    fragment.emptyView.setVisibility(0);
                } else {
                    // This settings flag is handed to the item click listener below.
                    boolean combineESS = ((AppComponent)AppComponentHolder.AppComponentAccess.getComponent(fragment.requireContext())).getAppGraph().settings.isEnabled();
                    // The adapter and the marker loop both read fragment.locations, so it must be
                    // replaced first.
                    fragment.locations = locations;

                    LocationListAdapter adapter = new LocationListAdapter();
                    adapter.context = fragment.getContext();
                    adapter.locations = fragment.locations;
                    adapter.showAll = fragment.showAll;
                    fragment.listPanel.setListAdapter(adapter);
                    fragment.listPanel.setOnItemClickListener(new LocationItemClickListener(fragment, combineESS));

                    fragment.viewMode = LocationSearchFragment.ViewMode.LIST;

                    fragment.panelController.show(fragment.listPanel);

                    // With no map, only the list is updated.
                    if (fragment.map != null) {
                        // Clearing first keeps repeated results from stacking markers on the map.
                        fragment.map.clear();

                        // Rebuilt on each call as a lookup from each new Marker back to its
                        // location, for the fragment that is registered as marker click listener
                        // below.
                        fragment.markerDetails = new HashMap(fragment.locations.size());

                        for (LocationGroupDetail location : fragment.locations) {
                            BitmapDescriptor bmd = LocationSearchFragment.markerIcons.create(fragment.getMarkerType(location, false));
                            Marker newMarker = fragment.map.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).icon(bmd));
                            fragment.markerDetails.put(newMarker, location);
                        }

                        fragment.map.setOnMarkerClickListener(fragment);
                        fragment.map.setOnMapClickListener(new MultiTaskDispatcher(24, fragment));
                    }
                }
                break;
            default:
                // Any type other than 5 expects the 3-D Secure details in primary and the request
                // scope in secondary.
                AuthAdditionalDetails additionalDetails = (AuthAdditionalDetails)this.primary;
                RequestScope scope = (RequestScope)this.secondary;

                // Both are checked before the SDK is touched, so a null fails before any
                // initialization.
                NullChecks.checkNotNullParameter(additionalDetails, "$additionalDetails");
                NullChecks.checkNotNullParameter(scope, "this$0");
                try {
                    String directoryServerId = additionalDetails.getDirectoryServerId();
                    String publicKey = additionalDetails.getPublicKey();
                    ConfigParameters configParameters = new AdyenConfigParameters.Builder(directoryServerId, publicKey).build();
                    ThreeDS2Service service = ThreeDS2Service.INSTANCE;
                    Context applicationContext = scope.context.getApplicationContext();
                    // The shared service singleton is initialized with the application context
                    // rather than the scope's own context.
                    service.initialize(applicationContext, configParameters, null, scope.createCallback());
                    String messageVersion = additionalDetails.getMessageVersion();
                    // A missing message version falls back to "2.1.0"; for example, null gives
                    // createTransaction(null, "2.1.0").
                    Transaction transaction = service.createTransaction(null, messageVersion != null ? messageVersion : "2.1.0");
                    NullChecks.checkNotNullExpressionValue(transaction, "createTransaction(...)");
                    // Kept on the scope so later steps work on this same transaction.
                    scope.transaction = transaction;
                    AuthenticationRequestParameters requestParameters = transaction.getAuthenticationRequestParameters();
                    NullChecks.checkNotNullExpressionValue(requestParameters, "getAuthenticationRequestParameters(...)");
                    emitter.onSuccess(GeneralUtils.toThreeDsParams(requestParameters));
                } catch (InvalidInputException e) {
                    emitter.onSuccess(new ErrorResult(e));
                } catch (SDKNotInitializedException e) {
                    emitter.onSuccess(new ErrorResult(e));
                } catch (SDKAlreadyInitializedException e) {
                    emitter.onSuccess(new ErrorResult(e));
                } catch (SDKRuntimeException e) {
                    emitter.onSuccess(new ErrorResult(e));
                }
        }
    }

    @Override
    public final Object execute() {
        // Ignores type and always casts primary to Uploader and secondary to TransportContext.
        return Uploader.d((Uploader)this.primary, (TransportContext)this.secondary);
    }

    /**
     * Forwards the same provider to both handlers, primary first and secondary second.
     */
    @Override
    public final void handle(Provider provider) {
        ((Deferred.DeferredHandler)this.primary).handle(provider);
        ((Deferred.DeferredHandler)this.secondary).handle(provider);
    }

    @Override
    public final Object then(Task task) {
        switch(this.type) {
            case 2:
                return ConfigFetchHandler.d((ConfigFetchHandler)this.primary, (Map)this.secondary, task);
            default:
                // Any type other than 2 expects the realtime client in primary and a second Task
                // in secondary.
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient)this.primary, (Task)this.secondary, task);
        }
    }

    @Override
    public final void accept(Object value) {
        // primary must be the amend activity and secondary the new basket prices.
        AmendSummaryActivity activity = (AmendSummaryActivity)this.primary;
        BasketPrices newBasketPrices = (BasketPrices)this.secondary;
        Currency originalAmount = (Currency)value;
        // With no original amount, the booking currency format from the amend options is used in
        // its place.
        if (originalAmount == null) {
            activity.setOriginalAmend(activity.appAmend.getAmendOptions().getBookingCurrencyFormat(), newBasketPrices);
            return;
        } else {
            int state = AmendSummaryActivity.DEFAULT_STATE;
        }
        activity.setOriginalAmend(originalAmount, newBasketPrices);
    }
}
