package unnamed;

import androidx.core.content.ContextCompat;

/** ContextCompat under the name the app's views call it by (getColor, getDrawable, ...). */
public class ColorCompat extends ContextCompat {
    protected ColorCompat() {
    }
}
