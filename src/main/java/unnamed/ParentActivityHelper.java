/*
 * Resolves where Up navigation from an activity should go, first from the platform's parent intent
 * and then from the manifest. getParentActivityName reads the declared parent from ActivityInfo
 * and falls back to the android.support.PARENT_ACTIVITY meta-data. The two getUpIntent methods
 * turn that name into an Intent, using a main-activity intent when the parent declares no parent
 * of its own.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

public final class ParentActivityHelper {

    /**
     * Thin forwards to the Activity calls for the parent intent, navigating up and deciding
     * whether to recreate the task.
     */
    public static final class ActivityCompatApi {
        public static Intent getParentIntent(Activity activity2) {return activity2.getParentActivityIntent();
        }

        public static boolean navigateUp(Activity activity, Intent intent) {return activity.navigateUpTo(intent);
        }

        public static boolean shouldRecreateTask(Activity activity, Intent intent) {return activity.shouldUpRecreateTask(intent);
        }
    }

    /**
     * Returns null when no parent is declared. A failed lookup of the activity itself becomes
     * IllegalArgumentException, but a failed lookup of the parent only yields null.
     */
    public static Intent getUpIntent(Activity activity) {
        Intent parentIntent = ActivityCompatApi.getParentIntent(activity);
        if (parentIntent != null) {
            return parentIntent;
        }
        String parentActivityName;
        try {
            parentActivityName = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName = new ComponentName(activity, parentActivityName);
        try {
            // A parent with no parent of its own is treated as the root and gets
            // Intent.makeMainActivity; otherwise a plain explicit intent is built.
            return getParentActivityName(activity, componentName) == null ? Intent.makeMainActivity(componentName) : new Intent().setComponent(componentName);
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    /**
     * Builds the parent in the given component's package and, unlike getUpIntent, lets
     * NameNotFoundException escape for both lookups.
     */
    public static Intent getUpIntentForComponent(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(context, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
        return getParentActivityName(context, componentName2) == null ? Intent.makeMainActivity(componentName2) : new Intent().setComponent(componentName2);
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        // The lookup flags differ from API 29 on.
        int i = Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072;
        PackageManager packageManager = context.getPackageManager();
        PackageManager packageManager2 = packageManager;
        ComponentName componentName2 = componentName;
        ActivityInfo activityInfo = packageManager2.getActivityInfo(componentName2, i);
        if (activityInfo.parentActivityName != null) {
            return activityInfo.parentActivityName;
        }
        BaseBundle bundle = activityInfo.metaData;
        if (bundle == null) {
            return null;
        }
        String string = bundle.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        // a leading dot marks a class name relative to the package
        if (string.charAt(0) == '.') {
            // Example: package a.b with value .Parent resolves to a.b.Parent.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(context.getPackageName());
            stringBuilder.append(string);
            return stringBuilder.toString();
        }
        return string;
    }
}
