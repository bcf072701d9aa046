/*
 * Runs a three-page account screen. Pager positions 0, 1 and 2 resolve through AccountTab.valueMap
 * to the account, drivers and payment-cards pages, and that one lookup drives page creation,
 * titles, instance tracking and click analytics. The drivers and cards fragments are cached in
 * fields that createFragment, onFragmentInstantiated and the page listener all share. A sign-in
 * container and a logged-in container swap visibility, first from the session state in onTabsReady
 * and then from login callbacks. Those callbacks arrive between registration in onViewCreated and
 * removal in onDetach.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.credentials.Credential;
import com.syralor.datepickernew.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.main.MainActivity;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.signin.fragments.SignInFragment;

public class MyAccountFragment extends TabbedFragment implements BaseLoginActivity.LoginStatusListener {
    public View accountContainer;
    public PaymentCardsFragment cardsFragment;
    public DriverListFragment driversFragment;
    /**
     * Set in onAttach only when the host is HomeActivity. It is null under MainActivity and after
     * onDetach, and each analytics branch of the page listener checks it before use.
     */
    public HomeActivity homeActivity;
    /**
     * Logs a click event for the selected tab, then does screen-level logging only while the home
     * activity's pager is on item 2. Example: selecting position 2 resolves to CARDS and logs the
     * Payments click; it calls cardsFragment.logToAnalytics only under that condition, so under
     * MainActivity only the click is logged.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrollStateChanged(int i) {
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int i) {
            // Expects positions 0 to 2, the only keys valueMap holds; the ordinal then matches the
            // tab's value one to one.
            int ordinal = AccountTab.valueMap.get(i).ordinal();
            MyAccountFragment myAccountFragment = MyAccountFragment.this;
            if (ordinal == 0) {
                AnalyticsHelper.getInstance(myAccountFragment.getContext()).logEvent("Account", "Account", "Click", "1");
                HomeActivity homeActivity = myAccountFragment.homeActivity;
                if (homeActivity != null && homeActivity.viewPager.getCurrentItem() == 2) {
                    homeActivity.logScreenEvent("Account");
                    return;
                }
                return;
            }
            if (ordinal == 1) {
                AnalyticsHelper.getInstance(myAccountFragment.getContext()).logEvent("Account", "Drivers", "Click", "1");
                HomeActivity homeActivity = myAccountFragment.homeActivity;
                if (homeActivity == null || homeActivity.viewPager.getCurrentItem() != 2) {
                    return;
                }
                myAccountFragment.driversFragment.logToAnalytics();
                return;
            }
            if (ordinal != 2) {
                return;
            }
            AnalyticsHelper.getInstance(myAccountFragment.getContext()).logEvent("Account", "Payments", "Click", "1");
            HomeActivity homeActivity = myAccountFragment.homeActivity;
            if (homeActivity == null || homeActivity.viewPager.getCurrentItem() != 2) {
                return;
            }
            myAccountFragment.cardsFragment.logToAnalytics();
        }
    };
    public View signInContainer;

    /**
     * Each tab's value equals its declaration order (0, 1, 2), so a position looked up in valueMap
     * and switched on ordinal() gives the same number back. For example, valueMap.get(1) is
     * DRIVERS with ordinal 1. Reordering the constants or changing a value would break that match.
     */
    public enum AccountTab {
        ACCOUNT(0),
        DRIVERS(1),
        CARDS(2);

        public static final SparseArray<AccountTab> valueMap = new SparseArray<>();
        public final int value;

        static {
            // Fills the lookup once, at class initialisation, after all constants exist.
            for (AccountTab accountTab : values()) {
                valueMap.put(accountTab.value, accountTab);
            }
        }

        AccountTab(int i) {
            this.value = i;
        }
    }

    /**
     * The account page is built new on every call. The drivers and cards pages are created once
     * and then reused from their fields, so the page listener reaches the same instances. The
     * cards page gets arg.mode 100 in its arguments before its first use.
     */
    @Override
    public final BasePageFragment createFragment(int i) {
        BasePageFragment fragment = null;
        int ordinal = AccountTab.valueMap.get(i).ordinal();
        if (ordinal == 0) {
            fragment = new AccountFragment();
        } else if (ordinal != 1) {
            if (ordinal == 2) {
                if (this.cardsFragment == null) {
                    PaymentCardsFragment newCardsFragment = new PaymentCardsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg.mode", 100);
                    newCardsFragment.setArguments(bundle);
                    this.cardsFragment = newCardsFragment;
                }
                fragment = this.cardsFragment;
            }
        } else {
            if (this.driversFragment == null) {
                this.driversFragment = new DriverListFragment();
            }
            fragment = this.driversFragment;
        }
        return fragment;
    }

    @Override
    public final String getAnalyticsKey() {
        return "CRMMyAccount";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_my_account;
    }

    @Override
    public final String getPageTitle(int i) {
        int ordinal = AccountTab.valueMap.get(i).ordinal();
        // Picks the title string for tab 0, 1 or 2 and upper-cases it; any other ordinal gives an
        // empty title.
        return ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? "" : getString(R.string.androidp_preload_bookingprogresspayment).toUpperCase() : getString(R.string.androidp_preload_drivers).toUpperCase() : getString(R.string.androidp_preload_account).toUpperCase();
    }

    /**
     * Points the cached drivers or cards field at the instance the pager actually instantiated,
     * which may differ from the one createFragment built. The account page has no field and is
     * ignored.
     */
    @Override
    public final void onFragmentInstantiated(Fragment fragment, int i) {
        int ordinal = AccountTab.valueMap.get(i).ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                return;
            }
            this.cardsFragment = (PaymentCardsFragment) fragment;
        } else {
            this.driversFragment = (DriverListFragment) fragment;
        }
    }

    @Override
    public final void onLoginFinished(String error, boolean success) {
        // The SignIn event is logged for every outcome. Only a successful login swaps to the
        // logged-in container, so a failure leaves the sign-in form showing.
        AnalyticsHelper.getInstance(getActivity()).logEvent("Account", "SignIn", "Click", "1");
        if (success) {
            this.signInContainer.setVisibility(View.GONE);
            this.accountContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLoginNeedsVerification(Login login) {
    }

    @Override
    public final void onLoginStarted() {
    }

    @Override
    public final void onLogoutFinished() {
        this.signInContainer.setVisibility(View.VISIBLE);
        this.accountContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onLogoutStarted() {
        // Switches back to sign-in as soon as logout begins; onLogoutFinished repeats the same
        // change.
        this.signInContainer.setVisibility(View.VISIBLE);
        this.accountContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onTabsReady(View view) {
        ViewPager.OnPageChangeListener listener = this.pageChangeListener;
        this.pagerHelper.viewPager.addOnPageChangeListener(listener);
        this.accountContainer = view.findViewById(R.id.flLoggedInContainer);
        this.signInContainer = view.findViewById(R.id.sign_in_container);
        // A SignInFragment may already be registered under this tag in the child manager. A new
        // one is added only when none is found, so the container never gets a second copy.
        Fragment existingFragment = getChildFragmentManager().findFragmentByTag("sign_in_fragment");
        Credential credential = null;
        // A credential passed in under args.credential is forwarded to the sign-in fragment under
        // args.credential_key; without it the fragment receives null.
        if (getArguments() != null && getArguments().containsKey("args.credential")) {
            credential = (Credential) getArguments().getParcelable("args.credential");
        }
        if (existingFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("args.requester_key", null);
            bundle.putParcelable("args.credential_key", credential);
            Fragment signInFragment = new SignInFragment();
            signInFragment.setArguments(bundle);
            FragmentManager childFragmentManager = getChildFragmentManager();
            childFragmentManager.beginTransaction().add(R.id.sign_in_container, signInFragment, "sign_in_fragment").commit();
        }
        Context context = requireContext();
        AppComponent appComponent = AppComponentHolder.INSTANCE.get(context);
        // Initial visibility follows the signed-in state; later login and logout callbacks
        // change it.
        if (appComponent.getSessionManager().isLoggedIn()) {
            this.signInContainer.setVisibility(View.GONE);
            this.accountContainer.setVisibility(View.VISIBLE);
        } else {
            this.signInContainer.setVisibility(View.VISIBLE);
            this.accountContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any host other than HomeActivity or the legacy home (MainActivity, whose account tab this is
        // too, with no homeActivity) fails here with a message naming this fragment.
        if (!(getActivity() instanceof HomeActivity) && !(getActivity() instanceof MainActivity)) {
            throw new ClassCastException(MyAccountFragment.class.getSimpleName().concat("'s activity must be HomeActivity or MainActivity"));
        }
        // Under MainActivity this stays null, which turns off the home-pager checks in the page
        // listener.
        this.homeActivity = getActivity() instanceof HomeActivity ? (HomeActivity) getActivity() : null;
    }

    /**
     * Removes the login listener that onViewCreated registered, so login callbacks stop changing
     * the containers once the fragment is detached. It also drops the activity reference.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        ((BaseLoginActivity) getActivity()).unregisterLoginStatusChangeListener(this);
        this.homeActivity = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((BaseLoginActivity) getActivity()).registerLoginStatusChangeListener(this);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs this screen each time it becomes visible; hiding it logs nothing.
        if (isVisibleToUser) {
            logToAnalytics();
        }
    }
}
