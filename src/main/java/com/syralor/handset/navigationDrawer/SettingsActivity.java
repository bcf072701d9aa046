/*
 * Builds a settings screen. In onCreate, each row is shown or hidden based on the stored Hello
 * object, the booking flag, a session preference and the DEV_SETTINGS constant, and every shown
 * row is wired to this activity's click or switch listeners. onResume refreshes the currency and
 * country text each time the screen returns to the foreground, so changes made in the activities
 * opened from onClick appear on return. The push switch is read from and written to the Urban
 * Airship push manager, while setPushText keeps its label matched to the switch state.
 */
package com.syralor.handset.navigationDrawer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.handset.R;
import com.syralor.handset.currencies.ChangeCurrencyActivity;
import androidx.core.content.ContextCompat;
import com.syralor.handset.abtests.ui.ABExperimentsListActivity;

import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.navigationDrawer.geoNonblocking.view.CountryOfResidenceSelectionActivity;
import com.syralor.handset.session.SPManager;
import com.syralor.handset.ui.SwitchTextView;
import com.urbanairship.UAirship;

import unnamed.AnalyticsConstants;
import unnamed.AppComponent;
import unnamed.BookingUtils;
import unnamed.ChangedFlagsKt;
import unnamed.CurrencyLoader;
import unnamed.AppUtils;
import unnamed.LoginBaseActivity;
import unnamed.NetworkChecker;
import unnamed.StringUtils;

public class SettingsActivity extends LoginBaseActivity implements View.OnClickListener, SwitchTextView.CheckChangeListener, DialogInterface.OnCancelListener {

    /**
     * Assigned only in the push branch of onCreate, so it stays null when the push row is hidden;
     * setPushText uses it without a null check.
     */
    public SwitchTextView pushSwitch;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_settings;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.androidp_preload_settings;
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public String getAnalyticsKey() {
        return "Settings";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The currency row is made visible and clickable only when a Hello is stored and its
        // isPayLocal() is false; otherwise the layout's own visibility is left as is.
        if (AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get() != null && !AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get().isPayLocal()) {
            View changeCurrencyView = findViewById(R.id.change_currency);
            changeCurrencyView.setOnClickListener(this);
            changeCurrencyView.setVisibility(View.VISIBLE);
        }

        // The push row needs all three conditions: a stored Hello, push enabled in that Hello, and
        // booking enabled. If any one fails, the whole lyt_push_notifications container is hidden
        // instead.
        if (AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get() != null && AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get().isPushNotificationsEnabled() && BookingUtils.isBookingEnabled(getApplicationContext())) {
            pushSwitch = (SwitchTextView) findViewById(R.id.switch_push);
            pushSwitch.setCustomFont(SettingsActivity.this, "fonts/OpenSans-Bold.ttf");
            pushSwitch.setTextColor(ContextCompat.getColor(this, R.color.rc_dark_grey));
            pushSwitch.setTextSize(14);

            // The initial switch state comes from the push manager itself, so it reflects whatever
            // onCheckChanged last sent there.
            boolean pushEnabled = UAirship.shared().getPushManager().isUserNotificationsEnabled();
            pushSwitch.getSwitch().setChecked(pushEnabled);
            // The listener is attached after setChecked, so setting the initial state does not run
            // onCheckChanged or send anything to the push manager.
            pushSwitch.setOnCheckChangedListener(this);
            setPushText(pushEnabled);
        } else {
            findViewById(R.id.lyt_push_notifications).setVisibility(View.GONE);
        }

        // The newsletter row is the inverse of the booking flag: it is shown only when booking is
        // disabled.
        if (!BookingUtils.isBookingEnabled(getApplicationContext())) {
            View newsletterView = findViewById(R.id.lyt_newsletter);
            newsletterView.setVisibility(View.VISIBLE);
            newsletterView.setOnClickListener(this);
        }

        Hello hello = AppComponent.get(this).helloModule().getHelloStore().get();
        // A missing Hello counts as false, which keeps the country row hidden.
        if (hello != null ? hello.shouldShowGeoOnBoardingScreen() : false) {
            findViewById(R.id.change_country).setVisibility(View.VISIBLE);
            findViewById(R.id.change_country).setOnClickListener(this);
        }

        // Either a stored preference flag or the DEV_SETTINGS constant reveals the experiments
        // row; its lambda launches the experiments list directly instead of going through onClick.
        if (AppComponent.get(this).getSessionManager().preferences.getBoolean("showExperimentsSection", false) || AnalyticsConstants.DEV_SETTINGS) {
            findViewById(R.id.change_experiments).setVisibility(View.VISIBLE);
            findViewById(R.id.change_experiments).setOnClickListener((view) -> startActivity(new Intent(this, ABExperimentsListActivity.class)));
        }

        LinearLayout logLayout = (LinearLayout) findViewById(R.id.lyt_log_screen_name);
        // The screen-name logging row depends only on DEV_SETTINGS; its switch writes straight to
        // the showScreenViews preference, and apply() saves that change asynchronously.
        if (AnalyticsConstants.DEV_SETTINGS) {
            logLayout.setVisibility(View.VISIBLE);

            boolean isLogEnabled = AppComponent.get(getApplicationContext()).getSessionManager().isShowScreenViews();
            final SwitchTextView logSwitch = (SwitchTextView) findViewById(R.id.switch_screen_name);
            logSwitch.getSwitch().setChecked(isLogEnabled);
            logSwitch.setOnCheckChangedListener((view, checked) -> {
                SPManager prefsManager = AppComponent.get(getApplicationContext()).getSessionManager();
                prefsManager.editor.putBoolean("showScreenViews", checked);
                prefsManager.editor.apply();
            });
        } else {
            logLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Populating the currency information if available
        Currency currency = new CurrencyLoader(this).getCurrency();
        // An empty code leaves both currency TextViews untouched, so text set on an earlier resume
        // can remain.
        String currencyCodeValue = currency.getmCode();
        if (StringUtils.isNotEmpty(currencyCodeValue)) {
            String currencyNameValue = currency.getName();
            ((TextView) findViewById(R.id.currencyCode)).setText(currencyCodeValue);
            ((TextView) findViewById(R.id.currencyName)).setText(currencyNameValue);
        }

        Hello hello = AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get();
        // The country text is overwritten only when a country is present; a null country keeps
        // whatever was shown before.
        if (hello != null && hello.getCountry() != null) {
            String cor = hello.getCountry();
            TextView countryName = (TextView) findViewById(R.id.country_name);
            countryName.setText(cor);
        }
    }

    @Override
    public void onClick(View v) {
        // Only three row IDs are handled here; the experiments row uses its own lambda, and any
        // other ID falls through with no effect.
        switch (v.getId()) {
            case R.id.change_currency:
                Intent currencyIntent = new Intent(SettingsActivity.this, ChangeCurrencyActivity.class);
                startActivity(currencyIntent);
                break;
            case R.id.lyt_newsletter:
                String preferredLanguage = ChangedFlagsKt.getLanguageCode(SettingsActivity.this);
                String unsubscribeUrl = "https://www.app.example/Unsubscribe.do?adplat=android-app&appWebView=true";
                Uri uri = Uri.parse(unsubscribeUrl);
                // The language is added as the preflang query parameter through Uri.Builder, which
                // encodes it, before the URL is opened.
                AppUtils.openUrl(uri.buildUpon().appendQueryParameter("preflang", preferredLanguage).build(), SettingsActivity.this);
                break;

            case R.id.change_country:
                startActivity(CountryOfResidenceSelectionActivity.createIntent(this, false));
                break;
        }
    }

    @Override
    public void onCheckChanged(SwitchTextView buttonView, boolean isChecked) {
        // The ID check limits this handler to the push switch, and the Hello push flag is read
        // again at the moment of the change rather than relying on the onCreate check.
        if (buttonView.getId() == R.id.switch_push
                && AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get() != null
                && AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get().isPushNotificationsEnabled()) {
            // Show progress
            ProgressDialog progressDialog = ProgressDialog.show(SettingsActivity.this, null, null, true);
            // The custom layout and transparent window background replace the default progress
            // look; the dialog is shown and dismissed within this same call.
            progressDialog.setContentView(R.layout.progress_small);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // With no network, nothing is sent: the switch and its label go back to the previous
            // state and an error snackbar is shown.
            if (NetworkChecker.isNetworkAvailable(this)) {
                UAirship.shared().getPushManager().setUserNotificationsEnabled(isChecked);
            } else {
                // The listener is detached while the switch is reverted, so setChecked(!isChecked)
                // does not re-enter this method; it is reattached straight after.
                buttonView.setOnCheckChangedListener(null);
                buttonView.getSwitch().setChecked(!isChecked);
                buttonView.setOnCheckChangedListener(this);
                // isChecked is flipped so the label matches the reverted switch: for example,
                // turning push on while offline leaves the switch off and shows the push_no_thanks
                // text.
                isChecked = !isChecked;
                showErrorSnackbar(getString(R.string.androidp_preload_no_internet_connection));
            }

            setPushText(isChecked);
            progressDialog.dismiss();
        }

    }

    /**
     * Chooses between two label strings by state; this only works after onCreate has assigned
     * pushSwitch in the push branch.
     */
    public final void setPushText(boolean isOn) {
        if (isOn) {
            pushSwitch.setText(getString(R.string.androidp_preload_push_keep_me_notified));
        } else {
            pushSwitch.setText(getString(R.string.androidp_preload_push_no_thanks));
        }
    }

    /**
     * Cancel events need no handling here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
