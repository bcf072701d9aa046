/*
 * Turns the intent's title, subtitle, two button labels and negative-first-button flag into an
 * ErrorFragment's argument bundle, renaming each key from the "extra." prefix to the "arg."
 * prefix. It reports no analytics key.
 */
package com.syralor.handset.utils.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.ErrorFragment;
import unnamed.SingleFragmentActivity;

public class GenericErrorActivity extends SingleFragmentActivity {

    @Override
    public final Fragment createFragment() {
        String title = getIntent().getStringExtra("extra.title");
        String subtitle = getIntent().getStringExtra("extra.subtitle");
        String buttonLabel1 = getIntent().getStringExtra("extra.button_label");
        String buttonLabel2 = getIntent().getStringExtra("extra.button_label_two");
        // Missing flag means the first button is not negative.
        boolean button1IsNegative = getIntent().getBooleanExtra("extra.button_1_is_negative", false);

        Fragment fragment = new ErrorFragment();
        Bundle args = new Bundle();
        args.putString("arg.title", title);
        args.putString("arg.subtitle", subtitle);
        args.putString("arg.button_label", buttonLabel1);
        args.putString("arg.button_label_two", buttonLabel2);
        args.putBoolean("arg.button_1_negative", button1IsNegative);
        // The arguments are attached before the fragment is returned, so they exist by the time it
        // is created.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }
}
