/*
 * Launcher bound to one key in an ActivityResultRegistry. launch looks up the request code
 * registered for the key, records the key as launched, and passes the contract and input to the
 * registry's onLaunch. unregister hands removal of the key to the registry.
 */
package unnamed;

public final class RegisteredLauncher extends ActivityResultLauncher<Object> {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContract contract;

    public RegisteredLauncher(ActivityResultRegistry registry, String key, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public final void launch(Object obj) {
        Integer num = (Integer) this.registry.mKeyToRc.get(this.key);
        // A missing request code means the key is not registered with the registry, so the launch
        // is refused with an IllegalStateException.
        if (num != null) {
            this.registry.mLaunchedKeys.add(this.key);
            try {
                this.registry.onLaunch(num, this.contract, obj);
                return;
            } catch (Exception e) {
                // If onLaunch throws, the key is taken back out of the launched set so the failed
                // launch is not left pending, and the same exception is rethrown.
                this.registry.mLaunchedKeys.remove(this.key);
                throw e;
            }
        } else {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                    + this.contract + " and input " + obj
                    + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
    }

    @Override
    public final void unregister() {
        this.registry.unregister(this.key);
    }
}
