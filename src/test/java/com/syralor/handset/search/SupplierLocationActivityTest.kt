package com.syralor.handset.search

import android.os.Looper
import android.widget.TextView
import com.syralor.handset.R
import com.syralor.handset.ui.SlidingPanelLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SupplierLocationActivityTest {

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** J21: the pickup location's panel shows the place; dismissed, it gives way to the show-again panel, which brings it back. */
    @Test
    fun showsTheLocationAndSwapsPanelsOnDismissAndShowAgain() {
        val intent = SupplierLocationActivity.createIntent(
            RuntimeEnvironment.getApplication(), "T", "Airport desk", "1 Runway Road", 51.47, -0.45)
        val activity = Robolectric.buildActivity(SupplierLocationActivity::class.java, intent).setup().get()
        settle()

        val panel = activity.panelView
        assertEquals("Airport desk", panel.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("1 Runway Road", panel.findViewById<TextView>(R.id.address).text.toString())
        assertSame(panel, activity.slidingPanel.panelView)

        panel.dismissButton.performClick()
        settle()
        assertEquals(SupplierLocationActivity.LocationMode.SHOW_ADDRESS, activity.mode)
        assertSame(activity.showAgainPanel, activity.slidingPanel.panelView)

        activity.showAgainPanel.containerView.performClick()
        settle()
        assertEquals(SupplierLocationActivity.LocationMode.SUPPLIER_LOCATION, activity.mode)
        assertSame(panel, activity.slidingPanel.panelView)
        assertEquals(SlidingPanelLayout.State.PEEKED, activity.slidingPanel.state)
    }
}
