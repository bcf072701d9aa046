/*
 * Fills an about screen. onCreate gathers a build label, device ID, country code and a session
 * value, then fills the about text from the Hello master stats or from default string resources
 * and shows the package version name. handelVersionPress cycles appInfoTextView through those
 * gathered values on repeated presses, using the VersionPressState enum, and
 * handleVersionLongPress copies the session value to the clipboard. The text views are never
 * assigned in this class and are read in onCreate after ButterKnife.bind, and both press handlers
 * depend on the string fields onCreate sets.
 */
package com.syralor.handset.navigationDrawer.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.syralor.handset.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsConstants;
import unnamed.AppUtils;
import unnamed.ArrayUtils;
import unnamed.AppComponentHolder;
import unnamed.ChangedFlagsKt;
import unnamed.HandsetUtils;
import unnamed.LoginBaseActivity;
import unnamed.MasterStats;
import unnamed.StringUtils;

public class AboutUsActivity extends LoginBaseActivity {
    public TextView aboutUsTextView;
    public TextView versionTextView;
    public TextView appInfoTextView;

    public String buildNumber;
    public String deviceId;
    public String countryCode;
    public String sessionId;

    /**
     * Starts at NOTHING, so the first press shows the build label.
     */
    public VersionPressState versionPressState = VersionPressState.NOTHING;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(AboutUsActivity.this);

        buildNumber = "build_1622";
        deviceId = AppComponentHolder.INSTANCE.get(getApplicationContext()).preferencesManager().sessionPreferences().deviceId();
        // countryCode falls back to an empty string when the session manager has no country.
        countryCode = AppComponentHolder.INSTANCE.get(getApplicationContext()).getSessionManager().getCountry() != null ? AppComponentHolder.INSTANCE.get(getApplicationContext()).getSessionManager().getCountry().getmCode() : "";
        // Reads the raw JSESSIONID preference, which is an empty string when unset, so the block
        // below runs only when a value is stored.
        sessionId = PreferenceManager.getDefaultSharedPreferences(this).getString("JSESSIONID", "");
        if (StringUtils.isNotEmpty(sessionId)) {
            String[] jSession;
            if (sessionId == null) {
                jSession = null;
            } else if (sessionId.length() == 0) {
                jSession = ArrayUtils.EMPTY_STRING_ARRAY;
            } else {
                // Split on ';', skipping empty parts
                List<String> parts = new ArrayList<>();
                // This manual split on ';' drops empty pieces. For "JSESSIONID=abc;Path=/" the
                // parts are "JSESSIONID=abc" and "Path=/", while ";;a;" gives just "a", because
                // repeated separators only move start forward.
                int length = sessionId.length();
                int start = 0;
                boolean inPart = false;
                int i = 0;
                while (i < length) {
                    if (sessionId.charAt(i) == ';') {
                        if (inPart) {
                            parts.add(sessionId.substring(start, i));
                            inPart = false;
                        }
                        start = i + 1;
                        i = start;
                        continue;
                    }
                    i++;
                    inPart = true;
                }
                if (inPart) {
                    parts.add(sessionId.substring(start, i));
                }
                jSession = parts.toArray(new String[parts.size()]);
            }
            // Only the first piece is kept and its JSESSIONID= prefix is removed, so the example
            // above leaves sessionId as "abc".
            sessionId = jSession[0];
            sessionId = sessionId.replace("JSESSIONID=", "");
        }

        MasterStats masterStats = null;
        // masterStats stays null when no Hello is available, and that selects the default-string
        // branch below.
        if (AppComponentHolder.INSTANCE.get(getApplicationContext()).userManager().hello() != null) {
            masterStats = AppComponentHolder.INSTANCE.get(getApplicationContext()).userManager().hello().getMasterStats();
        }

        if (masterStats != null) {
            // Both branches pass four values in the same order (rentals per annum, locations,
            // countries, languages) into the same format resource, so the placeholders line up
            // either way.
            aboutUsTextView.setText(HandsetUtils.formatString(this,
                    R.string.androidp_preload_aboutUs_text_largestcarhire_updated,
                    new String[]{masterStats.getRentalsPerAnnum(),
                    masterStats.getLocations(),
                    masterStats.getCountries(),
                    masterStats.getLanguages()}));
        } else {
            aboutUsTextView.setText(HandsetUtils.formatString(this,
                    R.string.androidp_preload_aboutUs_text_largestcarhire_updated,
                    new String[]{getString(R.string.androidp_preload_default_master_stats_rentals_per_annum),
                    getString(R.string.androidp_preload_default_master_stats_locations),
                    getString(R.string.androidp_preload_default_master_stats_countries),
                    getString(R.string.androidp_preload_default_master_stats_languages)}
            ));
        }

        // versionName stays empty if the package lookup fails, so the label then shows only the
        // version word followed by a space.
        String versionName = "";
        try {
            android.content.pm.PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            if (AnalyticsConstants.DEV_LOGGING) {
                AboutUsActivity.class.getSimpleName();
                e.getMessage();
            }
        }

        versionTextView.setText(String.format("%1$s %2$s", getString(R.string.androidp_preload_version), versionName));
        versionTextView.setTypeface(null, Typeface.BOLD);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about_rental_cars;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.androidp_preload_about;
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public String getAnalyticsKey() {
        return "About";
    }

    public void handlePrivacyPolicyLinkPress() {
        String languageCode = ChangedFlagsKt.getLanguageCode(this);
        // The language code fills the first path segment of the privacy URL through String.format.
        String privacyPolicyLinkURL = String.format("https://www.app.example/%1$s/privacy?referrer=app&appWebView=true", languageCode);

        Uri uri = Uri.parse(privacyPolicyLinkURL);
        AppUtils.openUrl(uri, this);
    }

    public void handelVersionPress() {
        // Each press moves one step: NOTHING to BUILD_NUMBER to DEVICE_ID to COR to
        // SERVER_SESSION_ID and back to NOTHING, showing the value for the new state. The fifth
        // press clears the text, and the sixth starts the cycle over.
        switch (versionPressState) {
            case NOTHING:
                appInfoTextView.setText(buildNumber);
                versionPressState = VersionPressState.BUILD_NUMBER;

                break;
            case BUILD_NUMBER:
                appInfoTextView.setText(deviceId);
                versionPressState = VersionPressState.DEVICE_ID;

                break;
            case DEVICE_ID:
                appInfoTextView.setText(countryCode);
                versionPressState = VersionPressState.COR;

                break;
            case COR:
                appInfoTextView.setText(sessionId);
                versionPressState = VersionPressState.SERVER_SESSION_ID;

                break;
            case SERVER_SESSION_ID:
                appInfoTextView.setText("");
                versionPressState = VersionPressState.NOTHING;

                break;
        }
    }

    /**
     * Copies sessionId, after the prefix removal done in onCreate, no matter which value the press
     * cycle is currently showing. It always returns false.
     */
    public boolean handleVersionLongPress() {
        ClipboardManager clipboardManager;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        } else {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }

        ClipData clip = ClipData.newPlainText("Copied Text", sessionId);
        clipboardManager.setPrimaryClip(clip);

        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The constant order matches the press cycle, but the switch in handelVersionPress drives the
     * transitions, not the ordinal order.
     */
    private enum VersionPressState {
        NOTHING,
        BUILD_NUMBER,
        DEVICE_ID,
        COR,
        SERVER_SESSION_ID
    }
}
