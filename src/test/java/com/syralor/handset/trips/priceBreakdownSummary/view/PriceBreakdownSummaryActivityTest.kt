/*
 * Robolectric test of the price breakdown screen: it builds the screen from a hand-written trip
 * JSON and checks which formatted price each field shows. The extras list's rows are bound one by
 * one through its adapter, because an adapter can bind a position without any laid-out child.
 */
package com.syralor.handset.trips.priceBreakdownSummary.view

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syralor.handset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.PriceBreakdownItemsAdapter

/**
 * The price breakdown summary of a trip: opened with the trip's JSON, it lists the trip's
 * extras and fees with their prices and shows the car hire charge.
 */
@RunWith(RobolectricTestRunner::class)
class PriceBreakdownSummaryActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theSummaryListsTheTripsPriceLines() {
        // initializeApp fails when the default app already exists, so it runs only while none is
        // registered.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("handset-test").setApiKey("test-key").build())
        }
        // The pick-up total should be formattedPayableAtPickUpPrice (€55.00), not the drive-away
        // price (€185.00); the car hire line comes from formattedBaseCarHire.
        val trip = """{"booking":{"reference":"P1","price":{"currency":"EUR","displayCurrency":"EUR"},
            "extras":[{"name":"Child seat","quantity":2,"price":12.5,"currency":"EUR"}],"coverPolicies":[]},
            "vehicleInfo":{"feesTC":{"fees":[{"feeDisplayName":"Airport fee","driveAwayPriceInCurrency":"€30.00","currency":"EUR"}]}},
            "additionalAppInfo":{"bookingStatus":{"confirmed":true},"formattedPrices":{"formattedBaseCarHire":"€100.00",
            "formattedBasePaidAmount":"€100.00","formattedBaseCCCharge":"€0.00","formattedDriveAwayPrice":"€185.00","formattedPayableAtPickUpPrice":"€55.00"}}}"""
        val intent = Intent(app, PriceBreakdownSummaryActivity::class.java).putExtra("extra.trip_json", trip)
        val activity = Robolectric.buildActivity(PriceBreakdownSummaryActivity::class.java, intent).setup().get()

        assertEquals("€100.00", activity.findViewById<TextView>(R.id.txt_car_hire_charge_value).text.toString())
        assertEquals("€55.00", activity.findViewById<TextView>(R.id.sav_price_block_value_total_pick_up).text.toString())
        val adapter = activity.findViewById<RecyclerView>(R.id.recycler_view_extras).adapter as PriceBreakdownItemsAdapter
        // Each position gets a fresh holder with view type 0 and a throwaway parent, then is bound
        // and read as a label and value pair.
        val rows = (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
            adapter.onBindViewHolder(holder, position)
            holder.labelText.text.toString() to holder.valueText.text.toString()
        }
        // Booked extras come before the vehicle's fees, and each extra's quantity is added to its
        // name as x2.
        assertEquals(listOf("Child seat x2", "Airport fee"), rows.map { it.first })
        assertEquals("€30.00", rows[1].second)
        // The seat's value is the line total: quantity 2 times 12.5 gives 25, checked without its
        // currency formatting.
        assert(rows[0].second.contains("25")) { rows[0].second }
    }
}
