package unnamed;

public final class BooleanFlag {

    public final boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }

    // The int argument is accepted but ignored.
    public BooleanFlag(boolean enabled, int i) {
        this.enabled = enabled;
    }
}
