package com.syralor.handset.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.syralor.backend.TestBackend;
import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.SearchFormFragment;

/**
 * The home shell as the splash starts it: after the hello, HomeActivity opens on the search
 * tab under one bar: the window's action bar, whose hamburger opens the drawer (the Compose toolbar
 * draws none under it).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startedFromTheSplashItShowsTheSearchTab() throws Exception {
        TestBackend.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The splash's hello, answered by the stand-in, comes first.
        TestBackend.helloAnswered(app);
        assertTrue(AppComponent.get(app).helloModule().getHelloStore().get() != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(0, home.viewPager.getCurrentItem());
        assertTrue(home.pagerAdapter.searchFragment.getValue() instanceof SearchFormFragment);
        assertTrue(home.pagerAdapter.searchFragment.getValue().isAdded());
        SearchFormFragment form = (SearchFormFragment) home.pagerAdapter.searchFragment.getValue();
        assertEquals("Driver aged between 30 and 65", form.driverAgeSwitch.getTextView().getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.compose_toolbar).getVisibility());
        assertEquals(0, home.findViewById(R.id.compose_toolbar).getHeight());
        assertTrue(home.getSupportActionBar().isShowing());
    }
}
