/*
 * Routes one argument to a target chosen by kind. Kind 0 passes a Configuration to a
 * FragmentManager, kind 1 passes the isInMultiWindowMode flag of a MultiWindowModeInfo, and any
 * other kind passes an Intent to FragmentActivity.P7 with the target as the activity.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class FragmentConsumer implements Consumer2 {
    public final int kind;
    public final Object target;

    public FragmentConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // kind selects which callback of the target the argument is forwarded to
    @Override
    public final void accept(Object arg) {
        MultiWindowModeInfo multiWindowModeInfo = null;
        Configuration configuration = null;
        // target and arg must have the types the kind expects, or the casts throw
        // ClassCastException.
        switch (this.kind) {
            case 0:
                FragmentManager fm = (FragmentManager) this.target;
                configuration = (Configuration) arg;
                // Both FragmentManager cases forward only when fm.I() returns true; otherwise the
                // argument is dropped.
                if (fm.I()) {
                    fm.h(false, configuration);
                }
                return;
            case 1:
                FragmentManager fm2 = (FragmentManager) this.target;
                multiWindowModeInfo = (MultiWindowModeInfo) arg;
                if (fm2.I()) {
                    fm2.m(multiWindowModeInfo.isInMultiWindowMode, false);
                }
                return;
            default:
                FragmentActivity.P7((FragmentActivity) this.target, (Intent) arg);
        }
    }
}
