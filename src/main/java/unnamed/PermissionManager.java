/*
 * Runs a runtime permission request through a single enum instance. attach stores a weak reference
 * to the activity, setPermissions records the list to ask for, and request checks each one.
 * Missing permissions go to a separate shadow activity as an intent extra. When none are missing,
 * the shared result lists are reset, every requested permission is reported as granted to the
 * callback, and the activity reference and callback are cleared. request needs requested, mRef and
 * callback set beforehand, and it reads them directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.syralor.handset.permissions.PermissionsShadowActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public enum PermissionManager {
    INSTANCE;

    public static final HashMap<String, Integer> GROUP_CACHE = new HashMap<>();
    /**
     * Maps each supported permission to a group name, and permissions that share a group, such as
     * reading and writing the calendar, map to the same value.
     */
    public static final HashMap permissionToGroup = new HashMap<>();
    public final ArrayList blockedList = new ArrayList<>();
    public ResultCallback2 callback;
    public final ArrayList deniedList = new ArrayList<>();
    public final ArrayList grantedList = new ArrayList<>();
    public WeakReference<BaseLoginActivity> mRef;
    public ArrayList requested;

    public interface ResultCallback2 {
        void onResult(ArrayList granted, ArrayList denied, ArrayList blocked);
    }

    static {
        permissionToGroup.put("android.permission.READ_CALENDAR", "CALENDAR_GROUP");
        permissionToGroup.put("android.permission.WRITE_CALENDAR", "CALENDAR_GROUP");
        permissionToGroup.put("android.permission.CAMERA", "CAMERA_GROUP");
        permissionToGroup.put("android.permission.READ_CONTACTS", "CONTACTS_GROUP");
        permissionToGroup.put("android.permission.WRITE_CONTACTS", "CONTACTS_GROUP");
        permissionToGroup.put("android.permission.ACCESS_COARSE_LOCATION", "LOCATION_GROUP");
        permissionToGroup.put("android.permission.ACCESS_FINE_LOCATION", "LOCATION_GROUP");
    }

    /**
     * An unknown permission raises IllegalArgumentException instead of returning null.
     */
    public static String getGroupForPermission(String permission) {
        HashMap hashMap = permissionToGroup;
        if (hashMap.containsKey(permission)) {
            return (String) hashMap.get(permission);
        }
        throw new IllegalArgumentException("Permission group not found. Add permission group to Permission Manager.");
    }

    public static PermissionManager attach(BaseLoginActivity baseActivity) {
        PermissionManager permissionManager = INSTANCE;
        // Each attach replaces the previously stored activity; because the reference is weak, the
        // activity can still be collected, after which get returns null.
        permissionManager.mRef = new WeakReference<>(baseActivity);
        return permissionManager;
    }

    public final void setPermissions(String... permissions) {
        ArrayList list = new ArrayList(permissions.length);
        Collections.addAll(list, permissions);
        this.requested = list;
    }

    public final void request() {
        ArrayList missing = new ArrayList();
        Iterator it = this.requested.iterator();
        while (it.hasNext()) {
            String permission = (String) it.next();
            // Any result other than PERMISSION_GRANTED (0) marks the permission as missing.
            if (ContextCompat.checkSelfPermission(this.mRef.get(), permission) != 0) {
                missing.add(permission);
            }
        }
        String[] missingPermissions = (String[]) missing.toArray(new String[missing.size()]);
        // On this path the callback is not invoked, and mRef and callback stay set.
        if (missingPermissions.length > 0) {
            BaseLoginActivity baseActivity = this.mRef.get();
            Context context = this.mRef.get();
            int marker = PermissionsShadowActivity.NO_REQUEST;
            Intent intent = new Intent(context, PermissionsShadowActivity.class);
            intent.putExtra("extra.permissions", missingPermissions);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            baseActivity.startActivity(intent);
            return;
        }
        ArrayList granted = this.grantedList;
        granted.clear();
        ArrayList denied = this.deniedList;
        denied.clear();
        ArrayList blocked = this.blockedList;
        blocked.clear();
        // The three lists are shared fields that are cleared and refilled on each call, so the
        // callback receives the same list objects every time.
        granted.addAll(this.requested);
        this.callback.onResult(granted, denied, blocked);
        // Clearing the reference and callback ends this request, so a new attach and callback are
        // needed before the next one.
        this.mRef.clear();
        this.callback = null;
    }
}
