/*
 * Sets a translation request value on the given builder under the key android:text.
 */
package unnamed;

import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

public final class TranslationHelper {

    public static void setTextValue(ViewTranslationRequest.Builder requestBuilder,
            TranslationRequestValue value) {
        requestBuilder.setValue("android:text", value);
    }
}
