// Stand-in for the old support library's AppCompatEditText (com.android.support:appcompat-v7), the
// base class of the served MaterialEditText 2.1.4: its own AAR's resources collide with AndroidX
// AppCompat's when linked together, so this class hands on to AndroidX's AppCompatEditText.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {
    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
