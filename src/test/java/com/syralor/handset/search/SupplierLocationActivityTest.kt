/*
 * Robolectric test of the supplier location screen, started from createIntent with a title, place
 * name, address and coordinates. After setup it reads the map through its shadow and checks the
 * pin, the camera and the panel. It then swaps panels by clicks and by a direct onMarkerClick.
 * Each interaction is followed by settle, so posted and delayed main-thread work runs before the
 * next assertion reads the activity's mode and the sliding panel's current view.
 */
package com.syralor.handset.search

import android.os.Looper
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.syralor.handset.MapStandIn
import com.syralor.handset.R
import com.syralor.handset.ui.SlidingPanelLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class SupplierLocationActivityTest {

    /**
     * Advances the paused main looper's clock by one second and runs every task due in that
     * window; a plain idle would leave delayed tasks pending.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The map shows the pickup location's pin, centred, and the panel the place; dismissed, it
     * gives way to the show-again panel, which brings it back, as does a tap on the pin.
     */
    @Test
    fun showsTheLocationAndSwapsPanelsOnDismissAndShowAgain() {
        val intent = SupplierLocationActivity.createIntent(
            RuntimeEnvironment.getApplication(), "T", "Airport desk", "1 Runway Road", 51.47, -0.45)
        val activity = Robolectric.buildActivity(SupplierLocationActivity::class.java, intent).setup().get()
        settle()

        // The map fragment's shadow is a MapStandIn, which exposes the markers and camera the
        // activity set, so they can be checked here.
        val map = Shadow.extract<MapStandIn>(activity.supportFragmentManager.findFragmentById(R.id.frg_map))
        val pin = map.markers.single()
        assertEquals(LatLng(51.47, -0.45), pin.position)
        assertEquals(LatLng(51.47, -0.45), map.camera.target)
        assertEquals(17.5f, map.camera.zoom, 0f)
        // The same panel instance is kept for the whole test, so the later assertSame calls prove
        // that showing it again reuses it.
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

        panel.dismissButton.performClick()
        settle()
        // onMarkerClick is called directly with the pin taken from the map; a true return means
        // the activity consumed the tap.
        assertTrue(activity.onMarkerClick(pin))
        settle()
        assertEquals(SupplierLocationActivity.LocationMode.SUPPLIER_LOCATION, activity.mode)
        assertSame(panel, activity.slidingPanel.panelView)
    }
}
