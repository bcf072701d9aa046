/*
 * Shows trips in a view pager with upcoming, previous and quotes tabs, where NONE maps to the
 * upcoming tab. A requested page and a force-refresh flag arrive from the arguments in
 * onTabsReady, from showPage, or from host navigation events that onAttach picks up and
 * onViewCreated subscribes to. Each route stores the page and flag, switches the pager, and passes
 * the flag to that tab's presenter if it exists. Otherwise createFragment applies the flag once
 * when it creates the tab. onFragmentInstantiated keeps the presenter fields in step with the
 * fragments the pager creates.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syralor.datepickernew.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

public class TripsPagerFragment extends TabbedFragment
{
    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds the navigation-event subscription, which is replaced in each onViewCreated and
     * disposed in onDetach.
     */
    public CompositeDisposable disposables;
    @Nullable
    public ValueSubject<TripTabData> refreshSource;
    /**
     * Cached presenters, one per tab, filled by createFragment or onFragmentInstantiated and null
     * until their tab exists.
     */
    public TripPresenter upcomingFragment, previousFragment, quotesFragment;
    /**
     * createFragment applies forceRefresh only to this page and then clears the flag.
     */
    public TripListPage requestedPage;
    public boolean forceRefresh;

    /** The trips opened on a page (NONE: the pager's first), with a refresh forced or not. */
    public static TripsPagerFragment newInstance(TripListPage page, boolean forceRefresh) {
        TripsPagerFragment fragment = new TripsPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("args.requested_page", page);
        args.putBoolean("args.force_refresh", forceRefresh);
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows a page, as a navigation event to it does. */
    public final void showPage(TripListPage page, boolean refresh) {
        forceRefresh = refresh;
        requestedPage = page;
        pagerHelper.viewPager.setCurrentItem(page.value);
        // NONE uses the upcoming presenter. If that presenter is not created yet, createFragment
        // applies the stored flag instead.
        TripPresenter presenter = page == TripListPage.UPCOMING || page == TripListPage.NONE ? upcomingFragment : page == TripListPage.PREVIOUS ? previousFragment : quotesFragment;
        if (presenter != null) {
            presenter.setForceRefresh(refresh);
        }
    }

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public final void onPageScrollStateChanged( int state )
        {
        }

        @Override
        public final void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
        {
        }

        @Override
        public final void onPageSelected( int position )
        {
            // pagesByValue must hold every position the pager shows, and each selection logs one
            // Bookings click event labelled with its tab.
            switch ( TripListPage.pagesByValue.get( position ) )
            {
                // NONE is treated like the upcoming tab
                case NONE:
                case UPCOMING:
                    AnalyticsHelper.getInstance( getContext() ).trackEvent( "Bookings", "Upcoming", "Click", "1" );

                    break;
                case PREVIOUS:
                    AnalyticsHelper.getInstance( getContext() ).trackEvent( "Bookings", "Previous", "Click", "1" );
                    break;
                case QUOTES:
                    AnalyticsHelper.getInstance( getContext() ).trackEvent( "Bookings", "Quotes", "Click", "1" );
                    break;
            }
        }
    };

    @Override
    public final int getLayoutResId()
    {
        return R.layout.fragment_trip_list_2;
    }

    @Override
    public final BasePageFragment createFragment( int position )
    {
        BasePageFragment fragment = null;
        final TripListPage page = TripListPage.pagesByValue.get( position );
        // The stored flag is used only for the requested page and is cleared on use. For example,
        // with PREVIOUS requested and the flag true, creating PREVIOUS gets true and a later
        // QUOTES creation gets false.
        boolean forceRefresh = false;

        if ( requestedPage == page )
        {
            forceRefresh = this.forceRefresh;
            this.forceRefresh = false;
        }

        switch ( page )
        {
            case NONE:
            case UPCOMING:
            {
                // An existing presenter is returned unchanged, and the flag read above is not
                // passed to it.
                if ( upcomingFragment == null )
                    upcomingFragment = TripPresenter.create( TripPresenter.Type.UPCOMING, forceRefresh );

                fragment = upcomingFragment;
                break;
            }
            case PREVIOUS:
            {
                if ( previousFragment == null )
                    previousFragment = TripPresenter.create( TripPresenter.Type.PREVIOUS, forceRefresh );

                fragment = previousFragment;
                break;
            }
            case QUOTES:
            {
                if ( quotesFragment == null )
                    quotesFragment = TripPresenter.create( TripPresenter.Type.QUOTE, forceRefresh );

                fragment = quotesFragment;
                break;
            }
        }

        return fragment;
    }

    @Override
    public final String getPageTitle( int position )
    {
        String title = "";
        final TripListPage page = TripListPage.pagesByValue.get( position );

        switch ( page )
        {
            case NONE:
            case UPCOMING:
                // NONE shares the upcoming title, and toUpperCase without a locale uses the
                // default locale. An unmatched page yields an empty title.
                title = getString( R.string.androidp_preload_current ).toUpperCase();
                break;
            case PREVIOUS:
                title = getString( R.string.androidp_preload_previous ).toUpperCase();
                break;
            case QUOTES:
                title = getString( R.string.androidp_preload_myAccount_quotes ).toUpperCase();
                break;
        }

        return title;
    }

    @Override
    public final void onTabsReady(View view) {
        pagerHelper.viewPager.addOnPageChangeListener(pageChangeListener);
        // The arguments must be set, as newInstance does.
        forceRefresh = getArguments().getBoolean("args.force_refresh", false);
        requestedPage = (TripListPage) getArguments().getSerializable("args.requested_page");

        if ( requestedPage != null )
        {
            // Posts a PagerItemRunnable for the requested page's value to run later on the pager's
            // thread. For NONE this post is the only action taken.
            pagerHelper.viewPager.post( new PagerItemRunnable( pagerHelper, requestedPage.value ) );
            // The flag is copied before setCurrentItem and written back after it, so a
            // createFragment call during the switch, which clears this.forceRefresh, does not lose
            // it.
            final boolean forceRefresh = this.forceRefresh;
            switch ( requestedPage )
            {
                case NONE:
                    break;
                case UPCOMING:
                    pagerHelper.viewPager.setCurrentItem( TripListPage.UPCOMING.value );
                    requestedPage = TripListPage.UPCOMING;
                    this.forceRefresh = forceRefresh;

                    if ( upcomingFragment != null )
                    {
                        upcomingFragment.setForceRefresh( forceRefresh );
                    }
                    break;
                case PREVIOUS:
                    pagerHelper.viewPager.setCurrentItem( TripListPage.PREVIOUS.value );
                    requestedPage = TripListPage.PREVIOUS;
                    this.forceRefresh = forceRefresh;

                    if ( previousFragment != null )
                    {
                        previousFragment.setForceRefresh( forceRefresh );
                    }
                    break;
                case QUOTES:
                    pagerHelper.viewPager.setCurrentItem( TripListPage.QUOTES.value );
                    requestedPage = TripListPage.QUOTES;
                    this.forceRefresh = forceRefresh;

                    if ( quotesFragment != null )
                    {
                        quotesFragment.setForceRefresh( forceRefresh );
                    }
                    break;
            }

        }
    }

    @Override
    public final void onFragmentInstantiated(Fragment fragment, int position)
    {
        // Records each presenter the pager instantiates so that later refresh requests reach it,
        // and NONE and UPCOMING share one field.
        switch ( TripListPage.pagesByValue.get( position ) )
        {
            case NONE:
            case UPCOMING:
                upcomingFragment = (TripPresenter) fragment;
                break;
            case PREVIOUS:
                previousFragment = (TripPresenter) fragment;
                break;
            case QUOTES:
                quotesFragment = (TripPresenter) fragment;
                break;
        }
    }

    @Override
    public final String getAnalyticsKey()
    {
        return "TripList";
    }

    @Override
    public final void onAttach( Context context )
    {
        super.onAttach( context );

        // refreshSource stays null unless the host implements HomeNavigation, and then no
        // navigation events are followed.
        if ( context instanceof HomeNavigation )
            refreshSource = ( (HomeNavigation) context ).getNavigationEvents();
    }

    @Nullable
    @Override
    public final View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        final View view = super.onCreateView( inflater, container, savedInstanceState );

        return view;
    }

    @Override
    public final void onDetach()
    {
        disposables.dispose();
        super.onDetach();
    }

    @Override
    public final void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // Disposing the previous subscription first keeps a recreated view from handling each
        // event twice.
        if ( disposables != null )
            disposables.dispose();
        disposables = new CompositeDisposable();

        if ( refreshSource != null )
        {
            final LambdaObserver<TripTabData> listener = new LambdaObserver<>( data -> {
                final TripListPage page = data.getTripPage();

                // NONE events are ignored, leaving the current page and flag as they are.
                if ( page == TripListPage.NONE )
                    return;

                // Page and flag are stored before setCurrentItem, so a tab created during the
                // switch picks them up in createFragment, while an existing presenter gets the
                // flag directly.
                forceRefresh = data.getShouldRefresh();
                requestedPage = page;
                pagerHelper.viewPager.setCurrentItem( requestedPage.value );

                switch ( page )
                {
                    case UPCOMING:

                        if ( upcomingFragment != null )
                            upcomingFragment.setForceRefresh( this.forceRefresh );
                        break;
                    case PREVIOUS:

                        if ( previousFragment != null )
                            previousFragment.setForceRefresh( this.forceRefresh );
                        break;
                    case QUOTES:

                        if ( quotesFragment != null )
                            quotesFragment.setForceRefresh( this.forceRefresh );
                        break;
                }
            }, ErrorHandlers.DEFAULT, Functions.EMPTY_ACTION, Functions.emptyConsumer() );
            // Errors go to ErrorHandlers.DEFAULT, and adding the observer to disposables lets
            // onDetach or the next onViewCreated cancel it.
            refreshSource.subscribe( listener );
            disposables.add( listener );
        }

    }

    @Override
    public final void setUserVisibleHint( boolean isVisibleToUser )
    {
        super.setUserVisibleHint( isVisibleToUser );

        // Analytics are logged each time the fragment becomes visible to the user, not only the
        // first time.
        if ( isVisibleToUser )
            logToAnalytics();
    }
}
