/*
 * Receives either a persisted installation entry or a failure, answering each with a boolean.
 */
package unnamed;

import com.google.firebase.installations.local.PersistedInstallationEntry;

public interface InstallationStateHandler {
    boolean handleFailure(Exception exception);

    boolean handleEntry(PersistedInstallationEntry entry);
}
