package com.syralor.handset.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ActivityRegistry

/**
 * The BDD test screen opens on its empty layout; the app's ActivityTracker, registered at process start,
 * records it among the created activities.
 */
@RunWith(RobolectricTestRunner::class)
class BDDTestActivityTest {

    @Test
    fun theTestScreenOpensAndTheTrackerRecordsIt() {
        val activity = Robolectric.buildActivity(BDDTestActivity::class.java).setup().get()
        assertEquals(com.syralor.handset.R.layout.activity_bdd_test, activity.layoutResource)
        assertEquals(activity, ActivityRegistry.shared.activities.last().get())
    }
}
