package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syralor.handset.model.other.Search;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * HomeActivity's tabs: page 0 the search form, page 1 the bookings (the Compose TripListFragment
 * while the booking list experiment is on, with the booking a my-booking link names; else
 * TripsPagerFragment), page 2 the account tabs (MyAccountFragment). The search form is made once
 * and kept, so the activity can reach its date and time fields.
 */
public final class HomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page 2, the account tabs, is there while signed in and when it is asked for (the e-mail
     * validation screen asks for it); HomeActivity.onLogoutStarted cuts the count again, and the
     * pager keeps a page it shows until another is chosen.
     */
    public int pageCount;
    public final Lazy<SearchFormFragment> searchFragment;
    private final boolean requestRefresh;
    private final int requestedFragment;
    private final boolean bookingListEnabled;
    private final String bookingReference;

    public HomePagerAdapter(FragmentManager fm, boolean highlightDriver, int requestedFragment, Search search, boolean requestRefresh, boolean bookingListEnabled, String bookingReference, boolean signedIn) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.requestRefresh = requestRefresh;
        this.requestedFragment = requestedFragment;
        this.pageCount = requestedFragment == 2 || signedIn ? 3 : 2;
        this.bookingListEnabled = bookingListEnabled;
        this.bookingReference = bookingReference;
        this.searchFragment = LazyKt.lazy(() -> {
            SearchFormFragment fragment = new SearchFormFragment();
            Bundle args = new Bundle();
            if (search != null) {
                args.putParcelable("arg.search", search);
            }
            fragment.setArguments(args);
            return fragment;
        });
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return searchFragment.getValue();
        }
        if (position == 2) {
            return new MyAccountFragment();
        }
        if (bookingListEnabled) {
            TripListFragment fragment = new TripListFragment();
            Bundle args = new Bundle();
            args.putString("extra.deeplink.trip.token", bookingReference);
            fragment.setArguments(args);
            return fragment;
        }
        // The bookings tab: a refresh is forced when the bookings page was asked for with one.
        TripsPagerFragment fragment = new TripsPagerFragment();
        Bundle args = new Bundle();
        args.putBoolean("args.force_refresh", requestRefresh && requestedFragment == 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
