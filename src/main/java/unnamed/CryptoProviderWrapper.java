/*
 * Wraps a JCA Provider through the base class and holds a shared default value.
 */
package unnamed;

import java.security.Provider;

public final class CryptoProviderWrapper extends ProviderBackedBase {

    /**
     * It is volatile, so a value assigned on one thread is seen by readers on other threads
     * without extra locking.
     */
    public static volatile CachedValue defaultInstance;

    public CryptoProviderWrapper(Provider provider) {
        super(provider);
    }

}
