/*
 * Handles two buttons of WatchdogView, chosen by action: 0 asks the presenter's navigator to show
 * the date picker, and any other value submits the date of birth. Both read the view's
 * watchdogPresenter and throw Kotlin's uninitialized-property exception if it is still null.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.bookingProcess.watchdog.view.WatchdogView;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class WatchdogClickListener implements View.OnClickListener {
    /**
     * 0 selects the date picker; every other value selects submit.
     */
    public final int action;
    public final WatchdogView watchdogView;

    public WatchdogClickListener(WatchdogView watchdogView, int action) {
        this.action = action;
        this.watchdogView = watchdogView;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        WatchdogView watchdogView = this.watchdogView;
        switch (action) {
            case 0:
                int i = WatchdogView.defaultValue;
                Intrinsics.checkNotNullParameter(watchdogView, "this$0");
                WatchdogPresenter watchdogPresenter = watchdogView.watchdogPresenter;
                if (watchdogPresenter == null) {
                    // throw null is never reached, because the helper call throws first.
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                watchdogPresenter.navigator.showDatePicker(watchdogPresenter);
                break;
            default:
                int i2 = WatchdogView.defaultValue;
                Intrinsics.checkNotNullParameter(watchdogView, "this$0");
                WatchdogPresenter watchdogPresenter2 = watchdogView.watchdogPresenter;
                WatchdogNavigator watchdogNavigator;
                if (watchdogPresenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                // The date is returned only when it is both set and valid; otherwise the navigator
                // shows the missing-info error and no result is returned.
                if (watchdogPresenter2.dobSet && watchdogPresenter2.dobValid) {
                    watchdogNavigator = watchdogPresenter2.navigator;
                    Calendar calendar = watchdogPresenter2.dob;
                    // dob must be non-null here, or checkNotNullExpressionValue throws.
                    Intrinsics.checkNotNullExpressionValue(calendar, "dob");
                    // The navigator receives the date together with the presenter's dobExtra.
                    watchdogNavigator.returnResult(calendar, watchdogPresenter2.dobExtra);
                } else {
                    watchdogNavigator = watchdogPresenter2.navigator;
                    watchdogNavigator.showMissingInfoError();
                }
                break;
        }
    }
}
