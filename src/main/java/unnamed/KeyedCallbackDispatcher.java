/*
 * Delivers a result to every callback registered under one key in the shared registry. The list is
 * removed while the registry lock is held, so each registered callback gets at most one delivery;
 * a key with no list returns without doing anything.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyedCallbackDispatcher implements Consumer2 {
    public final String key;

    public KeyedCallbackDispatcher(String str) {
        this.key = str;
    }

    @Override // unnamed.Consumer2
    public final void accept(Object obj) {
        CallbackRegistry.Result result = (CallbackRegistry.Result) obj;
        Object lock = CallbackRegistry.lock;
        ArrayList callbacks;
        synchronized (lock) {
            KeyValueMap<String, ArrayList<Consumer2<CallbackRegistry.Result>>> pending = CallbackRegistry.callbacks;
            callbacks = pending.get(this.key);
            if (callbacks == null) {
                return;
            }
            pending.remove(this.key);
        }
        // The callbacks run outside the lock
        for (int i = 0; i < callbacks.size(); i++) {
            ((Consumer2) callbacks.get(i)).accept(result);
        }
    }
}
