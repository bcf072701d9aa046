package com.syralor.handset.notification.messsageCenter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.RCMessageListFragment;

/**
 * The message center shows the Airship inbox's messages in its list; the stand-in inbox
 * holds none, so the list says so.
 */
@RunWith(RobolectricTestRunner.class)
public class RCMessageCenterActivityTest {

    @Test
    public void theMessageCenterListsTheInbox() {
        RCMessageCenterActivity screen = Robolectric.buildActivity(RCMessageCenterActivity.class).setup().get();

        RCMessageListFragment list = (RCMessageListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(RCMessageListFragment.class.getSimpleName());
        assertEquals(0, list.getListAdapter().getCount());
        assertEquals("You have no messages", ((TextView) list.getListView().getEmptyView()).getText().toString());
    }
}
