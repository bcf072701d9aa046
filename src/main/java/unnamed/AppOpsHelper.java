/*
 * Static pass-throughs to AppOpsManager and Context.getSystemService. The NoThrow variant reports
 * failure through the returned mode instead of throwing.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsHelper {
  public static String permissionToOp(String op) {
    return AppOpsManager.permissionToOp(op);
  }

  public static <T> T getSystemServiceCompat(Context context, Class<T> cls) {
    return context.getSystemService(cls);
  }

  public static int noteProxyOp(AppOpsManager appOpsManager, String op, String packageName) {
    return appOpsManager.noteProxyOp(op, packageName);
  }

  public static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op, String packageName) {
    return appOpsManager.noteProxyOpNoThrow(op, packageName);
  }
}
