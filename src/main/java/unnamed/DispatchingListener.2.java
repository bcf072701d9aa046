/*
 * One object serves four callback interfaces, and each callback casts target to the type it
 * expects. The two-argument accept takes a trip lookup result for a booking details fragment. On a
 * list that matches the search it keeps the first trip, then routes by the fragment's
 * pending-request flags: quote screen, reload, customer-relations case request, forced reload,
 * full protection, or plain display. On an error it shows a dialog chosen by the service error
 * code. The one-argument accept shows a quote in a loaded currency for kind 3 and moves the trip
 * tabs for any other kind; run rebuilds the application's services.
 */
package unnamed;

// Piece of DispatchingListener.java: the first-commit members that still cannot compile; the others
// (experiment match, e-voucher PDF, quote watchdog check, crash reporting) stand in A again.
// - accept(Object, Object): the trip-list consumer of an older BookingDetailsFragment: it reads
//   fragment members the fragment has not (host, searchCriteria, updateViews, reloadRequested,
//   caseRequested, fullProtectionRequested, offer, showTrip, reloadTrip...) and classes no file
//   declares (TripFilter via AppGraphImpl, BookingDialogAction, CaseRequestBuilder, ServiceClient,
//   CaseResponseObserver, TripPricing, TripOffers, MessageFormatter). The fragment's kind 1 (the same
//   request) stands in A.
// - accept(Object) kind 3: QuoteCurrencyRequest and QuoteDetailsActivity.showQuote, which no file
//   declares and nothing creates (the quote screen books with the default currency: fetchBooking).
// - accept(Object) default: the trip tabs of TripsTabsController, TabRequest and TripListView, which
//   no file declares; TripsPagerFragment switches its tabs itself (its own tab observer).
// - run(): SyraLorApp.services and ServiceLocator.of(..).create, which neither declares; nothing
//   creates the task (TaskQueue.Task, no file).

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.model.response.AppBookingCRCase;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.TripList;
import com.syralor.handset.trips.AddFullProtectionActivity;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.trips.QuoteDetailsActivity;
import com.syralor.rcnetwork.currencies.CurrencyFormat;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * kind only matters to accept(Object); a listener must be built with the target its callback casts
 * to, or that cast throws ClassCastException.
 */
final class DispatchingListener implements ValueConsumer, Action, PairConsumer, TaskQueue.Task {
    public final int kind;
    public final Object target;

    public DispatchingListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws JSONException {
        // Both arguments can be set in one call: the list is handled first and the error
        // afterwards, so the trip handling runs and then an error dialog appears.
        BookingDetailsFragment fragment = (BookingDetailsFragment) this.target;
        List list = (List) obj;
        Throwable error = (Throwable) obj2;
        // This not-found message is kept only for error code 108; it is only read on the error
        // path.
        int messageRes = R.string.androidp_preload_voucher_BookingNotFoundMessage;
        if (list != null) {
            Activity activity = fragment.host;
            // A destroyed or finishing host gets no view updates, but an error passed with the
            // list is still reported below.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                // The refresh layout is looked up again on every result and stored on the fragment
                // before its spinner is stopped.
                fragment.swipeRefresh = (SwipeRefreshLayout) fragment.rootView.findViewById(R.id.swipe_refresh_layout);
                fragment.swipeRefresh.setRefreshing(false);
                fragment.host.hideLoadingFragment();
                fragment.updateViews();
                TripList tripList = new TripList();
                // toArray with an empty array sizes the result to the list, so the TripList holds
                // exactly the received trips.
                tripList.setTrips((Trip[]) list.toArray(new Trip[0]));
                Context context = fragment.requireContext();
                // Not found covers both a failed match with the fragment's search criteria and an
                // empty list; matches runs first, so it also sees an empty TripList.
                if (!((AppGraphImpl) AppGraph.Companion.from(context)).trips().tripFilter().matches(tripList, fragment.searchCriteria) || tripList.getTrips() == null || tripList.getTrips().length <= 0) {
                    BaseActivity host = fragment.host;
                    if (host != null) {
                        host.showOneButtonDialogFragment(fragment.getString(R.string.androidp_preload_voucher_BookingNotFoundMessage),
                                fragment.getString(R.string.androidp_preload_ok), new BookingDialogAction(fragment, 1));
                    }
                } else {
                    // Only the first trip is used; its JSON is kept on the fragment for the
                    // screens started below.
                    fragment.trip = (Trip) list.get(0);
                    fragment.tripJson = new Gson().toJson(fragment.trip);
                    // A quote goes to the quote screen and this host finishes, so none of the flag
                    // branches runs for it.
                    if (fragment.trip.getAdditionalAppInfo().getBookingStatus().isQuote()) {
                        BookingDetailsActivity bookingDetailsActivity = fragment.host;
                        String tripJson = fragment.tripJson;
                        boolean launchedFromDeeplink = fragment.launchedFromDeeplink;
                        Intent intent = new Intent(bookingDetailsActivity, QuoteDetailsActivity.class);
                        intent.putExtra("extra.trip_json_string", tripJson);
                        intent.putExtra("extra.is_launched_from_deeplink", launchedFromDeeplink);
                        fragment.startActivity(intent);
                        Activity hostActivity = fragment.host;
                        if (hostActivity != null) {
                            hostActivity.finish();
                        }
                    } else if (fragment.reloadRequested) {
                        fragment.reloadRequested = false;
                        // false is a normal reload; the forced branch below passes true.
                        fragment.reloadTrip(false);
                    } else if (fragment.caseRequested) {
                        fragment.caseRequested = false;
                        // Both case flags are cleared before the trip is shown and the request is
                        // sent.
                        fragment.caseDialogPending = false;
                        fragment.showTrip();
                        String reference = fragment.trip.getBooking().getReference();
                        String email = fragment.trip.getBooking().getDriverInfo().getEmail();
                        // Without a booking reference or a driver email no case request is made;
                        // the trip has already been shown.
                        if (reference != null && email != null) {
                            CaseRequestBuilder requestBuilder = new CaseRequestBuilder(fragment.requireContext());
                            // The loader is shown before the connectivity check; offline it is
                            // hidden again and a snackbar reports the missing connection.
                            fragment.host.showLoadingFragment(LoadingFragment.Type.GENERIC);
                            if (Connectivity.isOnline(fragment.requireContext())) {
                                DisposableBag disposable = fragment.disposable;
                                // Body shape: {"AppBookingCRCaseRQ": {base fields, "bookingRef":
                                // reference, "bookingEmail": email}}; put can throw JSONException,
                                // which this method declares.
                                JSONObject request = CaseRequestBuilder.baseRequest(requestBuilder, false, 7);
                                request.put("bookingRef", reference);
                                request.put("bookingEmail", email);
                                JSONObject body = new JSONObject();
                                body.put("AppBookingCRCaseRQ", request);
                                ServiceClient client = ServiceClient.INSTANCE;
                                Gson gson = new Gson();
                                // The request runs on the io scheduler and delivers on the main
                                // thread; the observer joins the fragment's disposable bag so it
                                // is disposed with the fragment's other subscriptions.
                                PendingRequest pending = client.doServiceRequest(body, requestBuilder.endpoint, gson, AppBookingCRCase.class).workOn(WorkSchedulers.io).deliverOn(MainThread.scheduler());
                                CaseResponseObserver observer = new CaseResponseObserver(fragment);
                                pending.subscribe(observer);
                                disposable.add(observer);
                            } else if (fragment.getActivity() instanceof BaseActivity) {
                                fragment.host.hideLoadingFragment();
                                ((BaseActivity) fragment.getActivity()).showErrorSnackbar(fragment.getString(R.string.androidp_preload_no_internet_connection));
                            }
                        }
                    } else if (fragment.forcedReloadRequested) {
                        fragment.forcedReloadRequested = false;
                        fragment.reloadTrip(true);
                    } else if (fragment.fullProtectionRequested) {
                        fragment.fullProtectionRequested = false;
                        // An offer held by the fragment wins over the trip's own protection offer;
                        // both need the fragment arguments for the trip JSON, and with neither the
                        // host finishes. Request code 401 tags the result that comes back to this
                        // fragment.
                        if (!(fragment.offer == null || fragment.getArguments() == null)) {
                            fragment.startActivityForResult(AddFullProtectionActivity.intentWithOffer(fragment.host,
                                    fragment.trip.getBooking().getReference(), fragment.trip.getBooking().getDriverInfo().getEmail(),
                                    fragment.getArguments().getString("arg.trip_json"), fragment.offer,
                                    fragment.trip.getBooking().getVehicleInfo().getSupplier().getName(),
                                    TripPricing.price(fragment.trip, ((AppGraphImpl) AppGraph.Companion.from(fragment.requireActivity())).config().market)), 401);
                        } else if (!(TripOffers.protectionOffer(fragment.trip) == null || fragment.getArguments() == null)) {
                            fragment.startActivityForResult(AddFullProtectionActivity.intentWithTripOffer(fragment.host,
                                    fragment.trip.getBooking().getReference(), fragment.trip.getBooking().getDriverInfo().getEmail(),
                                    fragment.getArguments().getString("arg.trip_json"), TripOffers.protectionOffer(fragment.trip),
                                    fragment.trip.getBooking().getVehicleInfo().getSupplier().getName(),
                                    TripPricing.price(fragment.trip, ((AppGraphImpl) AppGraph.Companion.from(fragment.requireActivity())).config().market)), 401);
                        } else {
                            Activity hostActivity = fragment.host;
                            if (hostActivity != null) {
                                hostActivity.finish();
                            }
                        }
                    } else if (!fragment.trip.getAdditionalAppInfo().getBookingStatus().isQuote()) {
                        fragment.showTrip();
                    }
                }
            }
        }
        // The cast assumes every error is a ServiceError; the dialog is shown even when a list
        // arrived too.
        if (error != null) {
            int code = ((ServiceError) error).code;
            // Example: code 91 or 92 gives the email and reference message, 108 keeps the
            // not-found message, and 500 gives the server error.
            if (code == 91 || code == 92) {
                messageRes = R.string.androidp_preload_myAccount_email_ref_error;
            } else if (code != 108) {
                messageRes = R.string.androidp_preload_error_server;
            }
            BaseActivity host = fragment.host;
            if (host != null) {
                // The two dialogs differ in the action they pass: 0 here for an error, 1 for a
                // booking not found.
                host.showOneButtonDialogFragment(MessageFormatter.format(fragment.getContext(), 0, fragment.getString(messageRes)),
                        fragment.getString(R.string.androidp_preload_ok), new BookingDialogAction(fragment, 0));
            }
        }
    }

    @Override
    public final void accept(Object obj) {
        // kind 3: currency loaded for a quote; any other value: tab selection.
        switch (this.kind) {
            // Target is the pending quote request and the value is the loaded currency format; the
            // quote is shown in that currency with the request's navigator and options.
            case 3:
                QuoteCurrencyRequest currencyRequest = (QuoteCurrencyRequest) this.target;
                CurrencyFormat currencyFormat = (CurrencyFormat) obj;
                QuoteDetailsActivity quoteActivity = currencyRequest.activity;
                BookingNavigator navigator = currencyRequest.navigator;
                new CurrencyConverter();
                quoteActivity.showQuote(navigator, CurrencyConverter.toCurrency(currencyFormat), currencyRequest.options);
                return;
            // Every kind other than 3 treats the target as the tabs controller and the value as a
            // tab request.
            default:
                TripsTabsController controller = (TripsTabsController) this.target;
                TabRequest tabRequest = (TabRequest) obj;
                // Tab index to pager page: 0 upcoming, 1 previous, 2 quotes; any other index
                // changes nothing. Example: index 2 with refresh true shows page 2, sets QUOTES,
                // stores true and reloads the quotes list with true.
                int position = tabRequest.tab.index;
                boolean refresh = tabRequest.refresh;
                if (position == 0) {
                    TripsTabsController.Tab tab = TripsTabsController.Tab.UPCOMING;
                    ViewPager pager = controller.views.pager;
                    pager.setCurrentItem(0);
                    controller.currentTab = tab;
                    // The refresh choice is stored even when this tab's list is null and no reload
                    // happens here.
                    controller.refreshRequested = refresh;
                    TripListView upcomingList = controller.upcomingList;
                    if (upcomingList != null) {
                        upcomingList.reload(refresh);
                    }
                } else if (position == 2) {
                    TripsTabsController.Tab tab = TripsTabsController.Tab.QUOTES;
                    ViewPager pager = controller.views.pager;
                    pager.setCurrentItem(2);
                    controller.currentTab = tab;
                    controller.refreshRequested = refresh;
                    TripListView quotesList = controller.quotesList;
                    if (quotesList != null) {
                        quotesList.reload(refresh);
                    }
                } else if (position == 1) {
                    TripsTabsController.Tab tab = TripsTabsController.Tab.PREVIOUS;
                    ViewPager pager = controller.views.pager;
                    pager.setCurrentItem(1);
                    controller.currentTab = tab;
                    controller.refreshRequested = refresh;
                    TripListView previousList = controller.previousList;
                    if (previousList != null) {
                        previousList.reload(refresh);
                    }
                }
                return;
        }
    }

    @Override
    public final void run() {
        // Target must be a Context; the services built from its application replace whatever the
        // application held.
        SyraLorApp syraLorApp = (SyraLorApp) ((Context) this.target).getApplicationContext();
        syraLorApp.services = ServiceLocator.of(syraLorApp).create(null);
    }
}
