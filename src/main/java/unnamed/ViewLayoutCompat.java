/*
 * Calls View.setLeftTopRightBottom until the first NoSuchMethodError. The static flag then stops
 * further attempts from every instance, and a failed call leaves the view's bounds unchanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewLayoutCompat extends MatrixTransformCompat {

  public static boolean sLayoutLeftTopRightBottomAvailable = true;

  @SuppressLint("NewApi")
  public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
      if (sLayoutLeftTopRightBottomAvailable) {
          try {
              view.setLeftTopRightBottom(left, top, right, bottom);
          } catch (NoSuchMethodError e) {
              sLayoutLeftTopRightBottomAvailable = false;
          }
      }
  }
}
