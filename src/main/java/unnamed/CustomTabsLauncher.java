package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.syralor.datepickernew.R;

/**
 * Helper class to mainly initiate launching a page in a CustomTab, which will match
 * the color of the action bar.
 */
public final class CustomTabsLauncher {

    public static void launchCustomTab(Context context, Uri uri) {
        // OR-ing 0xff000000 forces full opacity. For example, 0x00336699 becomes 0xff336699.
        int primaryColour = ContextCompat.getColor(context, R.color.rc_primary) | 0xff000000;
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setUrlBarHidingEnabled(true)
                .setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.back_arrow_toolbar))
                .setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(primaryColour).build())
                // The page title is shown.
                .setShowTitle(true)
                .setStartAnimations(context, android.R.anim.fade_in, android.R.anim.fade_out)
                .build();
        // The URI is set on the built intent, and the fade animations are passed to startActivity.
        customTabsIntent.launchUrl(context, uri);
    }
}
