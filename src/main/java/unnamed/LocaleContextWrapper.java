package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The base context an activity attaches (its configuration's locale is the device's).
 */
public class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context base) {
        super(base);
    }
}
