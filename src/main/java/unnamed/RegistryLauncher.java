/*
 * Launches an activity result request through the registry under a string key, and b unregisters
 * that key through registry.f. a looks up the request code saved for the key and hands the code,
 * contract and input to registry.b.
 */
package unnamed;

import java.util.HashMap;

public final class RegistryLauncher extends ActivityResultLauncher<Object> {
    public final ActivityResultContract contract;
    public final String key;
    public final ActivityResultRegistry registry;

    public RegistryLauncher(ActivityResultRegistry registry, String key, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public final void a(Object input) {
        ActivityResultRegistry registry = this.registry;
        HashMap keyToRequestCode = registry.b_3;
        // A missing request code means the key was never registered, which ends in the
        // IllegalStateException below.
        Integer num = (Integer) keyToRequestCode.get(key);
        ActivityResultContract activityResultContract = this.contract;
        if (num != null) {
            // The key is put in registry.d before the call and taken out again if the call throws,
            // so d keeps the key only for launches that did not fail.
            registry.d.add(key);
            try {
                registry.b(num, activityResultContract, input);
                return;
            } catch (Exception e) {
                registry.d.remove(key);
                throw e;
            }
        }
        throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + activityResultContract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
    }

    @Override
    public final void b() {
        registry.f(key);
    }
}
