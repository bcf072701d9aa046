/*
 * A Runnable that does a scroll when it is run, usually after being posted to a view. The kind
 * code chooses what happens, and target is cast to match that kind. Kind 0 smooth-scrolls a
 * SecurityDetailsActivity's scroll view to the view's top. Any other kind passes target, flag and
 * view to ExtrasProtectionView.scrollToViewAnimated.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.syralor.handset.bookingProcess.SecurityDetailsActivity;
import com.syralor.handset.search.components.ExtrasProtectionView;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;
    public final boolean flag;
    public final View view;

    public DeferredAction(KeyEvent.Callback target, boolean flag, View view, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = this.view;
                SecurityDetailsActivity securityDetailsActivity = (SecurityDetailsActivity) this.target;
                // With kind 0, a false flag makes run do nothing at all.
                if (this.flag) {
                    securityDetailsActivity.scrollView.smoothScrollTo(0, view.getTop());
                }
                break;
            default:
                ExtrasProtectionView.scrollToViewAnimated((ExtrasProtectionView) this.target, this.flag, this.view);
                break;
        }
    }
}
