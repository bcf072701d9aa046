/*
 * Settings screen whose rows onCreate shows or hides from the cached Hello record, the booking
 * state and the build environment. Currency and country rows launch picker activities through
 * result launchers, which react only to result code 2, with an error snackbar. onResume rewrites
 * the displayed currency and country each time the screen returns. Debug and stage builds also get
 * a console for changing the cached country code. The code also wires switches for the debug and
 * analytics flags, a config-cache clear and an app restart.
 */
package com.syralor.handset.navigationDrawer.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.syralor.components.currencies.ui.SelectCurrencyActivity;
import com.syralor.components.entities.currencies.CurrencyItem;
import com.syralor.components.entities.events.request.PageViewEvent;
import com.syralor.components.entities.events.request.PageViewParameters;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.navigationDrawer.geoNonblocking.view.CountryOfResidenceSelectionActivity;
import com.syralor.handset.ui.SwitchTextView;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import unnamed.AnalyticsToggleListener;
import unnamed.AppComponent;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BookingUtils;
import unnamed.BuildType;
import unnamed.ChangedFlagsKt;
import unnamed.ConfigRepository;
import unnamed.CredentialStore;
import unnamed.CurrencyLoader;
import unnamed.CurrencyRepository;
import unnamed.DataStoreConfigStore;
import unnamed.EnvironmentResolver;
import unnamed.RetrofitBffClientWrapper;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener {
    public static final int NO_RESULT = 0;
    public EnvironmentResolver environmentManager;
    public boolean resultOnUp;
    public CurrencyRepository currencyRepository;
    /**
     * Both launchers are registered as field initializers, which run before onCreate; the Activity
     * Result API does not allow registering once the activity has started. Result code 2 from a
     * picker shows the generic error snackbar, and any other result is ignored.
     */
    public final ActivityResultLauncher<Intent> countryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == 2) {
                    showErrorSnackbar(R.string.androidp_preload_generic_error_message_improved_no_phone);
                }
            });
    public final ActivityResultLauncher<Intent> currencyLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == 2) {
                    showErrorSnackbar(R.string.androidp_preload_generic_error_message_improved_no_phone);
                }
            });

    public SettingsActivity(){
        // Read by onOptionsItemSelected to decide whether the up item finishes with result code 18
        // or is left to the base class.
        resultOnUp = false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // A row is clickable only if onCreate gave it this listener, which happens together with
        // making it visible.
        if (viewId == R.id.settings_currency) {
            Intent intentCurrency = new Intent(this, SelectCurrencyActivity.class);
            currencyLauncher.launch(intentCurrency);
        } else if (viewId == R.id.settings_country) {
            Intent intentCurrency2 = new Intent(this, CountryOfResidenceSelectionActivity.class);
            // The from-onboarding extra is false because the picker is opened from settings.
            intentCurrency2.putExtra("args.from_onboarding", false);
            countryLauncher.launch(intentCurrency2);
        } else if (viewId == R.id.settings_unsubscribe) {
            Uri uri = Uri.parse("https://www.shop.example/Unsubscribe.do?adplat=android-app&appWebView=true");
            // The language code is appended as preflang, so a code of fr adds preflang=fr to the
            // existing query before AppUtils opens the link.
            String preferredLanguage = ChangedFlagsKt.getLanguageCode(this);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("preflang", preferredLanguage);
            AppUtils.openUrl(builder.build(), this);
        }
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_settings_screen;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.environmentManager = new EnvironmentResolver(this);
        this.currencyRepository = new CurrencyRepository(this);
        // The double negative means the currency row appears only when a Hello is cached and
        // isPayLocal is false. With no Hello, or with a pay-local Hello, it stays as laid out and
        // gets no listener.
        if (!(AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get() == null || AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get().isPayLocal())) {
            View settingsCurrency = findViewById(R.id.settings_currency);
            settingsCurrency.setOnClickListener(this);
            settingsCurrency.setVisibility(View.VISIBLE);
        }
        // The unsubscribe row is shown when booking is not enabled.
        if (!BookingUtils.isBookingEnabled(getApplicationContext())) {
            View view = findViewById(R.id.settings_unsubscribe);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        }
        // The country row depends on the Hello's geo-onboarding flag and is left untouched when no
        // Hello is cached.
        Hello hello = AppComponent.get(this).helloModule().getHelloStore().get();
        if (hello != null && hello.shouldShowGeoOnBoardingScreen()) {
            findViewById(R.id.settings_country).setVisibility(View.VISIBLE);
            findViewById(R.id.settings_country).setOnClickListener(this);
        }
        LinearLayout consoleLayout = findViewById(R.id.settings_console);
        // The console and environment label are set up only for DEBUG or STAGE; other builds hide
        // the console.
        if (CredentialStore.INSTANCE.getEnvironment() == BuildType.DEBUG || CredentialStore.INSTANCE.getEnvironment() == BuildType.STAGE) {
            consoleLayout.setVisibility(View.VISIBLE);
            consoleLayout.setOnClickListener(view -> {
                EditText editText = new EditText(this);
                new AlertDialog.Builder(this).setTitle("Country code").setView(editText).setPositiveButton("OK", (dialog, which) -> {
                    // The code typed becomes the country of residence that the next requests send.
                    Hello cached = AppComponent.get(this).helloModule().getHelloStore().get();
                    // With no cached Hello the typed code is discarded.
                    if (cached != null) {
                        cached.setCOR(editText.getText().toString());
                        AppComponent.get(this).helloModule().getHelloStore().save(cached, true);
                    }
                }).setNegativeButton("Cancel", null).create().show();
            });
            ((TextView) findViewById(R.id.settings_environment)).setText(("Current environment: " + this.environmentManager.getEnvironment()));
        } else {
            consoleLayout.setVisibility(View.GONE);
        }
        // A new repository is assembled on every tap from the app component's client and database,
        // plus local config and currency loaders; only its boolean result decides which toast
        // appears.
        findViewById(R.id.settings_language).setOnClickListener(view -> {
            // Failure shows its own message.
            if (new ConfigRepository(new RetrofitBffClientWrapper(AppComponent.get(this).retrofitBffClient()), new DataStoreConfigStore(this), AppComponent.get(this).database(), new CurrencyLoader(this)).clearCache()) {
                Toast.makeText(this, "Config cache cleared", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Error clearing config cache", Toast.LENGTH_SHORT).show();
            }
        });
        SwitchTextView buttonDebugView = findViewById(R.id.settings_debug_button);
        buttonDebugView.setText("Show Screen names via Toast");
        // The switch starts from the stored debug flag and writes each change straight back to it.
        buttonDebugView.getSwitch().setChecked(CredentialStore.INSTANCE.isDebug());
        buttonDebugView.setOnCheckChangedListener((view, checked) -> CredentialStore.INSTANCE.setDebugMode(checked));
        SwitchTextView buttonAnalyticsView = (SwitchTextView) findViewById(R.id.settings_analytics_debug_button);
        buttonAnalyticsView.setText("Turn Analytics on or off");
        // This switch also starts from the debug flag, not from a separate analytics flag.
        buttonAnalyticsView.getSwitch().setChecked(CredentialStore.INSTANCE.isDebug());
        buttonAnalyticsView.setOnCheckChangedListener(new AnalyticsToggleListener());
        findViewById(R.id.settings_button_clear).setOnClickListener(view -> {
            // Relaunch the app in a fresh task, then end the current process.
            Intent restartIntent = Intent.makeRestartActivityTask(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
            // exit(0) runs after startActivity, so the restart request has already been sent when
            // the process ends.
            restartIntent.setPackage(getPackageName());
            startActivity(restartIntent);
            Runtime.getRuntime().exit(0);
        });

        // A page view is tracked on every onCreate, including recreation, stamped with the current
        // UTC time.
        AppComponent.get(this).getAnalytics().trackPageView(new PageViewEvent(new PageViewParameters("settings"), LocalDateTime.now(ZoneOffset.UTC)));
    }

    @Override
    public final String getAnalyticsKey() {
        return "Settings";
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_settings;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the item with this fixed id finishes with result code 18, and only while resultOnUp
        // is true. For example, with resultOnUp false the base class handles that item as usual.
        if (item.getItemId() != 16908332 || !this.resultOnUp) {
            return super.onOptionsItemSelected(item);
        }
        setResult(18);
        finish();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on each resume, so a currency chosen in the picker shows its code and name here on
        // return.
        CurrencyItem currencyItem = this.currencyRepository.getSelected();
        String name = currencyItem.getCode();
        String currencyName = currencyItem.getName();
        ((TextView) findViewById(R.id.settings_currency_value)).setText(name);
        ((TextView) findViewById(R.id.settings_currency_description)).setText(currencyName);
        Hello hello = AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get();
        // The country label keeps its previous text when no Hello or no country is cached.
        if (hello != null && hello.getCountry() != null) {
            String countryName = hello.getCountry();
            ((TextView) findViewById(R.id.settings_country_value)).setText(countryName);
        }
    }

    /**
     * Cancelling a dialog that reports to this listener triggers no action.
     */
    @Override
    public final void onCancel(DialogInterface d) {
    }
}
