package unnamed;

import android.content.Context;
import android.content.Intent;

import com.syralor.handset.model.response.Login;
import com.syralor.handset.welcome.activities.WelcomePagesActivity;

/**
 * Sign-in for the protection cells: whether the stored account is a guest, and the intent of the
 * sign-in screen (the welcome pages, which host SignInFragment).
 */
public final class LoginNavigator {
    private LoginNavigator() {
    }

    /** No stored login: the user booked as a guest. */
    public static boolean isGuest(Login user) {
        return user == null;
    }

    /** The sign-in screen; it reads no extras, so the result flag and email are not passed on. */
    public static Intent createLoginIntent(Context context, boolean forResult, String email) {
        return WelcomePagesActivity.IntentFactory.INSTANCE.createIntent(context);
    }
}
