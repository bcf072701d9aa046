package com.syralor.handset.abtests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.model.response.ABExperiment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The A/B experiment switcher (J119): the hello's experiments are listed, and tapping a row's
 * variant B sets that experiment's variant in the app's list.
 */
@RunWith(RobolectricTestRunner.class)
public class ABExperimentSwitcherActivityTest {

    @Test
    public void tappingVariantBSwitchesThatExperiment() throws Exception {
        TestBackend.start();
        SyraLorApp app = (SyraLorApp) RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        ABExperimentSwitcherActivity activity = Robolectric.buildActivity(ABExperimentSwitcherActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        assertFalse(activity.adapter.isEmpty());

        View row = activity.adapter.getView(0, null, list);
        row.findViewById(R.id.ab_variant_b).performClick();

        assertEquals(ABExperiment.Variant.B, app.getExperiments().get(0).getVariant());
        assertEquals(ABExperiment.Variant.B, activity.adapter.getItem(0).getVariant());
    }
}
