package com.syralor.handset;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Google Maps engine under the host. The served play-services-maps draws its maps in
 * Google Play services, which the host lacks, so SupportMapFragment.getMapAsync would never call back.
 * This Robolectric shadow (registered for every test and the start command in robolectric.properties)
 * hands each callback, on the main looper, the fragment's one GoogleMap: the served class, over a
 * java.lang.reflect.Proxy of its delegate interface that keeps the map in memory (markers, camera,
 * the my-location layer). It sets up the camera-update and bitmap-descriptor factories as the maps
 * initializer does on a device. Nothing is drawn (the fragment's view is a plain one), no server is
 * asked, listeners are kept by no one.
 */
@Implements(SupportMapFragment.class)
public class MapStandIn {

    /** The map's markers, in the order they were added. */
    public final List<Marker> markers = new ArrayList<>();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    public boolean myLocationEnabled;
    private GoogleMap map;

    /** The map's surface: a plain view (the served one says that Play services are missing). */
    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (method, args) -> ObjectWrapper.wrap(cameraUpdate(method.getName(), args))));
            // A bitmap descriptor holds what it was made from (a resource id, a bitmap).
            com.google.android.gms.maps.model.BitmapDescriptorFactory.zza(proxy(zzi.class, (method, args) -> ObjectWrapper.wrap(args == null ? "default" : args[0])));
            map = new GoogleMap(proxy(IGoogleMapDelegate.class, this::mapCall));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** The camera updates the app makes, each a change of the camera position. */
    private static UnaryOperator<CameraPosition> cameraUpdate(String name, Object[] args) {
        switch (name) {
            case "newLatLngZoom":
                return camera -> new CameraPosition((LatLng) args[0], (Float) args[1], camera.tilt, camera.bearing);
            case "zoomTo":
                return camera -> new CameraPosition(camera.target, (Float) args[0], camera.tilt, camera.bearing);
            case "newLatLngBounds":
                return camera -> new CameraPosition(((LatLngBounds) args[0]).getCenter(), camera.zoom, camera.tilt, camera.bearing);
            default:
                throw new UnsupportedOperationException("camera update " + name);
        }
    }

    @SuppressWarnings("unchecked")
    private Object mapCall(Method method, Object[] args) {
        switch (method.getName()) {
            case "addMarker":
                return addMarker((MarkerOptions) args[0]);
            case "clear":
                markers.clear();
                return null;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((com.google.android.gms.dynamic.IObjectWrapper) args[0])).apply(camera);
                return null;
            case "getCameraPosition":
                return camera;
            case "setMyLocationEnabled":
                myLocationEnabled = (Boolean) args[0];
                return null;
            case "isMyLocationEnabled":
                return myLocationEnabled;
            case "getUiSettings":
                return proxy(IUiSettingsDelegate.class, (m, a) -> defaultValue(m));
            default:
                return defaultValue(method);
        }
    }

    /** A marker's delegate: the served Marker calls it by these (obfuscated) names. */
    private zzah addMarker(MarkerOptions options) {
        boolean[] infoWindowShown = {false};
        zzah[] self = new zzah[1];
        self[0] = proxy(zzah.class, (method, args) -> {
            switch (method.getName()) {
                case "zzj": // getPosition
                    return options.getPosition();
                case "zzw": // setPosition
                    options.position((LatLng) args[0]);
                    return null;
                case "zzm": // getTitle
                    return options.getTitle();
                case "zzF": // isDraggable
                    return options.isDraggable();
                case "zzD": // showInfoWindow
                    infoWindowShown[0] = true;
                    return null;
                case "zzn": // hideInfoWindow
                    infoWindowShown[0] = false;
                    return null;
                case "zzH": // isInfoWindowShown
                    return infoWindowShown[0];
                case "zzo": // remove
                    markers.remove(new Marker(self[0]));
                    return null;
                case "zzE": // equals
                    return args[0] == self[0];
                case "zzg": // hashCode
                    return System.identityHashCode(self[0]);
                default:
                    return defaultValue(method);
            }
        });
        markers.add(new Marker(self[0]));
        return self[0];
    }

    private interface Call {
        Object answer(Method method, Object[] args);
    }

    private static <T> T proxy(Class<T> type, Call call) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return type.getSimpleName() + "@" + System.identityHashCode(proxy);
                default:
                    return call.answer(method, args);
            }
        }));
    }

    private static Object defaultValue(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == float.class) {
            return 0f;
        }
        return null;
    }
}
