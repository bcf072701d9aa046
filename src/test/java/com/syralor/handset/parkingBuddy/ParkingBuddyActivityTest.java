package com.syralor.handset.parkingBuddy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.permissions.PermissionsShadowActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.ConfirmDialogFragment;

/**
 * J70: the drawer's parking buddy entry opens the find-my-car screen, which asks for the location
 * permission (through the J122 trampoline) before it can place the car.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingBuddyActivityTest {

    @Test
    public void drawerEntryOpensParkingBuddyWhichAsksForTheLocationBeforePlacingTheCar() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        assertTrue(AppComponent.get(app).helloModule().getHelloStore().get() != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.parking_buddy_nav_item, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ParkingBuddyActivity.class.getName(), opened.getComponent().getClassName());

        ParkingBuddyActivity parking = Robolectric.buildActivity(ParkingBuddyActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(parking.getString(R.string.androidp_preload_findmycar_findmycar), parking.getSupportActionBar().getTitle().toString());
        // Without the location permission the screen explains why it needs it; agreeing asks for it.
        ConfirmDialogFragment rationale = (ConfirmDialogFragment) parking.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmDialogFragment).findFirst().get();
        ((AlertDialog) rationale.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent request = shadowOf(parking).getNextStartedActivity();
        assertEquals(PermissionsShadowActivity.class.getName(), request.getComponent().getClassName());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                request.getStringArrayExtra("extra.permissions"));

        // J122: the trampoline asks the system, closes on the answer and, a second later, hands it
        // to the screen: refused, the car can't be placed.
        PermissionsShadowActivity trampoline = Robolectric.buildActivity(PermissionsShadowActivity.class, request).setup().get();
        assertEquals(4990, shadowOf(trampoline).getLastRequestedPermission().requestCode);
        trampoline.onRequestPermissionsResult(4990, request.getStringArrayExtra("extra.permissions"),
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(trampoline.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TextView message = parking.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals(parking.getString(R.string.androidp_preload_yourLocationNotFound), message.getText().toString());
    }

}
