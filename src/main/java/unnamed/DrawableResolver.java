package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/** Loader for drawables that supports multiple fallback mechanisms. */
public final class DrawableResolver {

  /**
   * Static and volatile, so one class-loading failure turns the themed path off for every thread
   * for the rest of the process.
   */
  public static volatile boolean useNativeDrawables = true;

  public static Drawable loadDrawable(
      Context callerContext, Context packageContext, @DrawableRes int resId, Resources.Theme theme) {

    try {
      if (useNativeDrawables) {
        return createThemedDrawable(packageContext, resId, theme);
      }
    } catch (NoClassDefFoundError e) {
      // Stop trying the themed path on future loads.
      useNativeDrawables = false;
    } catch (IllegalStateException ise) {
      // A drawable from another package falls back to the plain lookup.
      if (!callerContext.getPackageName().equals(packageContext.getPackageName())) {
        // Resources from another package use the plain lookup without a theme.
        return ContextCompat.getDrawable(packageContext, resId);
      }

      // Within the same package the error is rethrown.
      throw ise;
    } catch (Resources.NotFoundException nfe) {
      // Failed to load, fall back below
    }

    // Reached when the themed path is off or failed to find or load the drawable; a null theme
    // falls back to the package context's theme.
    Resources.Theme themeToUse = theme == null ? packageContext.getTheme() : theme;
    return ResourceCache.DrawableLoader
        .getDrawable(packageContext.getResources(), resId, themeToUse);
  }

  public static Drawable createThemedDrawable(Context context, int resId, Resources.Theme theme) {
    if (theme != null) {
      ThemedContextWrapper wrapper = new ThemedContextWrapper(context, theme);
      // Gives the wrapper the theme's resource configuration, so resources resolve as they would
      // under that theme.
      wrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
      context = wrapper;
    }
    return AnimationEndListener.getDrawable(context, resId);
  }
}
