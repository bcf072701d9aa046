/*
 * A Callable that dispatches on kind. Kind 0 runs target as a Runnable and returns argument as the
 * result. Kinds 1 and 2 pass target and argument to static methods on UserMetadata and
 * FirebaseRemoteConfig, and any other kind passes them to ConfigCacheClient. The chosen call's
 * return value becomes the result, and target and argument must have the types kind expects, or
 * the casts throw ClassCastException.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.List;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskCallable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                ((Runnable) this.target).run();
                // Returning argument lets a plain Runnable produce a preset value.
                return this.argument;
            case 1:
                return UserMetadata.a((UserMetadata) this.target, (List) this.argument);
            case 2:
                return FirebaseRemoteConfig.a((FirebaseRemoteConfig) this.target, (FirebaseRemoteConfigSettings) this.argument);
            default:
                return ConfigCacheClient.b((ConfigCacheClient) this.target, (ConfigContainer) this.argument);
        }
    }
}
