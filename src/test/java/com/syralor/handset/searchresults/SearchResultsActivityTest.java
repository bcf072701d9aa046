/*
 * Runs the search results screen against TestBackend. prepare starts the backend, prepares
 * Firebase and a hello, and stores a search session for one place before building the activity
 * controller. listedCars then polls the results list until it shows a given number of cars. From
 * the listed cars the tests go on to car details, supplier filters, car type chips, the supplier
 * logo panel, and the closed-location flow, where new times passed to the dates' listener run the
 * search again.
 */
package com.syralor.handset.searchresults;

import static com.syralor.backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Supplier;
import com.syralor.handset.search.CarDetailsActivity;
import com.syralor.handset.search.closedLocation.fragment.ClosedLocationFragment;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.ChangedFlagsKt;
import unnamed.FiltersFragment;
import unnamed.SearchResultItem;
import unnamed.SearchResultType;
import unnamed.SearchResultsAdapter;
import unnamed.SupplierLogoFragment;

/**
 * Native search results: the screen sends the session's search (AppSearchRQ) to the backend
 * stand-in and lists one row per car that the pick-up place's suppliers offer.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsActivityTest {

    /** The results screen for a three-day search at Heathrow, as the search form leaves the session. */
    private static SearchResultsActivity searchHeathrow(Supplier... suppliers) throws Exception {
        // Start of day ten days ahead plus ten hours gives a 10:00 UTC pick-up; drop-off is three
        // days later.
        DateTime pickUp = new DateTime(DateTimeZone.UTC).plusDays(10).withTimeAtStartOfDay().plusHours(10);
        return search("11001", "London Heathrow Airport", pickUp, pickUp.plusDays(3), suppliers);
    }

    /**
     * Builds the activity and runs the controller's full setup before returning it.
     */
    private static SearchResultsActivity search(String placeId, String placeName, DateTime pickUp, DateTime dropOff, Supplier... suppliers) throws Exception {
        return prepare(placeId, placeName, pickUp, dropOff, suppliers).setup().get();
    }

    /**
     * Returns the controller without creating the activity, so a caller can hook fragment
     * callbacks before setup, as the logos test does.
     */
    private static ActivityController<SearchResultsActivity> prepare(String placeId, String placeName, DateTime pickUp, DateTime dropOff, Supplier... suppliers) {
        TestBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The start's hello: a country of residence and its (default) parameters.
        Hello hello = new Gson().fromJson("{\"COR\":\"gb\",\"Language\":\"en\",\"parameters\":{}}", Hello.class);
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(hello, true);
        Place heathrow = new Place();
        heathrow.setmId(placeId);
        heathrow.setmName(placeName);
        // Place 11001 gets type "A"; any other id gets type "T".
        heathrow.setmType("11001".equals(placeId) ? "A" : "T");
        // As the search form leaves the session: the search, and the booking prepared from it.
        Search search = new Search(false, 30, pickUp, dropOff, heathrow, heathrow);
        // The suppliers passed as varargs become the search's supplier list, which is empty when
        // none are given.
        search.setSuppliers(java.util.Arrays.asList(suppliers));
        search.setSearchedAt(System.currentTimeMillis());
        BookingSessionData session = new BookingSessionData(false, search);
        AppState.saveBookingSessionData(app, session);
        ChangedFlagsKt.prepareBooking(session);

        return Robolectric.buildActivity(SearchResultsActivity.class);
    }

    /** The cars the list shows once it shows expected of them (null if it never does). */
    private static List<String> listedCars(SearchResultsActivity activity, int expected) throws Exception {
        // waitFor keeps calling the lambda until it returns non-null. Only BODY items count, so
        // other item types don't change the tally, and any count other than expected returns null
        // to keep waiting.
        RecyclerView list = activity.findViewById(R.id.recyclerList);
        return waitFor(() -> {
            SearchResultsAdapter adapter = (SearchResultsAdapter) list.getAdapter();
            List<String> names = new ArrayList<>();
            if (adapter != null) {
                for (SearchResultItem item : adapter.items) {
                    if (item.getType() == SearchResultType.BODY) names.add(item.getVehicle().getmPackage().getmName());
                }
            }
            return names.size() == expected ? names : null;
        });
    }

    @Test
    public void searchListsTheCarsOfThePickUpPlace() throws Exception {
        // Four cars are expected at Heathrow when no supplier is named.
        List<String> cars = listedCars(searchHeathrow(), 4);
        assertNotNull("cars listed", cars);
        // Alpha Rent (Fiat 500, VW Golf) and the second supplier (Ford Focus Estate, BMW 3 Series)
        // serve Heathrow in the stand-in's data.
        assertEquals(4, cars.size());
        assertEquals(true, cars.contains("Fiat 500") && cars.contains("BMW 3 Series"));
    }

    /** A listed car tapped opens its car details, whose car tab shows that car and its price and whose supplier tab its rating. */
    @Test
    public void tappingACarOpensItsDetails() throws Exception {
        SearchResultsActivity activity = searchHeathrow();
        assertNotNull(listedCars(activity, 4));
        RecyclerView list = activity.findViewById(R.id.recyclerList);
        // Searches each visible row for a view showing "Fiat 500".
        View row = waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                list.getChildAt(i).findViewsWithText(found, "Fiat 500", View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) return found.get(0);
            }
            return null;
        });
        while (!row.isClickable()) row = (View) row.getParent();
        // The matched view is the text itself. After the loop climbs to its first clickable
        // ancestor, the click lands on the whole row.
        row.performClick();

        // The intent the row started is reused to build the car details screen with the same
        // extras.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CarDetailsActivity.class.getName(), next.getComponent().getClassName());
        CarDetailsActivity details = Robolectric.buildActivity(CarDetailsActivity.class, next).setup().get();
        // Waits until the car info fragment and its car cell exist.
        View cell = waitFor(() -> details.carInfoFragment != null ? details.carInfoFragment.carCellView : null);
        assertEquals("Fiat 500", ((TextView) cell.findViewById(com.syralor.handset.R.id.androidp_car_name_text)).getText().toString());
        assertEquals(true, ((TextView) cell.findViewById(com.syralor.handset.R.id.androidp_car_price_text)).getText().toString().contains("63"));
        // The supplier tab rates the supplier from its reviews at the place (8.3 of three): the ratings and reviews open from there.
        assertNotNull(waitFor(() -> {
            ArrayList<View> rating = new ArrayList<>();
            details.getWindow().getDecorView().findViewsWithText(rating, "8.3 / 10", View.FIND_VIEWS_WITH_TEXT);
            return rating.isEmpty() ? null : rating;
        }));
    }

    @Test
    public void filteringBySupplierListsOnlyItsCars() throws Exception {
        SearchResultsActivity activity = searchHeathrow();
        assertNotNull(listedCars(activity, 4));
        activity.findViewById(R.id.buttonFilter).performClick();
        // The filter fragment is taken only once its view exists.
        FiltersFragment filters = waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof FiltersFragment && f.getView() != null) return (FiltersFragment) f;
            }
            return null;
        });
        assertNotNull("filters shown", filters);
        assertEquals("over the results, which the suppliers' panel hid while searching", true, filters.getView().isShown());
        boolean found = false;
        // The filter options sit in the first child of the fragment's view; the Alpha Rent
        // checkbox is found by its text.
        ViewGroup options = (ViewGroup) ((ViewGroup) filters.getView()).getChildAt(0);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (option instanceof CheckBox && "Alpha Rent".contentEquals(((CheckBox) option).getText())) {
                ((CheckBox) option).setChecked(true);
                found = true;
            }
        }
        assertEquals("the supplier is a filter option", true, found);
        filters.getView().findViewById(R.id.buttonApplyFilters).performClick();

        // With only Alpha Rent ticked, the list must settle at two cars.
        List<String> cars = listedCars(activity, 2);
        assertNotNull("only the supplier's cars listed", cars);
        assertEquals(true, cars.contains("Fiat 500") && cars.contains("VW Golf"));
    }

    @Test
    public void aCarTypeChipListsOnlyThatTypeUntilTappedAgain() throws Exception {
        SearchResultsActivity activity = searchHeathrow();
        assertNotNull(listedCars(activity, 4));
        RecyclerView list = activity.findViewById(R.id.recyclerList);
        // The chip is found by its localized label among the list's visible rows, and it is looked
        // up again before each tap.
        String small = activity.getString(R.string.androidp_preload_carType_small_cars);
        java.util.function.Supplier<View> chip = () -> {
            ArrayList<View> found = new ArrayList<>();
            list.findViewsWithText(found, small, View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : found.get(0);
        };
        // One tap leaves only the single small car; a second tap on the same chip brings back all
        // four.
        waitFor(chip).performClick();
        assertEquals(java.util.List.of("Fiat 500"), listedCars(activity, 1));
        waitFor(chip).performClick();
        assertNotNull("all cars again", listedCars(activity, 4));
    }

    @Test
    public void whileSearchingTheSearchedSuppliersLogosShow() throws Exception {
        Supplier alpha = new Supplier();
        alpha.setName("Alpha Rent");
        Supplier alphaAgain = new Supplier();
        alphaAgain.setName("Alpha Rent");
        Supplier beta = new Supplier();
        beta.setName("Beta Cars");
        DateTime pickUp = new DateTime(DateTimeZone.UTC).plusDays(10).withTimeAtStartOfDay().plusHours(10);
        // The three suppliers carry only two distinct names, because Alpha Rent appears twice, and
        // the logo count must match the distinct names.
        ActivityController<SearchResultsActivity> controller = prepare("11001", "London Heathrow Airport", pickUp, pickUp.plusDays(3), alpha, alphaAgain, beta);
        // The panel goes once the results come: its logos are counted as it shows.
        int[] logos = {-1};
        // Registered before setup, so it sees the panel's view being created. The false argument
        // limits it to this fragment manager's own fragments, not their children.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, android.os.Bundle state) {
                // The count is read as the panel's view is created, before the results remove the
                // panel.
                if (f instanceof SupplierLogoFragment) logos[0] = ((ViewGroup) v.findViewById(R.id.supplier_logos)).getChildCount();
            }
        }, false);
        controller.setup();
        // one logo a supplier
        assertEquals(2, logos[0]);
    }

    /**
     * A search at Victoria (08:00 - 18:00) with a pick-up at 19:00 finds no cars; the screen
     * shows the location's opening times. Searching again unchanged says to change the pick-up time;
     * with the pick-up at 10:00 (the dates' picker, which stays open over the results, gives it to the
     * screen) the search runs again and lists the place's cars.
     */
    @Test
    public void closedLocationAsksForOtherTimesThenSearchesAgain() throws Exception {
        // withDayOfWeek(3) is Wednesday in Joda's ISO numbering, so pick-up is the Wednesday of
        // the week 14 days ahead at 19:00 UTC, and drop-off is the Friday after at 10:00.
        DateTime pickUp = new DateTime(DateTimeZone.UTC).plusDays(14).withDayOfWeek(3).withTimeAtStartOfDay().plusHours(19);
        DateTime dropOff = pickUp.plusDays(2).withHourOfDay(10);
        // Place 11002 takes type "T" in prepare.
        SearchResultsActivity activity = search("11002", "London Victoria Station", pickUp, dropOff);
        ClosedLocationFragment closed = waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("closed_location");
            return f != null && f.getView() != null ? (ClosedLocationFragment) f : null;
        });
        assertNotNull("opening times shown", closed);
        LinearLayout hours = closed.getView().findViewById(R.id.openingTimesLayout);
        // At least one opening-times row must be shown.
        assertEquals(true, hours.getChildCount() > 0);
        TextView validation = closed.getView().findViewById(R.id.validationTextView);
        TestBackend.enableTaps();

        closed.getView().findViewById(R.id.change_time_button).performClick();
        // The button's listener takes one tap until the main looper runs again.
        ShadowLooper.idleMainLooper();
        // A tap with the search unchanged shows the validation text asking for another pick-up
        // time.
        assertEquals(View.VISIBLE, validation.getVisibility());
        assertEquals(activity.getString(R.string.androidp_preload_alert_change_pickup_time), validation.getText().toString());

        // The dates' picker opens over the results and gives its range to the screen's dates.
        closed.getView().findViewById(R.id.pickup_date).performClick();
        // Waits for the picker dialog, then idles so it can show.
        DialogFragment picker = waitFor(() -> (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("date_time_picker"));
        ShadowLooper.idleMainLooper();
        assertEquals("the picker stays open", true, picker.isAdded() && picker.getDialog().isShowing());
        // The listener is called directly with the pick-up moved to 10:00 on the same day, the
        // range the picker would hand over.
        activity.getDateRangeListener().onDatesSelected(pickUp.withHourOfDay(10), dropOff);
        // This tap now runs the search with the new times, and two cars are expected at this
        // place.
        closed.getView().findViewById(R.id.change_time_button).performClick();
        List<String> cars = listedCars(activity, 2);
        assertNotNull("the place's cars listed", cars);
        assertEquals(true, cars.contains("Fiat 500") && cars.contains("VW Golf"));
        String title = activity.getSupportActionBar().getTitle().toString();
        // The title must start with the new pick-up printed as "dd MMM, HH:mm", so its time part
        // reads "10:00".
        assertEquals("the title reads the new times: " + title, true,
                title.startsWith(org.joda.time.format.DateTimeFormat.forPattern("dd MMM, HH:mm").print(pickUp.withHourOfDay(10))));
    }
}
