/*
 * Walks from the settings screen into the currency list and back. The intent started by the
 * change-currency row is replayed into a new ChangeCurrencyActivity, and the test waits for the
 * list. It then clicks the EUR row and checks the pick three ways: in the adapter, in
 * CurrencyLoader's stored currency, and on the settings screen after a pause and resume.
 */
package com.syralor.handset.currencies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.navigationDrawer.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CurrencyLoader;

/** Legacy settings -> change currency lists the stand-in's currencies; the one picked becomes the display currency. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCurrencyActivityTest {

    @Test
    public void picksACurrencyFromTheListAndSettingsShowsIt() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings.get().findViewById(R.id.change_currency).performClick();
        ChangeCurrencyActivity currencies = Robolectric.buildActivity(ChangeCurrencyActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        // The adapter is only set once the currency list arrives, so this polls up to 500 times,
        // 10 ms apart. On timeout the adapter stays null and the loop below would throw.
        for (int i = 0; i < 500 && currencies.adapter == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Holds the index of the EUR row, -1 until found; if a code repeats, the last match wins.
        int euro = -1;
        for (int i = 0; i < currencies.adapter.getCount(); i++) {
            if (currencies.adapter.getItem(i).getCode().equals("EUR")) {
                euro = i;
            }
        }
        assertTrue(euro >= 0);
        currencies.adapter.getView(euro, null, currencies.currencyListView).performClick();
        assertEquals("EUR", currencies.adapter.selectedCode);
        assertEquals("EUR", new CurrencyLoader(app).getCurrency().getmCode());

        // The new code is read on the settings screen only after it has been paused and resumed,
        // as the test drives it.
        settings.pause().resume();
        assertEquals("EUR", ((TextView) settings.get().findViewById(R.id.currencyCode)).getText().toString());
    }
}
