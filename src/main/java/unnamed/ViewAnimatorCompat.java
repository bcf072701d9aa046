/*
 * Gives each View one ViewAnimatorCompat picked by the platform version and reuses it from a
 * weak-keyed map. The abstract setters return the animator, so calls can be chained before
 * start().
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.WeakHashMap;

public abstract class ViewAnimatorCompat
{
    /**
     * Weak keys let a view's entry be dropped once the view is no longer reachable elsewhere.
     */
    public static final WeakHashMap<View, ViewAnimatorCompat> viewInstances =
        new WeakHashMap<View, ViewAnimatorCompat>(0);

    /**
     * Retrieve an instance based on the Android API version, cached per view.
     */
    public static ViewAnimatorCompat getInstance(final View view)
    {
        ViewAnimatorCompat viewAnimator = ViewAnimatorCompat.viewInstances.get(view);
        if (viewAnimator == null)
        {
            // Build.VERSION.SDK is a string parsed here: 14 or higher gives sk6, 11 to 13 gives
            // rk6, anything lower gives uk6.
            final Integer androidVersionCode = Integer.valueOf(Build.VERSION.SDK);
            if (androidVersionCode >= 14)
            {
                viewAnimator = new sk6(view);
            }
            else if (androidVersionCode >= 11)
            {
                viewAnimator = new rk6(view);
            }
            else
            {
                viewAnimator = new uk6(view);
            }

            ViewAnimatorCompat.viewInstances.put(view, viewAnimator);
        }
        return viewAnimator;
    }

    public abstract ViewAnimatorCompat setDuration(final long duration);

    public abstract ViewAnimatorCompat withEndAction();

    public abstract ViewAnimatorCompat withStartAction();

    public abstract void start();
}
