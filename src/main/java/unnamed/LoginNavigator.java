package unnamed;

import android.content.Context;
import android.content.Intent;

import com.syralor.handset.model.response.Login;

/**
 * Sign-in for the protection cells: whether the stored account is a guest, and the intent of the
 * sign-in screen (the welcome pages, which host SignInFragment). WelcomePagesActivity is out of the
 * build, so its intent is made by class name.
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
        return new Intent().setClassName(context, "com.syralor.handset.welcome.activities.WelcomePagesActivity");
    }
}
