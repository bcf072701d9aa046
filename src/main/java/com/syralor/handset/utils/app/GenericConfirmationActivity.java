/*
 * Carries a confirmation screen's settings from caller to screen as intent extras. The caller
 * builds the intent with buildIntent or buildTickIntent, and the started activity reads the same
 * keys back in createFragment to build a MessageFragment, so a key renamed on one side must be
 * renamed on the other. The optional back intent changes what a back press does.
 */
package com.syralor.handset.utils.app;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.syralor.datepickernew.R;

import unnamed.MessageFragment;
import unnamed.SingleFragmentActivity;

public class GenericConfirmationActivity extends SingleFragmentActivity {

    /**
     * Preset for a blue tick icon with no nav icon, no nav, button or back intent and a non-sticky
     * button, so a back press takes the default path.
     */
    public static Intent buildTickIntent(Context context, String title, String subtitle, String buttonLabel) {

        return buildIntent(context, R.string.rcicons_outlined_tick_in_circle,
                title, R.color.rc_blue, subtitle, buttonLabel, false, null, null, null, false);
    }


    public static Intent buildIntent(Context context, int iconId, String title,
                                     int iconTitleColorId, CharSequence subtitle,
                                     String buttonLabel, boolean showNavicon,
                                     Intent navIntent, Intent buttonIntent,
                                     Intent backIntent,
                                     boolean stickyButton) {

        Intent intent = new Intent(context, GenericConfirmationActivity.class);
        intent.putExtra("extra.icon", iconId);
        intent.putExtra("extra.title", title);
        intent.putExtra("extra.icon_title_color", iconTitleColorId);
        intent.putExtra("extra.subtitle", subtitle);
        intent.putExtra("extra.button_label", buttonLabel);
        intent.putExtra("extra.show_navicon", showNavicon);
        // The left-arrow nav icon is written whatever showNavicon is; showNavicon alone decides
        // whether it is shown.
        intent.putExtra("extra.navicon", R.string.rcicons_outlined_left_arrow);
        // Null intents are left out rather than stored, so the hasExtra checks in createFragment
        // and onBackPressed see them as absent.
        if (navIntent != null) {
            intent.putExtra("extra.nav_intent", navIntent);
        }
        if (buttonIntent != null) {
            intent.putExtra("extra.button_intent", buttonIntent);
        }
        if (backIntent != null) {
            intent.putExtra("extra.back_intent", backIntent);
        }
        intent.putExtra("extra.sticky_button", stickyButton);
        return intent;
    }

    @Override
    public final Fragment createFragment() {
        // The defaults match the values buildTickIntent passes. The partial-error text is never
        // written by buildIntent, so it is null unless the caller adds that extra itself. The
        // button background and colour are fixed here.
        return MessageFragment.newInstance(
                getIntent().getIntExtra("extra.icon", R.string.rcicons_outlined_tick_in_circle),
                getIntent().getStringExtra("extra.title"),
                getIntent().getIntExtra("extra.icon_title_color", R.color.rc_blue),
                getIntent().getCharSequenceExtra("extra.subtitle"),
                getIntent().getStringExtra("extra.button_label"),
                R.drawable.button_bg_rounded_transparent,
                R.color.rc_blue,
                getIntent().getCharSequenceExtra("extra.partial_error"),
                getIntent().getBooleanExtra("extra.show_navicon", false),
                getIntent().getIntExtra("extra.navicon", R.string.rcicons_outlined_left_arrow),
                getIntent().hasExtra("extra.nav_intent") ? getIntent().getParcelableExtra("extra.nav_intent") : null,
                getIntent().hasExtra("extra.button_intent") ? getIntent().getParcelableExtra("extra.button_intent") : null,
                getIntent().getBooleanExtra("extra.sticky_button", false),
                null, false, null);
    }

    @Override
    public final void onBackPressed() {
        // With a back intent, that screen is started and this one is finished so it does not stay
        // under the new one; otherwise the normal back behaviour runs.
        if (getIntent().hasExtra("extra.back_intent")) {
            startActivity(getIntent().getParcelableExtra("extra.back_intent"));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final String getAnalyticsKey() {
        // Null unless the caller put this extra on the intent, since buildIntent never writes it.
        return getIntent().getStringExtra("extra.analytics_screenName");
    }
}
