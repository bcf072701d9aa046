/*
 * Shows the account menu page and routes its six rows, attached to onClick in onCreateView, to
 * their actions. Each click first logs an "Account" analytics event and then opens a screen,
 * switches the host's tab, opens a web page or logs out. Most actions go through homeActivity.
 * That host is checked and cast in onAttach and cleared in onDetach, so clicks only work while the
 * fragment is attached.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syralor.handset.R;
import com.syralor.handset.account.AccountDetailsActivity;
import com.syralor.handset.account.ChangePasswordActivity;
import com.syralor.handset.account.LinkedEmailsActivity;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.main.MainActivity;
import com.syralor.handset.model.response.Login;

public class AccountFragment extends BasePageFragment implements View.OnClickListener {

    /**
     * The host activity, set in onAttach and reset to null in onDetach; onClick dereferences it
     * without a null check, so it relies on being called only while attached.
     */
    public CredentialHintActivity homeActivity;

    @Override
    public final String getAnalyticsKey() {
        return "Account";
    }

    @Override
    public final boolean logToAnalyticsOnCreation() {
        return false;
    }

    @Override
    public final void onPageShown() {

    }

    @Override
    public final void onPageHidden() {

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host is getActivity(), not the context argument: HomeActivity or the legacy home.
        if (!(getActivity() instanceof HomeActivity) && !(getActivity() instanceof MainActivity)) {
            // Failing here on attach surfaces a wrong host at once instead of at the first click.
            throw new ClassCastException(
                    AccountFragment.class.getSimpleName() + "'s context must be HomeActivity or MainActivity");
        }
        homeActivity = (CredentialHintActivity) getActivity();

    }

    @Override
    public final void onClick(View v) {
        // Clicks are dispatched by view id; an id that matches no branch does nothing.
        int id = v.getId();
        if (id == R.id.account_details) {
            AnalyticsHelper.getInstance(getActivity()).logEvent(
                    "Account",
                    "Account Details",
                    "Click",
                    "1");

            Intent intent = new Intent(getActivity(), AccountDetailsActivity.class);
            // Started through the host with request code 213, so the result is delivered to the
            // host activity's onActivityResult and not to this fragment.
            homeActivity.startActivityForResult(intent, 213);
        } else if (id == R.id.bookings) {
            AnalyticsHelper.getInstance(getActivity()).logEvent(
                    "Account",
                    "Bookings",
                    "Click",
                    "1");
            // onAttach admits only the two host types, so the else branch always sees a
            // MainActivity.
            if (homeActivity instanceof HomeActivity) {
                ((HomeActivity) homeActivity).homePresenter.release();
            } else {
                ((MainActivity) homeActivity).showTripsTab();
            }
        } else if (id == R.id.emails) {
            AnalyticsHelper.getInstance(getActivity()).logEvent(
                    "Account",
                    "Linked E-Mail Addresses",
                    "Click",
                    "1");
            Intent intent = new Intent(getActivity(), LinkedEmailsActivity.class);
            // Started from the fragment with no request code, so no result is expected back.
            startActivity(intent);

        } else if (id == R.id.unsubscribe) {
            AnalyticsHelper.getInstance(getActivity()).logEvent(
                    "Account",
                    "Unsubscribe From Newsletter",
                    "Click",
                    "1");
            // The current login is read from the app component; when it is null (no one signed in)
            // the click ends with no page opened.
            AppComponent appComponent = AppComponentHolder.INSTANCE.get(requireContext());
            Login login = appComponent.loginModule().getLoginStore().getLogin();
            if (login != null) {
                String email = login.getIdentity().getPrimaryEmail().getEmailAddress();
                String preflang = ChangedFlagsKt.getLanguageCode(homeActivity);
                final String host = "https://www.vehiclebooking.example";
                Uri.Builder builder = Uri.parse(host + "/Unsubscribe.do?adplat=android-app&appWebView=true")
                        .buildUpon()
                        .appendQueryParameter("preflang", preflang);
                // The e-mail parameter is only added when the account has a primary address
                if (email != null) {
                    builder.appendQueryParameter("email", email);
                }
                // Opened as a custom tab on the host activity, not inside this app's own views.
                CustomTabsLauncher.launchCustomTab(homeActivity, builder.build());
            }
        } else if (id == R.id.password) {
            AnalyticsHelper.getInstance(getActivity()).logEvent(
                    "Account",
                    "Change Password",
                    "Click",
                    "1");
            // When the connectivity check returns false the click stops here and the password
            // screen is not opened.
            if (!homeActivity.checkInternetConnectionAndShowError()) {
                return;
            }

            Intent intent =
                    new Intent(getActivity(), ChangePasswordActivity.class);
            startActivity(intent);
        } else if (id == R.id.logout) {
            AnalyticsHelper.getInstance(getActivity()).logEvent(
                    "Account",
                    "SignOut",
                    "Click",
                    "1");
            // Sign-out is fully delegated to the host; this fragment keeps no login state of its
            // own.
            homeActivity.logout();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.account_screen, container, false);
        // All six rows share this fragment as listener, and onClick tells them apart by id.
        view.findViewById(R.id.account_details).setOnClickListener(this);
        view.findViewById(R.id.bookings).setOnClickListener(this);
        view.findViewById(R.id.emails).setOnClickListener(this);
        view.findViewById(R.id.unsubscribe).setOnClickListener(this);
        view.findViewById(R.id.password).setOnClickListener(this);
        view.findViewById(R.id.logout).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from holding on to its old activity.
        homeActivity = null;
    }
}
