/*
 * Drives a trip list screen that shows one of three states: a loading view, a list fed by a
 * CursorLoader, or an empty state. onAttach takes the host activity as both the booking-event
 * source and the login activity. onCreateView builds the views and the adapter, and onViewCreated
 * then registers for login changes, starts the loader and binds this fragment per trip type.
 * Fetches go through loadTrips to the activity. onLoadFinished and onResult then pick the visible
 * state. Subclasses supply the query parts, row layout, view holders and empty content.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syralor.datepickernew.R;

public abstract class AbstractTripListFragment extends BasePageFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks, BaseLoginActivity.LoginStatusListener, BookingEventListener.BookingEventCallback {

    /**
     * Set in onAttach from the host activity and cleared in onDetach, so every use between those
     * calls assumes a live activity.
     */
    public BaseLoginActivity loginActivity;
    public ListView listView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ViewGroup emptyContentContainer;
    public TripListAdapter adapter;
    public View loadingView;
    public TextView loadingStatusMessage;
    public SwipeRefreshLayout loadingSwipeRefreshLayout;
    public FloatingActionButton addTripFab;
    public View dismissView;

    /**
     * Add-trip UI in both showEmptyState and showTripList appears only when this is non-null and
     * addTripEnabled is true.
     */
    public TripPresenter.EmptyStateConfig emptyStateConfig;
    /**
     * The host activity cast in onAttach; it performs fetches and reports back through onResult.
     */
    public BookingEventListener tripListener;

    /**
     * Used to track if add trip is either feature toggled on or not.
     */
    public boolean addTripEnabled;

    /**
     * Receives the row index with list header views already subtracted by onItemClick.
     */
    public abstract void onItemSelected(View view, int position);

    public abstract TripItemViewHolder createViewHolder();

    public abstract int getLayoutResId();

    /**
     * Id passed to initLoader, so it must be unique among loaders of this fragment.
     */
    public abstract int getLoaderId();

    public abstract Uri getContentUri();

    public abstract int getTripType();

    /**
     * Each type here is bound to this fragment in onViewCreated and checked by hasDisplayedTrips.
     */
    public abstract int[] getTripTypes();

    public abstract String[] getProjection();

    public abstract String getSelection();

    public abstract String[] getSelectionArgs();

    public abstract String getSortOrder();

    public abstract void inflateEmptyContent(LayoutInflater inflater, ViewGroup container);

    public abstract void onAddTripClicked();

    /* member functions */
    public boolean isRefreshable() {
        // Decides whether onPageShown and the logged-in start in onViewCreated pass clear=true to
        // loadTrips; only PaymentCardsFragment instances get true.
        return this instanceof PaymentCardsFragment;
    }

    public String getEmptyMessage() {
        return "";
    }

    /** The dimmed menu over the list is up; back closes it, as its close button does (handleBack). */
    public boolean isPrimaryViewVisible() {
        return dismissView != null && dismissView.getVisibility() == View.VISIBLE;
    }

    public void handleBack() {
        // Assumes onCreateView has already run, since dismissView is only set there.
        dismissView.setVisibility(View.GONE);
    }

    /**
     * Does nothing if there is no listener (before onAttach or after onDetach); otherwise asks it
     * to select this fragment's trip type, with clear passed through.
     */
    public void loadTrips(boolean clear) {
        if (tripListener != null) {
            tripListener.setSelected(getTripType(), clear);
        }
    }

    public void onViewInflated(View view) {}

    /* Overridden methods */
    @Override
    public void onPageHidden() {}

    @Override
    public final void onLoginStarted() {
        showLoading();
    }

    /**
     * Only a successful login triggers a clearing reload; a failed one leaves the current state on
     * screen.
     */
    @Override
    public void onLoginFinished(String emailAddress, boolean loginSuccessful) {
        if (loginSuccessful) {
            loadTrips(true);
        }
    }

    @Override
    public final void onLogoutStarted() {
        // Drops the old account's rows before showing the spinner, so no stale data stays visible.
        adapter.changeCursor(null);
        adapter.notifyDataSetChanged();
        showLoading();
    }

    @Override
    public final void onLogoutFinished() {
        // TripPresenter subclasses also show getEmptyMessage text under the loading view; the base
        // returns an empty string.
        showLoading();
        if (this instanceof TripPresenter) {
            loadingStatusMessage.setVisibility(View.VISIBLE);
            loadingStatusMessage.setText(getEmptyMessage());
        }
        setRefreshing(false);
    }

    @Override
    public final void onPageShown() {
        loadTrips(isRefreshable());
    }

    /**
     * True as soon as the listener reports any of the trip types enabled; false for a null or
     * empty type array or when no listener is attached.
     */
    public final boolean hasDisplayedTrips() {
        boolean hasDisplayedTrips = false;
        int[] tripTypes = getTripTypes();
        if (ArrayChecks.isNullOrEmpty(tripTypes)) {
            return false;
        }

        for (int type : tripTypes) {
            if (tripListener != null && tripListener.isEnabled(type)) {
                hasDisplayedTrips = true;
                break;
            }
        }
        return hasDisplayedTrips;
    }

    /** A cancelled load stops the spinners. */
    @Override
    public void onCancel() {
        setRefreshing(false);
    }

    @Override
    public final void onRefresh() {
        // Without a connection the spinners are stopped at once instead of staying on with no
        // fetch running.
        if (loginActivity.checkInternetConnectionAndShowError()) {
            loadTrips(true);
        } else {
            setRefreshing(false);
        }
    }

    @Override
    public void onResult(int type, int totalTripCount, boolean receivedPaginatedResponse) {
        // After a paginated response the state changes only when no trip type is enabled: a count
        // above 0 shows the list, 0 shows the empty state.
        if (receivedPaginatedResponse) {
            if (!hasDisplayedTrips()) {
                if (totalTripCount > 0) {
                    showTripList();
                } else {
                    showEmptyState();
                }
            }
        } else {
            // On a failed response an error snackbar is always shown, then whatever rows the
            // adapter already holds stay visible.
            String defaultErrorMessage = getString(R.string.androidp_preload_error_response_generic_try_again);
            BaseLoginActivity parent = loginActivity;
            parent.showErrorSnackbar(ErrorMessages.getFallbackMessage(getContext(), 0, defaultErrorMessage));
            // Show prefetched list if was previously available
            if (adapter != null && adapter.dataValid && adapter.getCount() > 0) {
                showTripList();
            } else {
                showEmptyState();
            }
        }
    }

    public final void showEmptyState() {
        // Pull-to-refresh moves to the loading layout so the user can still retry from the empty
        // state.
        swipeRefreshLayout.setEnabled(false);
        loadingSwipeRefreshLayout.setEnabled(true);
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingStatusMessage.setVisibility(View.GONE);
        emptyContentContainer.setVisibility(View.VISIBLE);

        // Add trip FAB
        if (addTripEnabled && emptyStateConfig != null) {
            addTripFab.setVisibility(View.GONE);
            // The empty state offers the add action in its own button instead.
            TextView addButton = emptyContentContainer.findViewById(R.id.empty_add_button);
            addButton.setText(emptyStateConfig.addLabel);
            addButton.setVisibility(View.VISIBLE);
            AnalyticsTracker.trackEvent("AddTripOnEmptyTripList", null, null, null);
        }
    }

    public final void showTripList() {
        emptyContentContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingStatusMessage.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setEnabled(true);
        loadingSwipeRefreshLayout.setEnabled(false);

        // Add trip FAB
        if (addTripEnabled && emptyStateConfig != null) {
            addTripFab.setVisibility(View.VISIBLE);
            AnalyticsTracker.trackEvent("TripList", null, null, null);
        }
    }

    /**
     * Both refresh layouts are updated, since either one may be the one currently enabled.
     */
    public final void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
        loadingSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Both refresh gestures are disabled while loading so no second fetch can start.
     */
    public final void showLoading() {
        swipeRefreshLayout.setEnabled(false);
        loadingSwipeRefreshLayout.setEnabled(false);
        listView.setVisibility(View.GONE);
        emptyContentContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /* Overridden parent methods */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity of the wrong type fails here with a message naming the required
        // interface, rather than failing later at first use.
        try {
            tripListener = (BookingEventListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(AbstractTripListFragment.class.getSimpleName() + "'s activity must be " + BookingEventListener.class.getSimpleName());
        }
        try {
            loginActivity = (BaseLoginActivity) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(AbstractTripListFragment.class.getSimpleName() + "'s activity must be " + BaseLoginActivity.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in onViewCreated before the activity reference is dropped.
        loginActivity.unregisterLoginStatusChangeListener(this);
        loginActivity = null;

        int[] tripTypes = getTripTypes();
        if (!ArrayChecks.isNullOrEmpty(tripTypes) && tripListener != null) {
            for (int type : tripTypes) {
                tripListener.attachCallback(type, this);
            }
        }
        tripListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_card_fab:
            case R.id.empty_add_button:
                onAddTripClicked();
                break;
            case R.id.menu_close:
                dismissView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup below uses ids from this shared layout; only the empty content and row
        // layout vary by subclass.
        View rootView = inflater.inflate(R.layout.fragment_trip_list, container, false);

        ViewGroup contentContainer = (ViewGroup) rootView.findViewById(R.id.trip_list_content);
        loadingView = rootView.findViewById(R.id.loading);
        loadingStatusMessage = (TextView) rootView.findViewById(R.id.loading_status_message);
        loadingSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_loading);
        loadingSwipeRefreshLayout.setOnRefreshListener(this);
        loadingSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.green_500, R.color.blue_500, R.color.rc_orange);

        emptyContentContainer = (ViewGroup) rootView.findViewById(R.id.empty_content_container);
        listView = (ListView) rootView.findViewById(android.R.id.list);

        addTripFab = rootView.findViewById(R.id.add_card_fab);
        addTripFab.setOnClickListener(this);

        dismissView = rootView.findViewById(R.id.dimmed_view);
        View menuClose = rootView.findViewById(R.id.menu_close);
        if (menuClose != null) menuClose.setOnClickListener(this);

        // The subclass layout must contain an empty_add_button, because the next line sets its
        // click listener without a null check.
        inflateEmptyContent(inflater, emptyContentContainer);
        emptyContentContainer.findViewById(R.id.empty_add_button).setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.green_500, R.color.blue_500, R.color.rc_orange);

        listView.setOnItemClickListener(this);
        // Created after onAttach, so loginActivity is already set when the adapter gets its
        // context.
        adapter = new TripListAdapter(loginActivity);
        listView.setAdapter(adapter);

        onViewInflated(rootView);

        // Read on every view creation, so the add-trip flag follows the current experiment state.
        FeatureToggle featureToggle = new FeatureToggle("addTrip", AppComponentHolder.INSTANCE.get(requireContext()).experimentsModule().getExperiments());
        addTripEnabled = featureToggle.isEnabled();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Login changes are only listened to while a view exists, matching the fields that the
        // callbacks touch.
        loginActivity.registerLoginStatusChangeListener(this);
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);

        // Each trip type routes its results to this fragment through onResult.
        int[] tripTypes = getTripTypes();
        if (!ArrayChecks.isNullOrEmpty(tripTypes) && tripListener != null) {
            for (int type : tripTypes) {
                tripListener.bindCallback(type, this);
            }
        }

        AppComponent component = AppComponentHolder.INSTANCE.get(requireContext());
        if (component.getSessionManager().isLoggedIn()) {
            // Only a logged-in user whose trip type equals 64 gets a fetch here; other types wait
            // for onPageShown.
            if (getTripType() == 64) loadTrips(isRefreshable());
        }
    }

    /* ListView */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header views, so they are shifted back; e.g. with 2 headers a click at
        // position 5 is reported as row 3.
        int headerCount = listView.getHeaderViewsCount();
        position = (headerCount > 0) ? position - listView.getHeaderViewsCount() : position;
        onItemSelected(view, position);
    }

    /* Loader */

    @Override
    public final Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        // Built from the subclass query parts and run off the main thread by the loader.
        return new CursorLoader(loginActivity, getContentUri(), getProjection(), getSelection(), getSelectionArgs(), getSortOrder());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;

        // While a trip type is enabled, the new cursor is swapped in but the loading view stays
        // up.
        if (hasDisplayedTrips()) {
            adapter.changeCursor(cursor);
            adapter.notifyDataSetChanged();
            showLoading();
        } else {
            // A null or empty cursor leads to the empty state; any rows lead to the list.
            if (cursor != null && cursor.getCount() > 0) {
                adapter.changeCursor(cursor);
                adapter.notifyDataSetChanged();
                showTripList();
            } else {
                // Hide list and show empty content
                adapter.changeCursor(null);
                showEmptyState();
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        // Releases the cursor the loader is about to close so the adapter never reads it
        // afterwards.
        adapter.changeCursor(null);
        adapter.notifyDataSetChanged();
    }

    /* Used internally */
    public final class TripListAdapter extends CursorListAdapter {
        /**
         * Passes 0 as the second init argument.
         */
        public TripListAdapter(BaseLoginActivity activity) {
            init(activity, 0);
        }

        @Override
        public final View newView(Context context, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Each row is inflated from the subclass layout and gets a fresh holder stored in its
            // tag, which bindView reads back when the row is reused.
            View view = inflater.inflate(getLayoutResId(), parent, false);

            TripItemViewHolder viewHolder = createViewHolder();
            viewHolder.bindViews(view);
            view.setTag(viewHolder);

            return view;
        }

        @Override
        public final void bindView(View layout, Context context, Cursor cursor) {
            TripItemViewHolder viewHolder = (TripItemViewHolder) layout.getTag();
            viewHolder.bindData(context, cursor);
        }
    }

    /**
     * Looks up a row's views once in bindViews, then fills them from the cursor's current row in
     * bindData.
     */
    public abstract class TripItemViewHolder {

        public abstract void bindData(Context context, Cursor cursor);

        public abstract void bindViews(View view);
    }
}
