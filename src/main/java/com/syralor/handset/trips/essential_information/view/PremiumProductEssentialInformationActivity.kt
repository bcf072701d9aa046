/*
 * Shows the essential information for a premium product as a header plus a vertical list. The base
 * activity is given the title, layout and analytics key through the overrides. onCreate sets up
 * the RecyclerView and then attaches a presenter fed by a loader over the app's assets. The
 * presenter pushes content back through setListHeader and setListData.
 */
package com.syralor.handset.trips.essential_information.view

import android.os.Bundle
import android.text.Spannable
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syralor.handset.R
import com.syralor.handset.trips.essential_information.model.PremiumProductEssentialInfoItem

import unnamed.LoginBaseActivity
import unnamed.PremiumEssentialInfoView
import unnamed.PremiumInfoLoader
import unnamed.PremiumInfoPresenter
import unnamed.PremiumPresenter
import unnamed.PremiumProductAdapter

class PremiumProductEssentialInformationActivity : LoginBaseActivity(), PremiumEssentialInfoView {
    override fun getToolbarTitle(): Int {
        return R.string.androidp_preload_essential_information
    }

    override fun getDisplayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun getAnalyticsKey(): String {
        return TAG
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_premium_product_essential_information
    }

    /**
     * The RecyclerView is looked up after super.onCreate, by which time the layout from
     * getLayoutResource must already be in place.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        val llm = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = llm

        presenter = PremiumInfoPresenter(PremiumInfoLoader(this, assets))

        // Attaching comes last, so any header or list data the presenter sends finds the
        // RecyclerView already configured.
        presenter.attach(this)
    }

    private lateinit var presenter: PremiumPresenter

    override fun setListHeader(text: Spannable) {
        (findViewById<TextView>(R.id.listHeaderTitle)).text = text
    }

    /**
     * Each call installs a new adapter for the given list, replacing any earlier one.
     */
    override fun setListData(list: List<PremiumProductEssentialInfoItem>) {
        (findViewById<RecyclerView>(R.id.recyclerView)).adapter = PremiumProductAdapter(list)
    }

    companion object {
        private const val TAG: String = "PremiumProductEssentialInformation"
    }
}
