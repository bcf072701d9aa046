package unnamed;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.syralor.datepickernew.R;

/**
 * Helper class to mainly initiate launching a page in a CustomTab, which will match
 * the color of the action bar.
 */
public final class CustomTabsLauncher {

    public static void launchCustomTab(Context context, Uri uri) {
        // OR-ing 0xff000000 forces full opacity. For example, 0x00336699 becomes 0xff336699.
        Integer primaryColour = ColorCompat.getColor(context, R.color.rc_primary) | 0xff000000;
        CustomTabLaunchIntent.Builder cTabBuilder = new CustomTabLaunchIntent.Builder();
        String str = "android.support.customtabs.extra.ENABLE_URLBAR_HIDING";
        Intent intent = cTabBuilder.intent;
        intent.putExtra(str, true);
        str = "android.support.customtabs.extra.CLOSE_BUTTON_ICON";
        intent.putExtra(str, BitmapFactory.decodeResource(context.getResources(), R.drawable.back_arrow_toolbar));
        Bundle customTabBarColorBundle = new Bundle();
        customTabBarColorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", primaryColour);
        // Replaces the builder's extras bundle, which here holds only the toolbar colour.
        cTabBuilder.extras = customTabBarColorBundle;
        str = "android.support.customtabs.extra.TITLE_VISIBILITY";
        // A value of 1 asks for the page title to be shown.
        intent.putExtra(str, 1);
        cTabBuilder.animationOptions = ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out);
        CustomTabLaunchIntent customTabsIntent = cTabBuilder.build();
        intent = customTabsIntent.intent;
        // The URI is set on the built intent, and the fade animations are passed to startActivity.
        intent.setData(uri);
        ColorCompat.startActivity(context, intent, customTabsIntent.animationOptions);
    }
}
