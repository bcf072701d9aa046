/*
 * Shows a searchable list of experiments, made from those held by the application plus placeholder
 * entries for every name in ExperimentDefaults.NAMES that is not already present. loadExperiments
 * builds that list and, when an adapter exists, hands it a freshly wrapped copy. onCreate calls
 * loadExperiments before creating the adapter, so the first load only fills the fields and the
 * adapter is then built from experimentSnapshot. Search text goes to ExperimentQueryListener, and
 * the toolbar item opens AddExperimentDialog.
 */
package com.syralor.handset.abtests.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syralor.datepickernew.R
import com.syralor.handset.controllers.SyraLorApp
import com.syralor.handset.model.response.ABExperiment

import java.util.ArrayList

import unnamed.AddExperimentDialog
import unnamed.ABExperimentAdapterDataModel
import unnamed.BaseActivity
import unnamed.ExperimentListAdapter
import unnamed.ExperimentQueryListener
import unnamed.ExperimentsListListener
import unnamed.SelectionHelper
import unnamed.ViewFinder
import unnamed.CollectionHelper
import unnamed.ExperimentDefaults

class ABExperimentsListActivity : BaseActivity(), ExperimentsListListener {

    var experiments: ArrayList<ABExperiment>? = null
    /**
     * loadExperiments points this at the same list object as experiments, so a change made through
     * one is seen through the other.
     */
    var experimentSnapshot: List<ABExperiment>? = null
    var adapter: ExperimentListAdapter? = null

    /**
     * Created on first access, which happens when onCreate builds the adapter.
     */
    val presenter by lazy {
        SelectionHelper(this)
    }

    companion object {
        /**
         * A null list gives an empty result, and otherwise there is one model per experiment, in
         * the same order.
         */
        fun wrapExperiments(experiments: List<ABExperiment>?): ArrayList<ABExperimentAdapterDataModel> {
            val models = ArrayList<ABExperimentAdapterDataModel>()
            experiments?.forEach {
                models.add(ABExperimentAdapterDataModel(it))
            }
            return models
        }
    }

    override fun getDisplayHomeAsUpEnabled(): Boolean = true

    override fun getLayoutResource(): Int = R.layout.activity_ab_experiments_list

    override fun getAnalyticsKey(): String? = null

    override fun loadExperiments() {
        val storedExperiments =
            CollectionHelper.toArrayList((applicationContext as SyraLorApp).experiments)

        val defaultsToAdd = arrayListOf<String>()
        // Names are compared exactly; for stored names [x] and defaults [x, y], only y is added.
        ExperimentDefaults.NAMES.forEach { experimentName ->
            if (!storedExperiments.map { it.name }.contains(experimentName)) {
                defaultsToAdd.add(experimentName)
            }
        }

        defaultsToAdd.forEach {
            // Each missing name gets an entry with id 1, variant A and status INACTIVE, followed
            // by the fixed arguments false, 0 and false.
            storedExperiments.add(
                ABExperiment(
                    1,
                    it,
                    ABExperiment.Variant.A,
                    ABExperiment.Status.INACTIVE,
                    false,
                    0,
                    false))
        }

        experiments = storedExperiments
        experimentSnapshot = storedExperiments

        // The adapter is still null during the first call from onCreate, so this block runs only
        // on later reloads.
        adapter?.run {
            items = wrapExperiments(experimentSnapshot)
            notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.title = "Experiments Helper"

        // Must run before the adapter is created, or experimentSnapshot would still be null and
        // the list would start empty.
        loadExperiments()

        adapter =
            ExperimentListAdapter(wrapExperiments(experimentSnapshot), presenter)

        (ViewFinder.findView(this, R.id.experiments_search) as SearchView)
            .setOnQueryTextListener(ExperimentQueryListener(this))
        (ViewFinder.findView(this, R.id.experiments_list) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (ViewFinder.findView(this, R.id.experiments_list) as RecyclerView).adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_experiments, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add_experiment -> {
                // Returning true marks the menu item as handled.
                AddExperimentDialog().show(supportFragmentManager, "add_exp_dialog")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
