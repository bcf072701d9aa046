/*
 * Keeps one monitor per process, built on the application context. Its NetworkState holds a
 * memoizing ConnectivityManager supplier and a listener that fans each connectivity change out to
 * the registered listeners. registerCallbackIfNeeded is meant for after a listener is added. It
 * seeds the connected flag from the active network and registers the default-network callback,
 * whose availability and loss events are posted to the main handler as NetworkChangeRunnable
 * tasks.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Process-wide observer of the default network that forwards connectivity changes to the
 * registered {@link ConnectivityWatcher.Listener} instances.
 */
public final class NetworkMonitor {

  /**
   * Volatile so the double-checked lock in getInstance publishes a fully built monitor to other
   * threads.
   */
  public static volatile NetworkMonitor instance;

  public final NetworkState networkState;

  public final HashSet<ConnectivityWatcher.Listener> listeners = new HashSet<>();

  public boolean registered;

  public static NetworkMonitor getInstance(Context context) {
    if (instance == null) {
      synchronized (NetworkMonitor.class) {
        if (instance == null) {
          instance = new NetworkMonitor(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  public NetworkMonitor(Context context) {
    ConnectivityManagerSupplier connectivityManagerSupplier =
        new ConnectivityManagerSupplier(context);
    networkState =
        new NetworkState(
            new MemoizingSupplier(connectivityManagerSupplier),
            (boolean connected) -> {
              ListCopier.flush();
              ArrayList<ConnectivityWatcher.Listener> listenersCopy;
              // Copies the listeners under the monitor's lock and notifies the copy, so the loop
              // runs over a snapshot rather than the live set.
              synchronized (this) {
                listenersCopy = new ArrayList<>(listeners);
              }
              for (ConnectivityWatcher.Listener listener : listenersCopy) {
                listener.onChanged(connected);
              }
            });
  }

  public final void registerCallbackIfNeeded() {
    // Does nothing while already registered or while there are no listeners. connected is true
    // when an active network exists. A RuntimeException from registration leaves registered false,
    // so a later call tries again.
    if (!registered && !listeners.isEmpty()) {
      NetworkState state = networkState;
      ValueSupplier<ConnectivityManager> connectivityManagerSupplier =
          state.connectivityManagerSupplier;
      state.connected = connectivityManagerSupplier.get().getActiveNetwork() != null;
      boolean registrationSuccessful = false;
      try {
        connectivityManagerSupplier
            .get()
            .registerDefaultNetworkCallback(state.networkCallback);
        registrationSuccessful = true;
      } catch (RuntimeException e) {
        // Registration failed; stay unregistered.
      }
      registered = registrationSuccessful;
    }
  }

  public static final class NetworkState {

    public final ValueSupplier<ConnectivityManager> connectivityManagerSupplier;
    public final ConnectivityWatcher.Listener listener;
    public final ConnectivityManager.NetworkCallback networkCallback =
        new ConnectivityManager.NetworkCallback() {
          @Override
          public void onAvailable(Network network) {
            ListCopier.mainHandler()
                .post(new NetworkChangeRunnable(NetworkState.this, /* connected= */ true));
          }

          @Override
          public void onLost(Network network) {
            ListCopier.mainHandler()
                .post(new NetworkChangeRunnable(NetworkState.this, /* connected= */ false));
          }
        };
    public boolean connected;

    @SuppressWarnings("unchecked")
    public NetworkState(
        MemoizingSupplier connectivityManagerSupplier,
        ConnectivityWatcher.Listener listener) {
      // Unchecked cast through the raw ValueSupplier type, which is why the warning is suppressed.
      this.connectivityManagerSupplier =
          (ValueSupplier<ConnectivityManager>) (ValueSupplier) connectivityManagerSupplier;
      this.listener = listener;
    }
  }
}
