package unnamed;

/**
 * The host of a protection view or fragment: told when the user adds protection, declines or
 * removes it (confirming the choice without protection), or cancels the step.
 */
public interface ProtectionStatusListener {
    void onProtectionAdded();

    void onProtectionConfirmed();

    void cancel();

    /** Removing protection is confirming the step without it. */
    default void onProtectionRemoved() {
        onProtectionConfirmed();
    }
}
