/*
 * Holds a provider that may not be available yet. Handlers registered before it is available are
 * chained into pendingHandler, and later handlers run at once with the provider. The volatile
 * field lets the first check run without the lock, and the check is repeated under the lock so a
 * handler is neither lost nor chained after the provider arrives.
 */
package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class DeferredProvider<T> implements Provider<T>, Deferred<T> {

  public static final DeferredHandlerLambda NOOP_HANDLER = new DeferredHandlerLambda(19);
  public static final ProviderLambda UNINITIALIZED_PROVIDER = new ProviderLambda(0);

  public DeferredHandler<T> pendingHandler;
  public volatile Provider<T> provider;

  public DeferredProvider(DeferredHandlerLambda handler, Provider provider) {
    this.pendingHandler = handler;
    this.provider = provider;
  }

  @Override
  public T get() {
    return provider.get();
  }

  @Override
  public void whenAvailable(DeferredHandler<T> handler) {
    Provider<T> delegate = provider;
    if (delegate != UNINITIALIZED_PROVIDER) {
      // fast path
      handler.handle(delegate);
      return;
    }

    Provider<T> toCallNow = null;
    synchronized (this) {
      delegate = provider;
      if (delegate != UNINITIALIZED_PROVIDER) {
        toCallNow = delegate;
      } else {
        // Capture the current pendingHandler, and let our new handler wrap it.
        DeferredHandler<T> oldHandler = pendingHandler;
        // Each registration wraps the earlier chain, so handlers run in the order they were
        // registered.
        pendingHandler = (p)-> {
          oldHandler.handle(p);
          handler.handle(p);
        };
      }
    }
    if (toCallNow != null) {
      // Runs outside the lock, so a slow handler does not block other registrations.
      handler.handle(delegate);
    }
  }
}
