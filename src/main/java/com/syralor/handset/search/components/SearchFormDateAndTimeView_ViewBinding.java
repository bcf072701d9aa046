/*
 * Butter Knife binding for SearchFormDateAndTimeView. For each of the four date and time views, it
 * finds the view by id, casts it into the target's field and keeps the untyped view. It also sets
 * a click listener that calls the matching handler on the target. unbind reverses all of this,
 * clearing the fields and removing the four listeners.
 */
package com.syralor.handset.search.components;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.DateSearchView;

import unnamed.ViewFinder;

public class SearchFormDateAndTimeView_ViewBinding implements Unbinder {
    public SearchFormDateAndTimeView target;
    /**
     * The raw views are kept apart from the typed fields, so unbind can still remove their
     * listeners after the target's fields are cleared.
     */
    public View pickUpDateView;
    public View dropoffDateView;
    public View pickupTimeClickView;
    public View dropoffTimeClickView;

    public SearchFormDateAndTimeView_ViewBinding(SearchFormDateAndTimeView searchFormDateAndTimeView, View view) {
        this.target = searchFormDateAndTimeView;
        // The description names both the field and the handler method wired to this view.
        View findRequiredView = ViewFinder.findRequiredView(view, "field 'pickUpDateSearchView' and method 'onPickupDateViewClick'", R.id.pick_up_date_search_view);
        searchFormDateAndTimeView.pickUpDateSearchView = ViewFinder.castView(findRequiredView, R.id.pick_up_date_search_view, "field 'pickUpDateSearchView'", DateSearchView.class);
        pickUpDateView = findRequiredView;
        // Clicking the pick-up date view reaches onPickupDateViewClick through
        // PickupDateClickListener. The other three views follow the same pattern, each with its
        // own listener class.
        findRequiredView.setOnClickListener(new PickupDateClickListener(searchFormDateAndTimeView));
        View findRequiredView2 = ViewFinder.findRequiredView(view, "field 'dropoffDateSearchView' and method 'onDropoffDateViewClick'", R.id.dropoff_date_search_view);
        searchFormDateAndTimeView.dropoffDateSearchView = ViewFinder.castView(findRequiredView2, R.id.dropoff_date_search_view, "field 'dropoffDateSearchView'", DateSearchView.class);
        dropoffDateView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DropoffDateClickListener(searchFormDateAndTimeView));
        View findRequiredView3 = ViewFinder.findRequiredView(view, "field 'pickupTimeView' and method 'onPickupTimeClick'", R.id.pickup_time_view);
        searchFormDateAndTimeView.pickupTimeView = ViewFinder.castView(findRequiredView3, R.id.pickup_time_view, "field 'pickupTimeView'", TextView.class);
        pickupTimeClickView = findRequiredView3;
        findRequiredView3.setOnClickListener(new PickupTimeClickListener(searchFormDateAndTimeView));
        View findRequiredView4 = ViewFinder.findRequiredView(view, "field 'dropoffTimeView' and method 'onDropoffTimeClick'", R.id.dropoff_time_view);
        searchFormDateAndTimeView.dropoffTimeView = ViewFinder.castView(findRequiredView4, R.id.dropoff_time_view, "field 'dropoffTimeView'", TextView.class);
        dropoffTimeClickView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DropoffTimeClickListener(searchFormDateAndTimeView));
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        SearchFormDateAndTimeView searchFormDateAndTimeView = this.target;
        // Calling unbind a second time throws, since target was already set to null.
        if (searchFormDateAndTimeView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        searchFormDateAndTimeView.pickUpDateSearchView = null;
        searchFormDateAndTimeView.dropoffDateSearchView = null;
        searchFormDateAndTimeView.pickupTimeView = null;
        searchFormDateAndTimeView.dropoffTimeView = null;
        // Removing the listeners stops the views from holding references to the target through
        // them after unbind.
        pickUpDateView.setOnClickListener(null);
        pickUpDateView = null;
        dropoffDateView.setOnClickListener(null);
        dropoffDateView = null;
        pickupTimeClickView.setOnClickListener(null);
        pickupTimeClickView = null;
        dropoffTimeClickView.setOnClickListener(null);
        dropoffTimeClickView = null;
    }
}
