/*
 * Static wrappers around calls that exist from Android P on, gathered in one class marked
 * @RequiresApi so lint makes callers check the API level.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Utilities for new APIs in Android P.
 */
@RequiresApi(Build.VERSION_CODES.P)
public final class ApiHelper {

    /**
     * Returns normally for an ImageDecoder.Source and also for null, since casting null never
     * throws; the result of the cast is discarded.
     */
    public static void checkImageSource(Object imageSourceObject) {
        // Fails with a ClassCastException when the object is not an ImageDecoder.Source.
        ImageDecoder.Source source = (ImageDecoder.Source) imageSourceObject;
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void setAmbientShadowColor(@ColorInt int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }

    public static void resetAmbientShadowColor(BottomAppBar bottomAppBar) {
        // A transparent colour removes the ambient shadow tint from the bottom app bar's outline.
        bottomAppBar.setOutlineAmbientShadowColor(Color.TRANSPARENT);
    }

}
