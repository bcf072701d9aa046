/*
 * Death handler for the remote side of a custom tabs callback session. When that process dies, it
 * takes the binder of the session's callback and, while holding the service's binder-to-recipient
 * map, unlinks the recipient stored for it and drops the entry.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsService$a;

import java.util.NoSuchElementException;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final CustomTabsService$a callback;
    public final CallbackSession session;

    public ServiceDeathRecipient(CustomTabsService$a callback, CallbackSession session) {
        this.callback = callback;
        this.session = session;
    }

    @Override
    public final void binderDied() {
        CustomTabsService$a serviceStub = this.callback;
        CallbackSession callbackSession = this.session;
        CustomTabsService customTabsService = serviceStub.this$0;
        try {
            CompactMap<IBinder, IBinder.DeathRecipient> recipients = customTabsService.a;
            synchronized (recipients) {
                IInterface callbackInterface = callbackSession.callback;
                // A session without a callback interface has no binder, and then nothing is
                // unlinked or removed.
                IBinder asBinder = callbackInterface == null ? null : callbackInterface.asBinder();
                if (asBinder != null) {
                    // unlinkToDeath throws NoSuchElementException when the recipient is not
                    // linked. The catch below swallows it, and in that case the entry is not
                    // removed.
                    asBinder.unlinkToDeath(customTabsService.a.get(asBinder), 0);
                    customTabsService.a.remove(asBinder);
                }
            }
        } catch (NoSuchElementException ignored) {
        }
    }
}
