/*
 * Answers the hello from a local test backend and turns on the settings' experiments section
 * through the session preferences. It then follows the settings row into
 * ABExperimentsListActivity. The list must hold the hello's experiment names followed by the
 * default names not already among them. Next the test drives the first row's switch, the
 * add-experiment dialog and the search box, reading each effect back from app.experiments and the
 * adapter's items. The search comes last because it narrows the items that the earlier asserts
 * index.
 */
package com.syralor.handset.abtests.ui

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.controllers.SyraLorApp
import com.syralor.handset.model.response.ABExperiment
import com.syralor.handset.navigationDrawer.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponent
import unnamed.ExperimentDefaults
import unnamed.HelloRequester

/**
 * The legacy settings' experiments row opens the dev list (the hello's experiments and the
 * defaults); a row's switch sets variant B, the search keeps the matching rows, and an experiment
 * added in the dialog joins the app's experiments and the list.
 */
@RunWith(RobolectricTestRunner::class)
class ABExperimentsListActivityTest {

    private val app = RuntimeEnvironment.getApplication() as SyraLorApp

    @Test
    fun theSettingsRowOpensTheListWhereExperimentsAreSwitchedSearchedAndAdded() {
        TestBackend.start()
        var answered = false
        HelloRequester().sendHello(app, object : HelloRequester.HelloCallback {
            override fun helloSuccess(requestCode: Int) { answered = true }
            override fun helloCanUpgrade(requestCode: Int) { answered = true }
            override fun helloMustUpgrade(requestCode: Int) { answered = true }
            override fun helloFailure(requestCode: Int) { answered = true }
        }, 0)
        // Up to 500 rounds of idling and 10 ms sleeps; the test carries on whether or not a
        // callback fired.
        for (i in 0 until 500) {
            if (answered) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // commit writes synchronously, so the flag is stored before SettingsActivity is built
        // below.
        AppComponent.get(app).sessionManager.preferences.edit().putBoolean("showExperimentsSection", true).commit()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.change_experiments).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        val activity = Robolectric.buildActivity(ABExperimentsListActivity::class.java, intent).setup().get()

        val hello = app.experiments.map { it.name }
        // Example: if the hello names [x, y] and the defaults are [y, z], the expected list is [x,
        // y, z], because a default already in the hello is not repeated.
        assertEquals(hello + ExperimentDefaults.NAMES.filter { it !in hello }, activity.adapter!!.items!!.map { it.experiment.name })
        val list = activity.findViewById<RecyclerView>(R.id.experiments_list)
        // RecyclerView creates view holders only after a measure and a layout, so the list gets a
        // fixed 1080 by 1920 size before position 0 is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchCompat>(R.id.switchExperiment)
        // Setting the checked state fires the switch's listener, and the asserts below expect it
        // to move the variant to B and set experimentOn.
        row.isChecked = true
        assertEquals(ABExperiment.Variant.B, app.experiments.first { it.name == hello[0] }.variant)
        assertEquals(true, activity.adapter!!.items!![0].experimentOn)

        shadowOf(activity).clickMenuItem(R.id.add_experiment)
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found by its fragment tag, after the idle above has run the pending
        // fragment transaction.
        val dialog = activity.supportFragmentManager.findFragmentByTag("add_exp_dialog") as DialogFragment
        dialog.dialog!!.findViewById<EditText>(R.id.experiment_name_input).setText("darkMode")
        dialog.dialog!!.findViewById<Button>(R.id.add_experiment_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A newly added experiment starts on variant A.
        assertEquals(ABExperiment.Variant.A, app.experiments.first { it.name == "darkMode" }.variant)

        // The upper-case query "DARK" still keeps "darkMode", so the filter ignores case; false
        // means the query is set without being submitted.
        activity.findViewById<SearchView>(R.id.experiments_search).setQuery("DARK", false)
        assertEquals(listOf("darkMode"), activity.adapter!!.items!!.map { it.experiment.name })
    }
}
