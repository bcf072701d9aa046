/*
 * Shows the message center screen. The login-base activity gets its analytics key, layout,
 * up-navigation and toolbar title through the overrides below. onCreate puts the message list
 * fragment into the container without a back stack entry, then passes every inbox message id to
 * the Airship inbox. Back presses first pop any fragments that loadFragment pushed onto the back
 * stack, and only then close the activity.
 */
package com.syralor.handset.notification.messsageCenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syralor.handset.R
import com.urbanairship.UAirship
import unnamed.LoginBaseActivity
import unnamed.RCMessageListFragment

class RCMessageCenterActivity : LoginBaseActivity() {

    override fun getAnalyticsKey() = "MyMessages"

    override fun getLayoutResource() = R.layout.activity_message_center

    override fun getDisplayHomeAsUpEnabled() = true

    override fun getToolbarTitle() = R.string.androidp_preload_my_messages

    /**
     * Replaces whatever is in fragment_container, and uses tag both as the fragment tag and as the
     * back stack entry name.
     */
    fun loadFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) {
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fragment_container, fragment, tag)

        if (addToBackStack) {
            ft.addToBackStack(tag)
        }

        ft.commit()
    }

    override fun onBackPressed() {
        // Zero entries means only the initial list fragment is showing, because it was added
        // without a back stack entry, so back leaves the screen; otherwise one pushed fragment is
        // popped.
        if (supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressed()
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragment = RCMessageListFragment()
        val tag = RCMessageListFragment::class.java.simpleName
        // Passing false keeps the list as the base of the screen, so a back press from it closes
        // the activity.
        loadFragment(fragment, tag, false)

        val uAirship = UAirship.shared()
        val messageIDs = uAirship.inbox.messageIds
        uAirship.inbox.b(messageIDs)
    }
}
