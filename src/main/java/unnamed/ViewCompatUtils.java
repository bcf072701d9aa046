/*
 * Chooses one kl6 implementation during static initialization: ll6 on API level 29 and above,
 * plain kl6 below that. TRANSLATION_ALPHA and setLeftTopRightBottom both delegate to that
 * instance. A second Property for clip bounds, built on zi6.f, is also created in the static
 * block.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;

public final class ViewCompatUtils {

    public static kl6 impl;

    /**
     * Animatable float property: reads call impl.E and writes call impl.F, with the value passed
     * first. The static block assigns impl before building this property, so impl is set before
     * any animator can use it.
     */
    public static final Property<View, Float> TRANSLATION_ALPHA;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ll6();
        } else {
            impl = new kl6();
        }
        TRANSLATION_ALPHA =
                new Property<View, Float>(Float.class, "translationAlpha") {
                    @Override
                    public Float get(View view) {
                        return ViewCompatUtils.impl.E(view);
                    }

                    @Override
                    public void set(View view, Float translationAlpha) {
                        ViewCompatUtils.impl.F(translationAlpha, view);
                    }
                };

        // The clip bounds property is constructed but not stored.
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View view) {
                WeakHashMap<View, pk6> viewAnimators = zi6.a_4;
                return zi6.f.a(view);
            }

            @Override
            public void set(View view, Rect clipBounds) {
                WeakHashMap<View, pk6> viewAnimators = zi6.a_4;
                zi6.f.c(view, clipBounds);
            }
        };
    }

    /**
     * Passes the four bounds to impl.I unchanged.
     */
    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.I(view, left, top, right, bottom);
    }
}
