/*
 * Robolectric tests of ParkingBuddyActivity's car-location flow on a map shadowed by MapStandIn.
 * The first test goes through HomeActivity's drawer and accepts the location rationale. It follows
 * the permission request into PermissionsShadowActivity, denies it there, and expects a
 * location-not-found snackbar. allowLocation grants both location permissions and enables the
 * network provider, and open builds the screen and drains the main looper. The next two tests feed
 * a location to locationHelper, place and drag the pin, and rebuild the screen to check what was
 * kept or cleared between instances. The last test only checks that a Route with a Bound set can
 * be Java-serialized.
 */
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
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.syralor.handset.MapStandIn;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.parkingBuddy.model.Bound;
import com.syralor.handset.parkingBuddy.model.Route;
import com.syralor.handset.permissions.PermissionsShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.ConfirmDialogFragment;

/**
 * The drawer's parking buddy entry opens the find-my-car screen, which asks for the location
 * permission (through the runtime-permission trampoline) before it can place the car; with the location allowed it
 * keeps where the car stands and finds it again. The map is the host's stand-in (MapStandIn).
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
        // Runs 300 ms of posted main-looper work so the drawer item's activity start is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ParkingBuddyActivity.class.getName(), opened.getComponent().getClassName());

        ParkingBuddyActivity parking = Robolectric.buildActivity(ParkingBuddyActivity.class, opened).setup().get();
        // Drains work posted during setup so the rationale dialog is attached before the fragment
        // list is searched.
        ShadowLooper.idleMainLooper();
        assertEquals(parking.getString(R.string.androidp_preload_findmycar_findmycar), parking.getSupportActionBar().getTitle().toString());
        // Without the location permission the screen explains why it needs it; agreeing asks for it.
        ConfirmDialogFragment rationale = (ConfirmDialogFragment) parking.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmDialogFragment).findFirst().get();
        ((AlertDialog) rationale.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's handler finish so the start of the permission request is
        // recorded.
        ShadowLooper.idleMainLooper();
        Intent request = shadowOf(parking).getNextStartedActivity();
        assertEquals(PermissionsShadowActivity.class.getName(), request.getComponent().getClassName());
        // Both location permissions are asked for together, coarse before fine, under the
        // extra.permissions key the trampoline reads.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                request.getStringArrayExtra("extra.permissions"));

        // The trampoline asks the system, closes on the answer and, a second later, hands it
        // to the screen: refused, the car can't be placed.
        PermissionsShadowActivity trampoline = Robolectric.buildActivity(PermissionsShadowActivity.class, request).setup().get();
        // The trampoline asks the system with request code 4990, and the denial below is delivered
        // under that same code.
        assertEquals(4990, shadowOf(trampoline).getLastRequestedPermission().requestCode);
        trampoline.onRequestPermissionsResult(4990, request.getStringArrayExtra("extra.permissions"),
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The trampoline finishes as soon as it has the answer, before the screen is told.
        assertTrue(trampoline.isFinishing());
        // Advances the main looper by the full one-second delay so the hand-over to the screen
        // runs before the snackbar is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The snackbar is found through the decor view by the Material snackbar_text id, not
        // through the activity's own layout.
        TextView message = parking.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals(parking.getString(R.string.androidp_preload_yourLocationNotFound), message.getText().toString());
    }

    /** The location allowed and on, the screen opened as the drawer opens it, its map ready. */
    private static ActivityController<ParkingBuddyActivity> open(Application app) {
        // Built with a plain intent without extras, as the drawer sends it; setup takes the
        // activity through create, start and resume.
        ActivityController<ParkingBuddyActivity> screen = Robolectric.buildActivity(ParkingBuddyActivity.class,
                new Intent(app, ParkingBuddyActivity.class)).setup();
        // Drains posted work so the map fragment is ready before a test reads its shadow.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static MapStandIn mapOf(ParkingBuddyActivity parking) {
        // Shadow.extract returns the shadow attached to the map fragment, which records the
        // camera, the markers and the my-location flag for the asserts.
        return Shadow.extract(parking.getSupportFragmentManager().findFragmentById(R.id.map));
    }

    /**
     * Must run before open, since the permissions and the provider must be in place when the
     * screen is created.
     */
    private static Application allowLocation() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        // Granting both permissions in the shadow application keeps the rationale and trampoline
        // steps of the first test out of these tests.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Enables the network provider in the shadow LocationManager so location appears switched
        // on to the screen.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return app;
    }

    @Test
    public void setLocationPinsTheCarAtTheFixAndAReturnShowsAndFindsIt() throws Exception {
        Application app = allowLocation();
        ActivityController<ParkingBuddyActivity> first = open(app);
        ParkingBuddyActivity parking = first.get();
        MapStandIn map = mapOf(parking);
        // The fused provider's fix centres the map on the user and turns on the my-location layer.
        Location fix = new Location("fused");
        fix.setLatitude(51.5033);
        fix.setLongitude(-0.1196);
        // The location goes straight into locationHelper's listener instead of arriving through
        // LocationManager.
        parking.locationHelper.onLocationChanged(fix);
        LatLng standing = new LatLng(51.5033, -0.1196);
        assertEquals(standing, map.camera.target);
        assertTrue(map.myLocationEnabled);

        // The refine tap places a draggable pin at the last location with its info window shown.
        // It hides the set-location button and shows the location panel.
        parking.findViewById(R.id.button_refine_location).performClick();
        Marker pin = map.markers.get(0);
        assertEquals(standing, pin.getPosition());
        assertTrue(pin.isDraggable() && pin.isInfoWindowShown());
        assertEquals(View.GONE, parking.setLocationButton.getVisibility());
        assertEquals(View.VISIBLE, parking.locationPanel.getVisibility());
        // Destroying the first screen leaves only what it stored; the next open must rebuild the
        // pin from that.
        first.pause().stop().destroy();

        // Back later: the kept spot is pinned again, and "navigate" brings the camera to the car.
        ParkingBuddyActivity again = open(app).get();
        MapStandIn mapAgain = mapOf(again);
        // Exactly one marker, so the reopened screen draws the kept spot once.
        assertEquals(1, mapAgain.markers.size());
        assertEquals(standing, mapAgain.markers.get(0).getPosition());
        assertEquals(View.VISIBLE, again.locationPanel.getVisibility());
        again.findViewById(R.id.button_navigate).performClick();
        assertEquals(standing, mapAgain.camera.target);
        // The navigate tap moves the camera to the car at zoom 14; a delta of 0 requires exactly
        // 14.
        assertEquals(14f, mapAgain.camera.zoom, 0f);
    }

    @Test
    public void aDraggedPinIsKeptWhereDroppedAndAClearedOneIsForgotten() throws Exception {
        Application app = allowLocation();
        ActivityController<ParkingBuddyActivity> first = open(app);
        ParkingBuddyActivity parking = first.get();
        Location fix = new Location("fused");
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        parking.locationHelper.onLocationChanged(fix);
        parking.findViewById(R.id.button_refine_location).performClick();
        Marker pin = mapOf(parking).markers.get(0);
        // The drop is simulated by setting the position and calling onMarkerDragEnd as the map
        // would. The reopened screen below shows the dropped position was stored.
        pin.setPosition(new LatLng(48.8600, 2.2950));
        parking.onMarkerDragEnd(pin);
        first.pause().stop().destroy();

        ActivityController<ParkingBuddyActivity> second = open(app);
        ParkingBuddyActivity again = second.get();
        assertEquals(new LatLng(48.8600, 2.2950), mapOf(again).markers.get(0).getPosition());
        // Clearing asks first; yes takes the pin away, and the next visit offers to set it again.
        again.findViewById(R.id.button_back).performClick();
        // The clear confirmation is a framework AlertDialog, not the appcompat one the rationale
        // used, so it is taken from ShadowDialog's latest dialog.
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the confirm handler's posted work before the markers and buttons are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(mapOf(again).markers.isEmpty());
        assertEquals(View.VISIBLE, again.setLocationButton.getVisibility());
        second.pause().stop().destroy();

        ParkingBuddyActivity third = open(app).get();
        assertTrue(mapOf(third).markers.isEmpty());
        // A third instance shows no pin and no panel, so clearing removed the kept spot and not
        // just the marker on screen.
        assertEquals(View.GONE, third.locationPanel.getVisibility());
    }

    @Test
    public void aRouteWithItsBoundsSerializes() throws Exception {
        Route route = new Route();
        route.setBounds(new Bound());
        // Passes if writeObject throws nothing; any non-Serializable field reachable from Route or
        // its Bound would throw NotSerializableException.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(route);
    }

}
