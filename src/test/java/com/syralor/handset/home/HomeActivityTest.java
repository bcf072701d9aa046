package com.syralor.handset.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.HelloRequester;
import unnamed.SearchFormFragment;

/**
 * The home shell (J06) as the splash starts it: after the hello, HomeActivity opens on the search
 * tab with the Compose toolbar showing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startedFromTheSplashItShowsTheSearchTab() throws Exception {
        TestBackend.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The splash's hello, answered by the stand-in, comes first.
        boolean[] answered = {false};
        new HelloRequester().sendHello(app, new HelloRequester.HelloCallback() {
            @Override public void helloSuccess(int requestCode) { answered[0] = true; }
            @Override public void helloCanUpgrade(int requestCode) { answered[0] = true; }
            @Override public void helloMustUpgrade(int requestCode) { answered[0] = true; }
            @Override public void helloFailure(int requestCode) { answered[0] = true; }
        }, 0);
        for (int i = 0; i < 500 && !answered[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(AppComponent.get(app).helloModule().getHelloStore().get() != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(0, home.viewPager.getCurrentItem());
        assertTrue(home.pagerAdapter.searchFragment.getValue() instanceof SearchFormFragment);
        assertTrue(home.pagerAdapter.searchFragment.getValue().isAdded());
        assertEquals(View.VISIBLE, home.findViewById(R.id.compose_toolbar).getVisibility());
    }
}
