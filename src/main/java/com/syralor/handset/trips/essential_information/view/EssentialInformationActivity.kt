/*
 * Shows a trip's essential information as tabbed pages. Callers build the launching intent through
 * IntentFactory, which stores the trip JSON and a drop-off flag. In onCreate the JSON goes to a
 * pager adapter linked to the tab bar, and when the flag is true the second page opens first. A
 * result for request code 401 makes this activity report RESULT_OK and close.
 */
package com.syralor.handset.trips.essential_information.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.syralor.handset.R
import unnamed.BookingUtils
import unnamed.EssentialInformationPagerAdapter
import unnamed.LoginBaseActivity

class EssentialInformationActivity : LoginBaseActivity() {

    object IntentFactory {
        @JvmStatic
        fun newIntent(context: Context, tripJsonStr: String, showDropoffInfo: Boolean): Intent {
            // These extra keys must match the ones read in onCreate; renaming one means renaming
            // both.
            return BookingUtils.newIntent(context, EssentialInformationActivity::class.java, "extra.trip_json_string", tripJsonStr).apply {
                putExtra("extra.show_dropoff_info", showDropoffInfo)
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.essential_information_activity
    }

    override fun getToolbarTitle(): Int {
        return R.string.androidp_preload_essential_information
    }

    override fun getDisplayHomeAsUpEnabled() = true
    override fun getAnalyticsKey() = "EssentialInformation"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
        // The cast throws when the JSON extra is absent, so the activity must be started with an
        // intent carrying it, as IntentFactory builds.
        findViewById<ViewPager>(R.id.viewpager).adapter = EssentialInformationPagerAdapter(this,intent.getStringExtra("extra.trip_json_string") as String)
        if(intent.getBooleanExtra("extra.show_dropoff_info", false))
            // Index 1 selects the second page; with the flag missing it defaults to false and the
            // first page stays shown.
            findViewById<ViewPager>(R.id.viewpager).currentItem = 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for request 401 closes this screen with RESULT_OK, whatever result code it
        // carried.
        if (requestCode == 401) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
