package com.syralor.handset.navigationDrawer.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.trips.EmailSyralorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/** J100: the legacy contact screen shows the hello's customer-care email and leads to the message form (J60). */
@RunWith(RobolectricTestRunner.class)
public class ContactUsNavDrawerActivityTest {

    @Test
    public void showsTheHellosEmailAndOpensTheMessageForm() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);

        ContactUsNavDrawerActivity contact = Robolectric.buildActivity(ContactUsNavDrawerActivity.class).setup().get();
        View emailRow = contact.findViewById(R.id.email_row);
        assertEquals(View.VISIBLE, emailRow.getVisibility());
        String email = ((TextView) contact.findViewById(R.id.contact_us_email_text)).getText().toString();
        assertEquals(unnamed.AppComponent.get(app).helloModule().getHelloStore().get().getContactInfo().email, email);

        emailRow.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("mailto:" + email, shadowOf(contact).getNextStartedActivity().getDataString());

        contact.findViewById(R.id.contact_one).performClick();
        Intent form = shadowOf(contact).getNextStartedActivity();
        assertEquals(EmailSyralorActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(2, form.getIntExtra("MODE", 0));
    }
}
