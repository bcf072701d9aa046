package unnamed;

import android.app.Activity;

/**
 * The legacy home's account tab (MainActivity's page 2): the account page, which holds the sign-in
 * form (tag "sign_in_fragment", given the saved credential under "args.credential") while signed out
 * and the account, drivers and cards tabs while signed in. The home passes it the results of the
 * account's screens: after a saved driver (1001) or card (2001) is changed, its list loads again.
 */
public class SignInContainerFragment extends MyAccountFragment {

    public void handleActivityResult(int requestCode, int resultCode) {
        AbstractTripListFragment list = requestCode == 1001 ? driversFragment : requestCode == 2001 ? cardsFragment : null;
        if (list != null && resultCode == Activity.RESULT_OK) {
            list.onPageShown();
        }
    }
}
