/*
 * Runs the country-of-residence flow under Robolectric against the test backend in three cases.
 * Two start from HomeActivity's first-start dialog: its selector starts the list activity, the
 * picked row returns RESULT_OK with the country in the "CountryChosen" extra, the result goes back
 * to home, and confirming the dialog stores the code in the hello. The second of these first
 * blanks the stored country name. The third opens the list with no extra, as settings do, so a
 * pick raises a confirm dialog first. It then checks the stored country, the cleared display
 * currency, and the currency that settings and API headers show afterwards.
 */
package com.syralor.handset.navigationDrawer.geoNonblocking.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.navigationDrawer.settings.SettingsActivity;
import com.syralor.handset.model.response.gson.ResidenceCountry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.ConfirmDialogFragment;
import unnamed.DataStoreConfigStore;

/**
 * The home screen's first-start dialog opens the country list, the country picked there
 * comes back to the dialog and confirming it stores it in the hello; opened from settings, a pick is
 * confirmed in the list, stored and the new market's configuration and currency loaded, and Settings
 * still offer the country.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryOfResidenceSelectionActivityTest {

    @Test
    public void theDialogsPickerOpensTheListAndThePickedCountryIsStored() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The guard keeps the default Firebase app from being initialised twice, which Firebase
        // rejects.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        hello(app);
        // A precondition checked before home is built, since the dialog looked up below is
        // expected only when this holds.
        assertTrue(AppComponent.get(app).helloModule().getHelloStore().get().shouldShowGeoOnBoardingScreen());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // Idling lets the dialog fragment be committed before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("COUNTRY_OF_RESIDENCE_DIALOG");
        dialog.requireView().findViewById(R.id.country_of_residence_selector).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CountryOfResidenceSelectionActivity.class.getName(), opened.getComponent().getClassName());

        CountryOfResidenceSelectionActivity list = Robolectric.buildActivity(CountryOfResidenceSelectionActivity.class, opened).setup().get();
        View row = null;
        // The list fills asynchronously, so each try idles the looper and sleeps 10 ms. After 500
        // tries (about 5 seconds of sleep) row stays null and the click below throws a
        // NullPointerException.
        for (int i = 0; i < 500 && row == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            row = find(list.findViewById(R.id.countryList), "United Kingdom");
        }
        // An "All countries" row is expected alongside the individual countries.
        assertNotNull(find(list.findViewById(R.id.countryList), "All countries"));
        assertEquals("Country of residence", list.getSupportActionBar().getTitle().toString());
        // From the onboarding the pick goes straight back, with no confirmation.
        row.performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        // The extra is a serialised ResidenceCountry whose code is upper-case "GB"; the hello's
        // COR is compared lower-cased later.
        assertEquals("GB", ((ResidenceCountry) result.getSerializableExtra("CountryChosen")).getCode());

        // receiveResult delivers the list's result to home as the framework would once the list
        // finishes.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, result);
        // The picked country shows, its chevron drawn after it.
        TextView picked = dialog.requireView().findViewById(R.id.country_selector_description);
        assertEquals("United Kingdom", picked.getText().toString());
        // Index 2 of the relative compound drawables is the end drawable, which is where the
        // chevron sits.
        assertNotNull(picked.getCompoundDrawablesRelative()[2]);
        dialog.requireView().findViewById(R.id.country_confirm_button).performClick();
        // Confirming dismisses the dialog asynchronously, so it is polled the same way; a null
        // lookup by tag means the dialog is gone.
        for (int i = 0; i < 500 && home.getSupportFragmentManager().findFragmentByTag("COUNTRY_OF_RESIDENCE_DIALOG") != null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(home.getSupportFragmentManager().findFragmentByTag("COUNTRY_OF_RESIDENCE_DIALOG"));
        Hello stored = AppComponent.get(app).helloModule().getHelloStore().get();
        // Lower-casing makes the check independent of the case the hello stores.
        assertEquals("gb", stored.getCOR().toLowerCase());
    }

    @Test
    public void withNoStoredCountryNameTheCountryPickedInTheDialogIsConfirmed() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        hello(app);
        Hello unknown = AppComponent.get(app).helloModule().getHelloStore().get();
        // An empty country name is saved back to the store before home is built, so the dialog
        // starts with no stored name to fall back on.
        unknown.setCountry("");
        AppComponent.get(app).helloModule().getHelloStore().save(unknown, true);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("COUNTRY_OF_RESIDENCE_DIALOG");
        dialog.requireView().findViewById(R.id.country_of_residence_selector).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        CountryOfResidenceSelectionActivity list = Robolectric.buildActivity(CountryOfResidenceSelectionActivity.class, opened).setup().get();
        View row = null;
        for (int i = 0; i < 500 && row == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            row = find(list.findViewById(R.id.countryList), "Spain");
        }
        row.performClick();
        // The result intent is passed on unchecked, since the first test already asserts its
        // contents.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // The picked country is the selection: confirming stores it instead of asking to pick one.
        dialog.requireView().findViewById(R.id.country_confirm_button).performClick();
        for (int i = 0; i < 500 && home.getSupportFragmentManager().findFragmentByTag("COUNTRY_OF_RESIDENCE_DIALOG") != null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(home.getSupportFragmentManager().findFragmentByTag("COUNTRY_OF_RESIDENCE_DIALOG"));
        assertEquals("es", AppComponent.get(app).helloModule().getHelloStore().get().getCOR().toLowerCase());
    }

    @Test
    public void fromSettingsAConfirmedCountryIsStoredAndTheNewMarketsConfigurationAndCurrencyLoaded() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        hello(app);
        // A display currency is set beforehand so that its clearing to an empty string can be seen
        // after the market changes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("CurrencyRepository.display_currency_code", "USD").commit();

        // Settings open the list with no extra: a pick is confirmed first.
        CountryOfResidenceSelectionActivity list = Robolectric.buildActivity(CountryOfResidenceSelectionActivity.class,
                new Intent(app, CountryOfResidenceSelectionActivity.class)).setup().get();
        View row = null;
        for (int i = 0; i < 500 && row == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            row = find(list.findViewById(R.id.countryList), "Spain");
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
        // Opened with a plain intent, the click must not finish the list; a confirm dialog appears
        // instead.
        assertTrue(!list.isFinishing());
        // The confirm fragment is found by type among the fragment manager's fragments; get()
        // throws if none is shown.
        ConfirmDialogFragment confirm = (ConfirmDialogFragment) list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmDialogFragment).findFirst().get();
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is expected to finish only after confirming, so the poll waits up to about 5
        // seconds of sleep for it.
        for (int i = 0; i < 500 && !list.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // RESULT_OK: the country changed and the new market's configuration is loaded (2 is the
        // settings' error).
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The config store is expected to hold the upper-case code, while the hello's value is
        // compared lower-cased.
        assertEquals("ES", new DataStoreConfigStore(app).getCor());
        // The display currency is expected to be cleared to an empty string rather than removed,
        // since removal would return the null default here.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("CurrencyRepository.display_currency_code", null));
        assertEquals("es", AppComponent.get(app).helloModule().getHelloStore().get().getCOR().toLowerCase());
        // Settings opened again keep the country row: the market lets the region change again; with
        // no currency chosen since, they show the new market's, and searches ask for it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_country).getVisibility());
        assertEquals("EUR", ((TextView) settings.findViewById(R.id.settings_currency_value)).getText().toString());
        // A freshly created header provider is expected to report EUR as well, so request headers
        // follow the new market.
        assertEquals("EUR", ApiHeaderProvider.create(app).getmPrefCurr().getmCode());
    }

    /**
     * One place for the hello answer shared by the three tests.
     */
    private static void hello(Application app) throws InterruptedException {
        TestBackend.helloAnswered(app);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; contentEquals
     * accepts any CharSequence, including spanned text. It returns null when nothing matches,
     * which is what keeps the polling loops trying.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
