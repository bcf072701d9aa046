/*
 * Two Robolectric tests of the settings screen under different hello answers. The first starts the
 * test backend, lets HomeActivity's drawer start SettingsActivity and replays that intent. It then
 * checks the currency row's value and description, the toolbar title and the hidden unsubscribe
 * row, and that a currency tap starts SelectCurrencyActivity. The second starts no backend and
 * saves a hello parsed from inline JSON straight into the hello store. In that case the currency
 * row is hidden, the unsubscribe row is shown, and its tap starts an ACTION_VIEW with a fixed
 * unsubscribe address.
 */
package com.syralor.handset.navigationDrawer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.syralor.backend.TestBackend;
import com.syralor.components.currencies.ui.SelectCurrencyActivity;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.Hello;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;

/**
 * The drawer's settings entry opens the settings screen (under its toolbar), whose currency row
 * shows the display currency and opens the currency picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void drawerEntryOpensSettingsWithTheDisplayCurrencyAndItsRowOpensThePicker() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        assertTrue(AppComponent.get(app).helloModule().getHelloStore().get() != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.settings_nav_item, 0);
        // Runs 300 ms of posted main-looper work so the start requested by the drawer item is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

        // Building the screen from the replayed intent rather than a fresh one checks the activity
        // as the drawer actually opens it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        View currencyRow = settings.findViewById(R.id.settings_currency);
        assertEquals(View.VISIBLE, currencyRow.getVisibility());
        // none chosen yet: the hello's display currency
        assertEquals("GBP", ((TextView) settings.findViewById(R.id.settings_currency_value)).getText().toString());
        // The description is the currency's full name, so this also checks that the code shown
        // above is resolved to its display name.
        assertEquals("British Pound", ((TextView) settings.findViewById(R.id.settings_currency_description)).getText().toString());
        assertEquals("Settings", settings.getSupportActionBar().getTitle().toString());
        // The stand-in's app is current, so booking is open and the newsletter row stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.settings_unsubscribe).getVisibility());

        // The started intent is read from the settings shadow, not the home one, and only its
        // component class is compared.
        currencyRow.performClick();
        assertEquals(SelectCurrencyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whenTheAppMustUpgradeTheNewsletterRowOpensUnsubscribeInTheUsersLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        // A pay-local market that forces an upgrade: booking is closed and the currency can't change.
        Hello hello = new Gson().fromJson("{\"Application-Status\":3,\"PayLocal\":true}", Hello.class);
        // Saved straight into the store before the activity is built, so SettingsActivity sets up
        // its rows from this answer.
        AppComponent.get(app).helloModule().getHelloStore().save(hello, true);

        // Built with no intent, unlike the first test, because nothing here goes through the
        // drawer.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.settings_currency).getVisibility());
        View unsubscribe = settings.findViewById(R.id.settings_unsubscribe);
        assertEquals(View.VISIBLE, unsubscribe.getVisibility());

        unsubscribe.performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The whole data string is compared, query included, so a change in parameter order or in
        // the preferred language fails the test. The language is en under Robolectric's default
        // locale.
        assertEquals("https://www.shop.example/Unsubscribe.do?adplat=android-app&appWebView=true&preflang=en", page.getDataString());
    }
}
