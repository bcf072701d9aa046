/*
 * Drives the pre-registration panel, hosted on a bare activity, through to the coming-soon screen
 * and back. The panel's button starts an activity from its host. That intent is used to build the
 * coming-soon screen. Clicking the screen's back button must both finish the screen and log the
 * priority-queue go-back event.
 */
package com.syralor.handset.prereg.comingsoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syralor.handset.R;
import com.syralor.handset.prereg.intent.PreRegistrationIntentCheckInView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.CheckInPanelPresenter;

/**
 * Pre-registration "coming soon", opened from a booking's pre-registration panel: back to the
 * booking closes it, tracked as coming from that panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PreRegistrationComingSoonActivityTest {

    @Test
    public void backToBookingClosesTheScreenOpenedFromThePriorityQueuePanel() {
        Activity booking = Robolectric.buildActivity(Activity.class).setup().get();
        PreRegistrationIntentCheckInView panel = new PreRegistrationIntentCheckInView(booking);
        // The two true flags are what make the panel visible with its priority-queue text, as the
        // next two asserts check.
        panel.setPresenter(new CheckInPanelPresenter(true, true));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("FILL IN YOUR DETAILS, JOIN THE PRIORITY QUEUE", ((TextView) panel.findViewById(R.id.checkInText)).getText().toString());

        panel.findViewById(R.id.checkInButton).performClick();
        // The panel starts the screen through its host activity, so the intent is read off the
        // host's shadow.
        Intent opened = shadowOf(booking).getNextStartedActivity();
        PreRegistrationComingSoonActivity screen = Robolectric.buildActivity(PreRegistrationComingSoonActivity.class, opened).setup().get();
        screen.findViewById(R.id.backToBookingButton).performClick();
        assertTrue(screen.isFinishing());
        // Analytics events are only checked through the Analytics log tag, so the message just
        // needs to contain the screen and action pair.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("PreRegComingSoon|PriorityQueueingGoBack")));
    }
}
