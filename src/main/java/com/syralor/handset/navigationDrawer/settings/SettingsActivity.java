package com.syralor.handset.navigationDrawer.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import unnamed.ActivityResultLauncher;
import unnamed.AnalyticsToggleListener;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.Browser;
import unnamed.CallbackAdapter;
import unnamed.ClickRouter;
import unnamed.ComponentProvider;
import unnamed.CurrencyRepository;
import unnamed.EmptyValues;
import unnamed.Environment;
import unnamed.EnvironmentManager;
import unnamed.IndexedCheckListener;
import unnamed.ResultHandler;
import unnamed.ServiceLocator;
import unnamed.SettingsClickListener;
import unnamed.StartActivityContract;
import unnamed.UserUtils;

/**
 * Settings screen; rows for currency, country, unsubscribe and the debug console appear only when
 * their conditions below hold.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener {
    public static final int NO_RESULT = 0;
    public EnvironmentManager environmentManager;
    public boolean resultOnUp;
    public CurrencyRepository currencyRepository;
    /**
     * Both launchers are registered as field initializers, so they exist before any row can be
     * clicked.
     */
    public final ActivityResultLauncher<Intent> countryLauncher = registerForActivityResult(
            new StartActivityContract(),
            new ResultHandler(24, this));
    public final ActivityResultLauncher<Intent> currencyLauncher = registerForActivityResult(
            new StartActivityContract(),
            new CallbackAdapter(22, this));

    public SettingsActivity(){
        resultOnUp = false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.settings_currency) {
            Intent intentCurrency = new Intent(this, SelectCurrencyActivity.class);
            currencyLauncher.launch(intentCurrency);
        } else if (viewId == R.id.settings_country) {
            Intent intentCurrency2 = new Intent(this, CountryOfResidenceSelectionActivity.class);
            intentCurrency2.putExtra("args.from_onboarding", false);
            countryLauncher.launch(intentCurrency2);
        } else if (viewId == R.id.settings_unsubscribe) {
            Uri uri = Uri.parse("https://www.shop.example/Unsubscribe.do?adplat=android-app&appWebView=true");
            String preferredLanguage = EmptyValues.getPreferredLanguage(this);
            Uri.Builder builder = uri.buildUpon();
            // The preferred language is added as preflang on top of the fixed query parameters.
            builder.appendQueryParameter("preflang", preferredLanguage);
            Browser.openUrl(this, builder.build());
        }
    }

    @Override
    public final int getLayoutResource() {
        return 2131558506;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.environmentManager = new EnvironmentManager(this);
        ServiceLocator.Companion companion = ServiceLocator.Companion.instance;
        this.currencyRepository = companion.get().getCurrencyRepository();
        // The currency row is shown and clickable only when a Hello is cached and it is not
        // pay-local.
        if (!(ComponentProvider.instance.get(getApplicationContext()).getDataComponent().helloCache.get() == null || ComponentProvider.instance.get(getApplicationContext()).getDataComponent().helloCache.get().isPayLocal())) {
            View settingsCurrency = findViewById(R.id.settings_currency);
            settingsCurrency.setOnClickListener(this);
            settingsCurrency.setVisibility(0);
        }
        // The unsubscribe row is shown when UserUtils.isSubscribed returns false.
        if (!UserUtils.isSubscribed(ComponentProvider.instance.get(getApplicationContext()))) {
            View view = findViewById(R.id.settings_unsubscribe);
            view.setVisibility(0);
            view.setOnClickListener(this);
        }
        Hello hello = ComponentProvider.instance.get(this).getDataComponent().helloCache.get();
        // The country row needs a cached Hello that asks for the geo onboarding screen.
        if (hello != null && hello.shouldShowGeoOnBoardingScreen()) {
            findViewById(R.id.settings_country).setVisibility(0);
            findViewById(R.id.settings_country).setOnClickListener(this);
        }
        LinearLayout consoleLayout = findViewById(R.id.settings_console);
        // The environment console is visible only in DEBUG and STAGE builds.
        if (AppConfig.environment == Environment.DEBUG || AppConfig.environment == Environment.STAGE) {
            consoleLayout.setVisibility(0);
            consoleLayout.setOnClickListener(new SettingsClickListener(this, 1));
            ((TextView) findViewById(R.id.settings_environment)).setText(("Current environment: " + this.environmentManager.getCurrentEnvironment()));
        } else {
            consoleLayout.setVisibility(8);
        }
        findViewById(R.id.settings_language).setOnClickListener(new SettingsClickListener(this, 0));
        SwitchTextView buttonDebugView = findViewById(R.id.settings_debug_button);
        buttonDebugView.setText("Show Screen names via Toast");
        buttonDebugView.getSwitch().setChecked(AppConfig.debugEnabled);
        buttonDebugView.setOnCheckChangedListener(new IndexedCheckListener(29));
        SwitchTextView buttonAnalyticsView = (SwitchTextView) findViewById(R.id.settings_analytics_debug_button);
        buttonAnalyticsView.setText("Turn Analytics on or off");
        // This switch also starts from AppConfig.debugEnabled, not from a separate analytics flag.
        buttonAnalyticsView.getSwitch().setChecked(AppConfig.debugEnabled);
        buttonAnalyticsView.setOnCheckChangedListener(new AnalyticsToggleListener());
        findViewById(R.id.settings_button_clear).setOnClickListener(new ClickRouter(15, this));

        // The page-view timestamp is taken in UTC.
        companion.get().getTracker().track(new PageViewEvent(new PageViewParameters("settings"), LocalDateTime.now(ZoneOffset.UTC)));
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
        // Any other item, or this item while resultOnUp is false, gets the default handling.
        if (item.getItemId() != 16908332 || !this.resultOnUp) {
            return super.onOptionsItemSelected(item);
        }
        // When resultOnUp is set, this item returns result 18 to the caller and closes the screen.
        setResult(18);
        finish();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reads the currency again on every resume so a choice made in SelectCurrencyActivity
        // shows on return.
        CurrencyItem currencyItem = this.currencyRepository.getSelected();
        String name = currencyItem.getCode();
        String currencyName = currencyItem.getName();
        ((TextView) findViewById(R.id.settings_currency_value)).setText(name);
        ((TextView) findViewById(R.id.settings_currency_description)).setText(currencyName);
        Hello hello = ComponentProvider.instance.get(getApplicationContext()).getDataComponent().helloCache.get();
        // When no country is known, the country text keeps its previous value.
        if (hello != null && hello.getCountry() != null) {
            String countryName = hello.getCountry();
            ((TextView) findViewById(R.id.settings_country_value)).setText(countryName);
        }
    }

    /**
     * Cancelling a dialog needs no action here.
     */
    @Override
    public final void onCancel(DialogInterface d) {
    }
}
