package unnamed;

import android.content.Intent;
import android.graphics.text.LineBreakConfig;
import android.os.Messenger;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;

/**
 * Static helpers that touch newer android.* framework classes.
 */
public final class FrameworkBridge {

    /** Creates an android.text.LineBreakConfig.Builder instance. */
    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    /** Creates an android.view.inputmethod.EditorBoundsInfo.Builder instance. */
    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    /**
     * Throws ClassCastException when the object is not an OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback toOnBackInvokedCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    /**
     * Reads the "ClientCallbackMessenger" extra of the intent as a Messenger.
     */
    public static Object getClientCallbackMessenger(Intent intent) {
        // The typed lookup gives null when the extra is missing, so callers must handle null.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }
}
