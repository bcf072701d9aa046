/*
 * Splash dialog button handler that shows a progress bar and sends a Start event to the splash
 * view model, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

import com.syralor.handset.ui.activities.login.SplashActivity;
import com.syralor.handset.ui.activities.login.SplashEvent;
import com.syralor.handset.ui.activities.login.SplashViewModel;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final ProgressBar progressBadge;
    public final SplashActivity activity;

    public SplashDialogClickListener(ProgressBar progressBar, SplashActivity splashActivity) {
        this.progressBadge = progressBar;
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = SplashActivity.DEFAULT_CODE;
        SplashActivity splashActivity = this.activity;
        // Both null checks run first, so a null activity or progress bar throws before the bar is
        // shown or the event is sent.
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        ProgressBar progressBar = this.progressBadge;
        Intrinsics.checkNotNull(progressBar);
        // The bar becomes visible before the Start event is sent to the view model.
        CommonUtils.setVisible(progressBar, true);
        splashActivity.getViewModel().onEvent(SplashEvent.Start.INSTANCE);
    }
}
