/*
 * An Activity subclass with no behaviour of its own and one zero constant.
 */
package unnamed;

import android.app.Activity;

public final class BlankActivity extends Activity {

    public static final int DEFAULT_VALUE = 0x0;
}
