package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.AppAmend;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public final class CalendarHelper {
    /**
     * One listener is shared by all requests. A new request replaces the activity and callback of
     * any request still pending.
     */
    public static final CalendarPermissionListener permissionListener = new CalendarPermissionListener();

    /**
     * Requests the calendar read and write permissions and calls the callback once both are granted.
     *
     * @param activity: the activity that requests the permissions
     */
    public static void requestCalendarPermission(BaseActivity activity, PermissionGrantedCallback callback) {
        boolean hasReadPermission = ColorCompat.checkSelfPermission(activity, android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        // Write permission is checked only when read is granted. If either is missing, both are
        // requested together.
        boolean hasWritePermission = hasReadPermission && ColorCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;

        if (!hasReadPermission || !hasWritePermission) {
            // Set the activity and callback on the shared listener so it can interact with the Activity.
            permissionListener.activity = new WeakReference<>(activity);
            // The activity is held weakly because this static listener outlives it. The callback
            // is held strongly.
            permissionListener.callback = callback;

            PermissionManager permissionManager = PermissionManager.attach(activity);
            permissionManager.setPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
            permissionManager.callback = permissionListener;
            permissionManager.request();
        } else {
            // When both permissions are already held, the callback runs at once and no request is
            // made.
            callback.onPermissionGranted();
        }
    }

    public static final class CalendarPermissionListener implements PermissionManager.ResultCallback2 {
        public WeakReference<BaseActivity> activity;
        public PermissionGrantedCallback callback;

        @Override
        public void onResult(ArrayList granted, ArrayList denied, ArrayList blocked) {
            // The callback fires only when both calendar permissions appear in the granted list.
            if (granted.size() > 0 && granted.contains(android.Manifest.permission.READ_CALENDAR) && granted.contains(android.Manifest.permission.WRITE_CALENDAR)) {
                callback.onPermissionGranted();
            }
            // The rationale is shown only while the activity is still alive. A cleared reference
            // fails the instanceof check.
            if (blocked.size() > 0 && activity.get() instanceof BaseActivity) {
                BaseActivity asBaseActivity = activity.get();
                RationaleHelper.showRationale(asBaseActivity, asBaseActivity.getSupportFragmentManager(), asBaseActivity.getString(R.string.androidp_preload_permissions_rationale_calendar), 123, new RationaleCallback(this));
            }
        }
    }

    /**
     * Uri.Builder encodes the reference and email as query values.
     */
    public static String buildTripUrl(Trip trip) {

        Uri uri = Uri.parse("https://www.booking-portal.example/MyRes.do?");
        uri = uri.buildUpon()
                .appendQueryParameter("booking.reference", trip.getBooking().getReference())
                .appendQueryParameter("booking.contact.email", trip.getBooking().getContact().getEmail()).build();

        return uri.toString();
    }

    public static String buildReservationUrl(String bookingReference, String matchingEmailAddress) {

        Uri uri = Uri.parse("https://www.booking-portal.example/MyRes.do?");
        uri = uri.buildUpon()
                .appendQueryParameter("booking.reference", bookingReference)
                .appendQueryParameter("booking.contact.email", matchingEmailAddress)
                .build();

        return uri.toString();
    }

    public interface PermissionGrantedCallback {
        void onPermissionGranted();
    }
}
