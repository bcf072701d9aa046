/*
 * Static pass-throughs to ViewConfiguration's scaled scroll factors: multiplying a scroll event's
 * axis value by a factor gives the pixels to scroll. Callers must run on API 26 or later.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewConfiguration;

import androidx.annotation.RequiresApi;

/**
 * Wraps the API level 26 scroll factor getters of {@link ViewConfiguration}.
 */
@TargetApi(Build.VERSION_CODES.O)
@RequiresApi(Build.VERSION_CODES.O)
public final class ScrollFactors {

  public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration){
      return viewConfiguration.getScaledHorizontalScrollFactor();
  }
  public static float getVerticalScrollFactor(ViewConfiguration viewConfiguration){
      return viewConfiguration.getScaledVerticalScrollFactor();
  }
}
