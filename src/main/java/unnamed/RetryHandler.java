package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syralor.handset.bookingProcess.AndroidPayConfirmationActivity;

/**
 * The wallet confirmation's retry: a scheduled retry connects the wallet client again.
 */
public final class RetryHandler extends Handler {
    public final AndroidPayConfirmationActivity activity;

    public RetryHandler(AndroidPayConfirmationActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        AndroidPayConfirmationActivity.getApiClient(activity).connect();
    }
}
