package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that re-sends a message to itself every second.
 */
public final class TickHandler extends Handler {

    public TickHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(final Message message) {
        // Every handled message queues an empty one a second later, so ticking repeats until this
        // handler's messages are removed.
        sendMessageDelayed(obtainMessage(), 1000L);
    }
}
