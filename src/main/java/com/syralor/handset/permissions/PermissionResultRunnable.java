/*
 * Sorts the results of a runtime permission request into granted, denied and blocked lists kept on
 * the shared PermissionManager singleton, then hands all three lists to the manager's callback.
 * Only results with request code 4990 are processed; any other code does nothing.
 * PermissionManager.GROUP_CACHE keeps a per-group count of denials that still allow a rationale,
 * and a grant in that group resets it. After reporting, the manager's activity reference and
 * callback are cleared, so a later request needs both set again before its result is handled.
 */
package com.syralor.handset.permissions;

import androidx.core.app.ActivityCompat;

import android.content.pm.PackageManager;

import unnamed.Logger3;
import unnamed.PermissionManager;

public final class PermissionResultRunnable implements Runnable {

    /**
     * Index i of grantResults is the result for permissions[i], as delivered to
     * onRequestPermissionsResult.
     */
    public final int requestCode;
    public final String[] permissions;
    public final int[] grantResults;
    public PermissionResultRunnable(int requestCode, String[] permissions, int[] grantResults) {
        super();
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public final void run() {
        PermissionManager permissionManager = PermissionManager.INSTANCE;
        // request code used by PermissionsShadowActivity
        if (requestCode == 4990) {

            // Clearing first means the callback sees only this request's outcome; it receives
            // these same list objects, not copies.
            permissionManager.grantedList.clear();
            permissionManager.deniedList.clear();
            permissionManager.blockedList.clear();

            // The loop walks permissions, so grantResults must be at least as long.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    String group = PermissionManager.getGroupForPermission(permissions[i]);
                    // A grant resets the group's denial count, so later denials start again from
                    // 1.
                    PermissionManager.GROUP_CACHE.remove(group);

                    permissionManager.grantedList.add(permissions[i]);
                    Logger3.log("Permissions Manager: " + permissions[i] + " GRANTED.");
                } else {
                    // A true result here needs the activity held in mRef, so that reference must
                    // still be set when this runs.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(permissionManager.mRef.get(), permissions[i])) {
                        String group = PermissionManager.getGroupForPermission(permissions[i]);
                        // Example: the first such denial in a group stores 1; the fourth stores 4
                        // and the permission goes to deniedList; the fifth reaches 5, removes the
                        // entry and puts the permission in blockedList.
                        int value = 1;
                        if (PermissionManager.GROUP_CACHE.containsKey(group)) {
                            value += PermissionManager.GROUP_CACHE.get(group);
                        }

                        PermissionManager.GROUP_CACHE.put(group, value);
                        if (PermissionManager.GROUP_CACHE.containsKey(PermissionManager.getGroupForPermission(permissions[i])) && PermissionManager.GROUP_CACHE.get(PermissionManager.getGroupForPermission(permissions[i])) >= 5) {
                            // once the group has shown the rationale five times, the permission counts as blocked
                            PermissionManager.GROUP_CACHE.remove(PermissionManager.getGroupForPermission(permissions[i]));
                            permissionManager.blockedList.add(permissions[i]);
                            Logger3.log("Permissions Manager: " + permissions[i] + " ASK.");
                        } else {
                            permissionManager.deniedList.add(permissions[i]);
                        }
                    } else {
                        // No rationale is offered for this permission, so it is denied without
                        // touching the group count.
                        permissionManager.deniedList.add(permissions[i]);
                        Logger3.log("Permissions Manager: " + permissions[i] + " DENIED.");
                    }
                }
            }

            // Without a callback the lists are still filled but nobody is told.
            if (permissionManager.callback != null) {
                permissionManager.callback.onResult(permissionManager.grantedList, permissionManager.deniedList, permissionManager.blockedList);
            }

            // Cleared only after the callback has run, since the loop above needed the activity.
            permissionManager.mRef.clear();
            permissionManager.callback = null;
        }
    }
}
