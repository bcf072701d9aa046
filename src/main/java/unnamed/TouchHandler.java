package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syralor.handset.account.AddPaymentCardActivity;

/** Touching the security-code field hides its explanation; the touch goes on to the field. */
public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final AddPaymentCardActivity activity;

    public TouchHandler(int kind, AddPaymentCardActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (activity.infoView != null) {
            activity.infoView.setVisibility(View.GONE);
        }
        return false;
    }
}
