/*
 * Tests NotificationOptInView against a real NotificationOptPresenter and a recording
 * NotificationOptData. Each call on data appends a label to calls, so a test can assert the exact
 * sequence of actions its taps produced. prompt builds a view for a given screen inside a fresh
 * activity and wires view and presenter to each other.
 */
package com.syralor.handset.notificationOpt.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.syralor.handset.R;
import com.syralor.handset.notificationOpt.model.NotificationOptInScreen;
import com.syralor.handset.notificationOpt.model.NotificationOptManager;
import com.syralor.handset.notificationOpt.model.NotificationOptResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.NotificationOptPresenter;

@RunWith(RobolectricTestRunner.class)
public class NotificationOptInViewTest {

    /**
     * Shared by every prompt built in one test, so a test that builds two prompts sees all their
     * calls in tap order.
     */
    private final List<String> calls = new ArrayList<>();

    private final NotificationOptManager.NotificationOptData data = new NotificationOptManager.NotificationOptData() {
        @Override
        public boolean setNotificationsAsEnabled() {
            calls.add("enabled");
            // Both setters always return true, so these tests never see a failed change.
            return true;
        }

        @Override
        public boolean setNotificationsAsDisabled() {
            calls.add("disabled");
            return true;
        }

        @Override
        public void setNotificationSeenFirst() {
            calls.add("seen first");
        }

        @Override
        public void setNotificationSeenSecond() {
            calls.add("seen second");
        }

        @Override
        public void continueOnUserJourney() {
            calls.add("continue");
        }
    };

    private NotificationOptInView prompt(NotificationOptInScreen screen) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationOptInView view = new NotificationOptInView(activity);
        NotificationOptPresenter presenter = new NotificationOptPresenter(screen, data, new NotificationOptResources(activity));
        // The presenter gets the view and the view gets the presenter; button clicks on the view
        // reach the presenter through this pairing.
        presenter.attachView(view);
        view.setPresenter(presenter);
        return view;
    }

    private static String text(NotificationOptInView view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first prompt offers to turn notifications on; yes turns them on and closes it. */
    @Test
    public void firstPromptTurnsNotificationsOn() {
        NotificationOptInView view = prompt(NotificationOptInScreen.INITIAL_SCREEN);

        assertEquals("Don't miss out", text(view, R.id.text_title));
        assertEquals("Not now, thanks", text(view, R.id.button_no));
        view.findViewById(R.id.button_yes).performClick();

        // Yes on the first screen records enabled and then continue, and marks no screen as seen.
        assertEquals(List.of("enabled", "continue"), calls);
    }

    @Test
    public void refusalsMarkTheScreenSeenAndOnlyTheSecondSwitchesOff() {
        prompt(NotificationOptInScreen.INITIAL_SCREEN).findViewById(R.id.button_no).performClick();
        NotificationOptInView second = prompt(NotificationOptInScreen.SECOND_SCREEN);
        // The second screen's yes button carries its own wording, unlike the first screen's.
        assertEquals("Keep me notified", text(second, R.id.button_yes));
        second.findViewById(R.id.button_no).performClick();

        // The first refusal only marks the first screen seen. The second refusal marks its own
        // screen seen and also disables notifications. Each refusal ends with continue.
        assertEquals(List.of("seen first", "continue", "seen second", "disabled", "continue"), calls);
    }
}
