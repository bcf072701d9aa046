/*
 * Opens the legacy contact screen through the main activity's drawer and checks each row. The
 * e-mail row shows the hello's customer-care address and sends a mailto intent. The first contact
 * row starts the message form in mode 2. The call-centre row starts the call screen with the
 * number shown as its subtitle. Each activity is built from the intent the previous one recorded,
 * so extras travel as they would in the app.
 */
package com.syralor.handset.navigationDrawer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.main.MainActivity;
import com.syralor.handset.trips.EmailSyralorActivity;
import com.syralor.handset.utils.phoneCalls.CallEventShadowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/**
 * The legacy home's drawer opens the legacy contact screen: it shows the hello's customer-care
 * email, leads to the message form, and its call row dials the number it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsNavDrawerActivityTest {

    @Test
    public void fromTheLegacyDrawerShowsTheEmailOpensTheMessageFormAndDials() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);

        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        home.navigationView.getMenu().performIdentifierAction(R.id.contact_us_nav_item, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        ContactUsNavDrawerActivity contact = Robolectric.buildActivity(ContactUsNavDrawerActivity.class, opened).setup().get();
        View emailRow = contact.findViewById(R.id.email_row);
        assertEquals(View.VISIBLE, emailRow.getVisibility());
        // getGlobalVisibleRect returns false when no part of the view is visible on screen, so
        // this checks the row is actually laid out in view and not only marked VISIBLE.
        assertTrue("the e-mail row shows under the call rows", emailRow.getGlobalVisibleRect(new Rect()));
        String email = ((TextView) contact.findViewById(R.id.contact_us_email_text)).getText().toString();
        assertEquals(unnamed.AppComponent.get(app).helloModule().getHelloStore().get().getContactInfo().email, email);

        emailRow.performClick();
        // Idling the main looper runs posted work before the started intent is read; the later
        // rows are read without it.
        ShadowLooper.idleMainLooper();
        assertEquals("mailto:" + email, shadowOf(contact).getNextStartedActivity().getDataString());

        contact.findViewById(R.id.contact_one).performClick();
        Intent form = shadowOf(contact).getNextStartedActivity();
        assertEquals(EmailSyralorActivity.class.getName(), form.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is absent, so a missing MODE fails this check
        // instead of passing by default.
        assertEquals(2, form.getIntExtra("MODE", 0));

        assertEquals(View.VISIBLE, contact.findViewById(R.id.call_centre_opening).getVisibility());
        contact.findViewById(R.id.call_centre_opening).performClick();
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(CallEventShadowActivity.class.getName(), call.getComponent().getClassName());
        // The dialled number must equal the row's subtitle text, so what the row shows and what
        // gets called stay the same.
        assertEquals(((com.syralor.handset.ui.ContactInfoRow) contact.findViewById(R.id.call_centre_opening)).getSubtitleString(),
                call.getStringExtra("extra.phone_number"));
    }
}
